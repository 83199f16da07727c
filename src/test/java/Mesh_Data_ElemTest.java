/*
 * Runs the Mesh_Data_Elem window on its own daemon thread and checks the .dat meshes it writes
 * from generated DXF text. Helpers build LINE and closed LWPOLYLINE entities and write them as
 * CRLF SJIS text to mesh.dxf in a per-test temporary folder. They then act on the UI thread
 * through syncExec and syncCall: choose sets the window's static file fields and runs FileRead,
 * then the material field and radio groups are set and a button is pressed. Each test reads the
 * output beside the DXF and compares its header line, COOR and ELEM blocks and the labels.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the program's own window: one window for the whole class, as SWT allows one Display. */
public class Mesh_Data_ElemTest {
  /**
   * Both the DXF written here and the .dat files read back use this encoding.
   */
  static final Charset SJIS = Charset.forName("SJIS");
  /**
   * Set once in openWindow to the Display bound to the UI thread; every access to the window goes
   * through it.
   */
  static Display display;

  /**
   * A fresh folder per test; since choose points pathn at it, the .dat and the side files the
   * program writes land there as well.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @BeforeClass
  public static void openWindow() throws Exception {
    // The window runs its event loop in this thread; making it a daemon lets the JVM exit even if
    // that loop never ends.
    Thread ui = new Thread(() -> new Mesh_Data_Elem());
    ui.setDaemon(true);
    ui.start();
    // Once label[0] is set the Display already exists, so findDisplay below does not return null.
    while (Mesh_Data_Elem.label[0] == null) { // the labels come after the Display
      Thread.sleep(50);
    }
    display = Display.findDisplay(ui);
    display.syncExec(() -> {}); // returns once the window's event loop runs
  }

  @AfterClass
  public static void closeWindow() {
    // SWT requires dispose to run on the thread that owns the Display, hence syncExec.
    display.syncExec(() -> display.dispose());
  }

  // ---- DXF text: LINE entities and closed LWPOLYLINE regions, as a DXF 2004 file holds them
  static String line(double x1, double y1, double x2, double y2) {
    // Group codes 10/20/30 and 11/21/31 hold the start and end points, and 8 holds the layer "0";
    // doubles print as Java text, so line(0, 0, 10, 0) gives 20 lines with values such as 0.0 and
    // 10.0.
    return "  0\nLINE\n100\nAcDbEntity\n  8\n0\n100\nAcDbLine\n 10\n" + x1 + "\n 20\n" + y1
        + "\n 30\n0.0\n 11\n" + x2 + "\n 21\n" + y2 + "\n 31\n0.0\n";
  }

  /** A closed LWPOLYLINE through the points x1, y1, x2, y2, ... in the given order. */
  static String polygon(String layer, double... xy) {
    // Code 90 carries the vertex count and 70 the flag 1 marking the polyline closed; the
    // assertions tie layer 1010 to material 1 and 1020 to material 2.
    String s = "  0\nLWPOLYLINE\n100\nAcDbEntity\n  8\n" + layer + "\n100\nAcDbPolyline\n 90\n" + xy.length / 2
        + "\n 70\n1\n";
    // xy must have an even length, or xy[i + 1] runs past the end.
    for (int i = 0; i < xy.length; i += 2) {
      s += " 10\n" + xy[i] + "\n 20\n" + xy[i + 1] + "\n";
    }
    return s;
  }

  static String region(String layer, double x1, double y1, double x2, double y2) {
    // Corners go (x1,y1), (x2,y1), (x2,y2), (x1,y2), counter-clockwise when x2 > x1 and y2 > y1.
    return polygon(layer, x1, y1, x2, y1, x2, y2, x1, y2);
  }

  /** A 2 x 2 grid of 10-unit squares drawn with LINEs, plus the given entities. */
  static String grid(String more) {
    String s = "";
    // v takes 0, 10 and 20, giving three horizontal and three vertical lines: 9 crossing points
    // and 4 squares.
    for (double v = 0; v <= 20; v += 10) {
      s += line(0, v, 20, v) + line(v, 0, v, 20);
    }
    return s + more;
  }

  /** A rectangle from (0,0) to (width,10) drawn with four LINEs. */
  static String rectangle(double width) {
    return line(0, 0, width, 0) + line(0, 10, width, 10) + line(0, 0, 0, 10) + line(width, 0, width, 10);
  }

  File dxf(String entities) throws Exception {
    File f = new File(tmp.getRoot(), "mesh.dxf");
    String text = "  0\nSECTION\n  2\nHEADER\n  0\nENDSEC\n  0\nSECTION\n  2\nENTITIES\n" + entities
        + "  0\nENDSEC\n  0\nEOF\n";
    // Every line ends in CRLF; readAllLines later returns them without the terminators.
    Files.write(f.toPath(), text.replace("\n", "\r\n").getBytes(SJIS));
    return f;
  }

  // ---- the window; the radio groups by their texts
  static final String[] ORDERS = {"要素番号順", "材料番号順"};
  static final String[] DECIMALS = {"小数点３桁(mm止め)", "小数点４桁"};
  static final String[] CORNERS = {"左－上", "左－下", "右－上", "右－下"};

  /**
   * Searches depth-first through nested composites and returns the first button whose text matches
   * exactly, or null when none does.
   */
  static Button button(Composite parent, String text) {
    for (Control c : parent.getChildren()) {
      if (c instanceof Button && ((Button) c).getText().equals(text)) {
        return (Button) c;
      }
      Button found = c instanceof Composite ? button((Composite) c, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  static Button button(String text) {
    // Looks only in the first shell, the program's window.
    return button(display.getShells()[0], text);
  }

  /** Clicks a button; what its handler throws is thrown here, where it can't end the window's event loop. */
  static void press(String text) {
    // The handler runs on the UI thread; a RuntimeException comes back as the call's result and is
    // rethrown on the test thread.
    RuntimeException thrown = display.syncCall(() -> {
      try {
        button(text).notifyListeners(SWT.Selection, new Event());
        return null;
      } catch (RuntimeException e) {
        return e;
      }
    });
    if (thrown != null) {
      throw thrown;
    }
  }

  /** Selects one radio of a group and clears the others, then notifies it as a click does. */
  static void radio(String text, String... group) {
    display.syncExec(() -> {
      // Setting a radio by code does not deselect its siblings as a real click does, so the rest
      // of the group is cleared first.
      for (String other : group) {
        button(other).setSelection(false);
      }
      button(text).setSelection(true);
      button(text).notifyListeners(SWT.Selection, new Event());
    });
  }

  /** The material-number field: the right-aligned Text. */
  static void material(String value) {
    display.syncExec(() -> {
      // Checks only the shell's direct children and sets every right-aligned Text found there.
      for (Control c : display.getShells()[0].getChildren()) {
        if (c instanceof Text && (c.getStyle() & SWT.RIGHT) != 0) {
          ((Text) c).setText(value);
        }
      }
    });
  }

  /** What the file button's handler sets after the dialog, then FileRead as it runs it. */
  static void choose(File dxf) throws Exception {
    display.syncCall(() -> {
      String name = dxf.getPath();
      Mesh_Data_Elem.filem1 = name;
      Mesh_Data_Elem.pathn = dxf.getParent() + File.separator;
      // Drops the four characters of ".dxf": .../mesh.dxf becomes .../mesh-j-左下.dat, the file dat
      // reads back.
      Mesh_Data_Elem.filem2 = name.substring(0, name.length() - 4) + "-j-左下.dat";
      Button chooser = button("#dxf(2004)ファイル選択");
      // The file button's first Selection listener is taken to be the window object, since setInt
      // on the private inputPathLength field needs that instance.
      Object window = ((TypedListener) chooser.getListeners(SWT.Selection)[0]).getEventListener();
      Field length = Mesh_Data_Elem.class.getDeclaredField("inputPathLength");
      length.setAccessible(true);
      length.setInt(window, name.length());
      // FileRead reads filem1 and fills its static noca and line1, which
      // fileReadKeepsOnlyTheLinesAfterEntities checks.
      new FileRead().main();
      return null;
    });
  }

  static String label(int i) {
    // Label text must be read on the UI thread.
    return display.syncCall(() -> Mesh_Data_Elem.label[i].getText());
  }

  /** Chooses the DXF and presses dat作成 with the given settings; returns the written .dat. */
  List<String> dat(String entities, String material, String order, String decimals) throws Exception {
    // The DXF is chosen before the settings and the press, since dat作成 works from what FileRead
    // loaded.
    choose(dxf(entities));
    material(material);
    radio(order, ORDERS);
    radio(decimals, DECIMALS);
    press("dat作成");
    return read("-j-左下.dat");
  }

  List<String> read(String suffix) throws Exception {
    return Files.readAllLines(new File(tmp.getRoot(), "mesh" + suffix).toPath(), SJIS);
  }

  /**
   * Works on the mesh from the last dat call in the same test; suffix names the file the chosen
   * corner writes, as -j-左上.dat for 左－上.
   */
  List<String> reorder(String corner, String order, String suffix) throws Exception {
    radio(corner, CORNERS);
    radio(order, ORDERS);
    press("並び替え");
    return read(suffix);
  }

  static List<String> block(List<String> dat, String head) {
    int from = dat.indexOf(head) + 1;
    return dat.subList(from, dat.subList(from, dat.size()).indexOf("") + from);
  }

  @Test
  public void buttonsBeforeAnyFileIsChosenDoNothing() {
    // With filem1 null, press rethrows whatever either handler throws, so the test passes only if
    // both return quietly.
    Mesh_Data_Elem.filem1 = null;
    press("dat作成");
    press("並び替え"); // each threw from its click handler on the null file name
  }

  @Test
  public void fileReadKeepsOnlyTheLinesAfterEntities() throws Exception {
    File f = dxf(line(0, 0, 10, 0));
    choose(f);
    List<String> all = Files.readAllLines(f.toPath(), SJIS);
    List<String> after = all.subList(all.indexOf("ENTITIES") + 1, all.size());
    // For the single LINE there are 24 lines after ENTITIES, 20 for the entity and 4 for ENDSEC
    // and EOF, so noca, the index of the last, is 23 and line1[0..23] must match them.
    assertEquals(after.size() - 1, FileRead.noca);
    assertArrayEquals(after.toArray(), Arrays.copyOf(FileRead.line1, FileRead.noca + 1));
  }

  @Test
  public void datOnGridWithTwoRegions() throws Exception {
    List<String> d = dat(grid(region("1010", 0, 0, 10, 20) + region("1020", 10, 0, 20, 20)),
        "0", "材料番号順", "小数点３桁(mm止め)");
    // The header gives 9 nodes, 4 elements and highest material 2, each right-aligned in five
    // columns.
    assertEquals("    9    4    2", d.get(1));
    assertEquals("    1          0.000     0.000", block(d, "COOR").get(0));
    // Each ELEM line is element, material, then four node numbers; in material order the left
    // column's material-1 elements come first.
    assertEquals(List.of(
        "    1    1    1    4    5    2",
        "    2    1    2    5    6    3",
        "    3    2    4    7    8    5",
        "    4    2    5    8    9    6"), block(d, "ELEM"));
    assertEquals("総点数    ＝  9", label(3));
    assertTrue(label(6).startsWith("要素数    ＝  4 "));
    assertEquals("材料番号最大値 ＝ 2", label(7));
    // Both side files are written to pathn, the temporary folder.
    assertTrue(new File(tmp.getRoot(), "polyline.txt").exists());
    assertTrue(new File(tmp.getRoot(), "line717.txt").exists());
  }

  @Test
  public void materialFieldFillsElementsOutsideEveryRegion() throws Exception {
    // Only the left column lies in a region, so the right two elements take the field's number, 5
    // here; a non-numeric field gives them 0.
    String leftOnly = grid(region("1010", 0, 0, 10, 20));
    assertEquals(List.of(
        "    1    1    1    4    5    2",
        "    2    1    2    5    6    3",
        "    3    5    4    7    8    5",
        "    4    5    5    8    9    6"), block(dat(leftOnly, "5", "要素番号順", "小数点３桁(mm止め)"), "ELEM"));
    assertEquals("    3    0    4    7    8    5",
        block(dat(leftOnly, "abc", "要素番号順", "小数点３桁(mm止め)"), "ELEM").get(2));
  }

  @Test
  public void elementOrderVersusMaterialOrder() throws Exception {
    // With the layers swapped, the left column is material 2: element order keeps element 1 first,
    // while material order moves elements 3 and 4, now material 1, ahead with their numbers kept.
    String swapped = grid(region("1020", 0, 0, 10, 20) + region("1010", 10, 0, 20, 20));
    assertEquals("    1    2    1    4    5    2",
        block(dat(swapped, "0", "要素番号順", "小数点３桁(mm止め)"), "ELEM").get(0));
    assertEquals(List.of(
        "    3    1    4    7    8    5",
        "    4    1    5    8    9    6",
        "    1    2    1    4    5    2",
        "    2    2    2    5    6    3"), block(dat(swapped, "0", "材料番号順", "小数点３桁(mm止め)"), "ELEM"));
  }

  @Test
  public void fourDecimals() throws Exception {
    // Node 3 is the corner (10.12345, 0); with four places it must print as 10.1235 and 0.0000.
    assertEquals("    3        10.1235    0.0000",
        block(dat(rectangle(10.12345), "0", "要素番号順", "小数点４桁"), "COOR").get(2));
  }

  @Test
  public void diagonalCutsSquareIntoTwoTriangles() throws Exception {
    // The diagonal splits the square into two triangles; each writes its third node twice to fill
    // the four node columns, and the field's 0 is their material.
    List<String> d = dat(rectangle(10) + line(0, 0, 10, 10), "0", "要素番号順", "小数点３桁(mm止め)");
    assertEquals(List.of(
        "    1    0    1    4    2    2",
        "    2    0    1    3    4    4"), block(d, "ELEM"));
  }

  @Test
  public void regionsGiveTheirMaterialWhateverTheirShapeOrNumber() throws Exception {
    // a counter-clockwise triangle whose vertex angles wrap around after the first vertex
    assertEquals("    2    1    1    3    4    4", block(dat(rectangle(10) + line(0, 0, 10, 10)
        + polygon("1010", 0, 0, 10, 0, 10, 10), "0", "要素番号順", "小数点３桁(mm止め)"), "ELEM").get(1));
    // a 24-corner region around the whole grid
    double[] ring = new double[48];
    for (int k = 0; k < 24; k++) {
      // 24 vertices 15 degrees apart on radius 30 around (10,10); the grid's farthest corner is
      // about 14.1 away, so the whole grid lies inside.
      ring[2 * k] = 10 + 30 * Math.cos(Math.PI * k / 12);
      ring[2 * k + 1] = 10 + 30 * Math.sin(Math.PI * k / 12);
    }
    assertEquals("    4    2    5    8    9    6",
        block(dat(grid(polygon("1020", ring)), "0", "要素番号順", "小数点３桁(mm止め)"), "ELEM").get(3));
    // the 101st region, after 100 that hold no element
    String far = "";
    for (int i = 0; i < 100; i++) {
      // Unit squares at x = 100, 103, ..., 397 and y 100 to 101, away from the grid, so the
      // covering region comes 101st.
      far += region("1030", 100 + 3 * i, 100, 101 + 3 * i, 101);
    }
    assertEquals("    4    1    5    8    9    6", block(dat(grid(far + region("1010", 0, 0, 20, 20)),
        "0", "要素番号順", "小数点３桁(mm止め)"), "ELEM").get(3));
  }

  @Test
  public void overAThousandTriangles() throws Exception {
    String mesh = "";
    // v takes 25 values from 0 to 240, so 25 horizontal and 25 vertical lines meet in 625 nodes.
    for (double v = 0; v <= 240; v += 10) {
      mesh += line(0, v, 240, v) + line(v, 0, v, 240);
      // v < 240 skips the top line; each of the 24 x 24 cells gets one diagonal, so 576 squares
      // become 1152 triangles.
      for (double u = 0; u < 240 && v < 240; u += 10) {
        mesh += line(u, v, u + 10, v + 10);
      }
    }
    assertTrue(dat(mesh, "0", "要素番号順", "小数点３桁(mm止め)").get(1).startsWith("  625 1152"));
  }

  @Test
  public void reorderFromLeftTopAndFromRightBottom() throws Exception {
    // Material order first; both reorders then rewrite this mesh.
    dat(grid(region("1010", 0, 0, 10, 20) + region("1020", 10, 0, 20, 20)), "0", "材料番号順", "小数点３桁(mm止め)");
    List<String> leftTop = reorder("左－上", "材料番号順", "-j-左上.dat");
    // From the left top, node 1 is the corner (0, 20); from the right bottom below it is (20, 0).
    assertEquals("    1          0.000    20.000", block(leftTop, "COOR").get(0));
    assertEquals("    1    1    2    5    4    1", block(leftTop, "ELEM").get(0));
    List<String> rightBottom = reorder("右－下", "要素番号順", "-j-右下.dat");
    assertEquals("    1         20.000     0.000", block(rightBottom, "COOR").get(0));
    assertEquals("    1    2    4    1    2    5", block(rightBottom, "ELEM").get(0));
  }
}
