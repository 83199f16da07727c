/*
 * Turns the line entities of a parsed drawing into a mesh file of triangle and quadrilateral
 * elements. main() runs every stage in order on shared instance fields. It reads AcDbLine records
 * from FileRead.line1 and drops repeated lines. It then finds end points and crossings, collects
 * the points on each line and merges them into numbered nodes with neighbour lists reordered by
 * angle. It walks three- and four-node loops as elements, removes quads holding a nearby
 * triangle's centroid and elements with near-equal centroids, and takes each element's material
 * from the first Polyline region containing its centroid. Each stage writes a trace file under
 * Mesh_Data_Elem.pathn and a count to Mesh_Data_Elem.label, and the helpers that sort points
 * reorder the arrays passed to them.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Every stage of main() hands its results to the next through these fields. The array sizes are
 * fixed capacities: a drawing with more than dic0 lines, for example, overflows x1o with
 * ArrayIndexOutOfBoundsException.
 */
public class Line_Elem {

	private int dic0 = 10000; // for line1
	/**
	 * dic1 drives the derived sizes dic2 = 80000 and dic3 = 160000, which size the point arrays
	 * xk, yk, iy1, iy2 and sss1 and the element rows yoin and yoin2.
	 */
	private int dic1 = 40000; // 線を分割した回数
	private int dic2 = dic1*2; // 線の数
	private int dic3 = dic2*2; // 交点の数
	private int norep; // 重複する線種類
	
	private String file1; // line1.txt	: 直線の座標
	private String file2; // line2.txt	: 直線の式(x,y)
	private String file3; // line3.txt	: 全交点
	private String file4; // line4.txt	: 線ごとの直交点
	private String file42; // line42.txt	: 線ごとの直交点(sort)
	private String file5; // line5.txt	: 線ごとの座標
	private String file6; // line6.txt	: 線ごとの座標(ソート後)
	private String file61; // line61.txt	: 線ごとの座標(ソート後)
	private String file62; // line62.txt	: 線ごとの座標(ソート後)
	private String file63; // line63.txt	: 線ごとの座標(ソート後)
	private String file7; // line7.txt	: 要素数、基点番号、要素面取点
	private String file71; // line71.txt	: 整列後の要素構成点
	private String file8; // FEAP要素データ

	/**
	 * Subclass markers, with their exact lengths in nsyuru. main() only compares against index 0
	 * because its selector nos stays 0, so only AcDbLine records become lines.
	 */
	private String[] syuru    = {"AcDbLine","AcDbPolyline","AcDbCircle","AcDbText","AcDbMText"};
	private int[]    nsyuru   = {8,12,10,8,9};
	/**
	 * Section and record markers, with lengths in nsecti; the parser only looks up AcDbEntity at
	 * index 2.
	 */
	private String[] secti    = {"ENTITIES","AcDbLayerTableRecord","AcDbEntity","TABLES","ENDSEC"};
	private int[]    nsecti   = {8,20,10,6,6};
	/**
	 * Group codes as they appear in the input: three-character, right-aligned lines. grcodeY[3],
	 * the code 0 line, ends a line record.
	 */
	private String[] grcodeY  = {"  2","  6"," 62","  0","370"};
	/**
	 * Codes read from an AcDbEntity record: layer name, linetype, colour number, and the subclass
	 * marker 100 that ends that record.
	 */
	private String[] grcodeE  = {"  8","  6"," 62","100"};
	/**
	 * Coordinate codes of a line: start x, y, z and end x, y, z. The z values are stepped over.
	 */
	private String[] grcodeL  = {" 10"," 20"," 30"," 11"," 21","31"};
	
	/**
	 * Layer table consulted by layer name when a line's entity record gives no linetype or colour.
	 */
	private String[] nalayer = new String[100]; // レイヤー名
	private String[] selayer = new String[100]; // 線種類
	private int[] irnola = new int[100];		// 色番号

	/**
	 * Attributes of each AcDbEntity record in reading order, indexed by the entity counter nors.
	 */
	private String[] nalayer0 = new String[dic0]; // レイヤー名(for line1)
	private String[] selayer0 = new String[dic0]; // 線種類
	private int[] irnola0 = new int[dic0];		// 色番号

	/**
	 * The same attributes copied onto each AcDbLine, indexed by the line counter nore, taken from
	 * the entity record read just before it.
	 */
	private String[] nalayer1 = new String[dic0]; // レイヤー名(for line1)
	private String[] selayer1 = new String[dic0]; // 線種類
	private int[] irnola1 = new int[dic0];		// 色番号

	private double[] x1o = new double[dic0]; // 直線の始点x座標
	private double[] y1o = new double[dic0]; // 直線の始点y座標
	private double[] x2o = new double[dic0]; // 直線の終点x座標
	private double[] y2o = new double[dic0]; // 直線の終点y座標
	/**
	 * Set to 1 when a later row has exactly the same four coordinates, so only the last copy of a
	 * repeated line reaches x1..y2.
	 */
	private int[] ixyz = new int[dic0];
	
	private double[] x1 = new double[dic0]; 	// 重複線を削除した直線の始点x座標
	private double[] y1 = new double[dic0]; 	// 重複線を削除した直線の始点y座標
	private double[] x2 = new double[dic0]; 	// 重複線を削除した直線の終点x座標
	private double[] y2 = new double[dic0]; 	// 重複線を削除した直線の終点y座標
	private int[] ns = new int[dic0]; 	// 直交点確認用（x軸垂直：1、y軸垂直：2、その他：3)
	/**
	 * For ns 1 both values are 0, and for ns 2 bx holds the constant y. ax and bx therefore
	 * describe a real y = ax + b only for ns 3.
	 */
	private double[] ax = new double[dic0]; // 直線(y=ax+b)のa
	private double[] bx = new double[dic0]; // 直線(y=ax+b)のb
	
	/**
	 * First filled with the two end points of each line, then overwritten from index 0 with every
	 * end point and crossing, each rounded to 6 decimals. iy1, iy2 and sss1 share this index.
	 */
	private double[] xk = new double[dic3];	// 直交座標
	private double[] yk = new double[dic3]; 
	
	
	/**
	 * x7/y7 first gather the points of one line, then hold the distinct points returned by
	 * hairetu2. x6/y6 hold the final nodes, with the index equal to the node number minus one.
	 */
	private double[] x7 = new double[dic1]; // 線ごとの直交座標
	private double[] y7 = new double[dic1]; 
	private double[] x6 = new double[dic1]; // 最終基点座標
	private double[] y6 = new double[dic1]; 
	
	/**
	 * One row per point on a line, flattened over all lines; ln1 and ln2 give the line and
	 * position of each row. xu/yu start as a copy that hairetu2 reorders, and are later reused as
	 * scratch neighbour lists.
	 */
	private double[] xc = new double[dic1]; // 最終基点座標
	private double[] yc = new double[dic1]; 
	private double[] xu = new double[dic1]; // 最終基点座標(角度順)
	private double[] yu = new double[dic1]; 
	/**
	 * Column 0 holds the element number, columns 1 to 4 the corner node numbers (a triangle
	 * repeats its third corner), and column 5 the corner count, 3 or 4. yoin2 keeps the rows that
	 * pass the containment test, without column 0.
	 */
	private int[][] yoin = new int[dic3][6]; // 要素構成点番号
	private int[][] yoin2 = new int[dic3][6]; // 外挿要素を除いた要素構成点番号

	private double[] xg1 = new double[dic2]; // 前処理後の重心座標
	private double[] yg1 = new double[dic2]; 
	private double[] xg2 = new double[dic2]; // 重心座標（重複点除き）
	private double[] yg2 = new double[dic2]; 

	/**
	 * ln0[n] is the yoin2 row whose centroid is stored at xg2[n]. naio is 1 for a quad that
	 * contains a nearby triangle's centroid.
	 */
	private int[] ln0 = new int[dic2]; // 重心座標（重複点除きを引用するための順序）
	private int[] naio = new int[dic2]; // 内挿要素かチェック

	static String[] coment = new String[20];

	
	private double xmax1,xmin1,ymax1,ymin1,xmax2,xmin2,ymax2,ymin2;
	private int nore,j,lk,k2;
	private String msg,amsg1,amsg2;
	
	private double xxt,xiu1,xiu2,yyt,yiu1,yiu2;
	private double xy0,xy1,xy2,axxy;
	/**
	 * Indices of the two lines that produced each point; for an end point both equal the line
	 * itself.
	 */
	private int[] iy1 = new int[dic3],iy2 = new int[dic3]; // 交点を構成する線番号 
	private int[] ln1 = new int[dic1];	// 線種（線番号＝０）
	private int[] ln2 = new int[dic1];	// 線要素番号（線要素番号＝０）

	
	/**
	 * Number of distinct points kept on each line, so positions on line i run from 1 to lhj[i].
	 */
	private int[] lhj = new int[dic1]; // 線種ごとのnc
	/**
	 * jv first counts the line occurrences at a distinct point, then its neighbour references. jv2
	 * holds the neighbour count of each final node.
	 */
	private int[] jv = new int[dic1];
	private int[] jv2 = new int[dic1];

	private double[][] xy5 = new double[500][3]; // 線内交点の並び替え結果
	private double[][] xy6 = new double[dic2][3]; // 近接座標削除
	private double[][] xy7 = new double[dic1][4]; // 線要素節点座標(x,y,角度)

	/**
	 * Points of each line in the order hairetu3 leaves them; position l on line i is xw[i][l]. At
	 * most 200 points per line fit.
	 */
	private double[][] xw = new double[dic1][200]; // 座標値 (線種＝>nc)
	private double[][] yw = new double[dic1][200];
	
	private double[][] xf = new double[1000][100]; // 座標値 (線種＝>nf)
	private double[][] yf = new double[1000][100];

	private double[] xf1 = new double[100]; // 座標値 (線種＝>nf)
	private double[] yf1 = new double[100];

	/**
	 * Per distinct point, up to 10 entries each. ln3/ln4 hold the 1-based line and position of
	 * each occurrence, and ln5/ln6 the line and position of each neighbour along that line.
	 */
	private int[][] ln3 = new int[dic1][10]; // 線分の基点番号
	private int[][] ln4 = new int[dic1][10]; // 線分の基点番号
	private int[][] ln5 = new int[dic1][10]; // 線分の基点番号
	private int[][] ln6 = new int[dic1][10]; // 線分の基点番号
	/**
	 * Per node, the coordinates of its neighbours. After angle sorting they are replaced by the
	 * exact coordinates of the matching node, and irq holds the 1-based rank.
	 */
	private double[][] xq = new double[dic1][10]; // 最終基点座標（その線を分割した回数分）
	private double[][] yq = new double[dic1][10]; 
	private int[][] irq = new int[dic1][10]; 

	private int[] nf = new int[300];   // 節点数
	private int[] lyb = new int[300];  // レイヤー番号
	private int[] lsl = new int[dic1]; // 削除後節点
	private int[] nay = new int[dic1]; // 要素番号
	private int[] nyp = new int[dic1]; // 材料
	private int[] np1 = new int[dic1]; // 要素構成節点番号
	private int[] np2 = new int[dic1]; 
	private int[] np3 = new int[dic1]; 
	private int[] np4 = new int[dic1]; 
	
	/**
	 * sss1 labels each point by the classes of its two lines, e.g. "1-2" for a vertical line
	 * meeting a horizontal one. sss9 and sss8 are "%12.5f%12.5f" strings used as exact keys to
	 * turn coordinates back into node numbers. iss8 holds the neighbour node numbers.
	 */
	private String[] sss1 = new String[dic3]; 
	private String[] sss9 = new String[dic1];  // 最終基点座標（sss8の照合用）
	private String[][] sss8 = new String[dic1][10]; // (線種＝>nf)
	private int[][] iss8 = new int[dic1][10]; // (線種＝>nf)

	/**
	 * Corner node numbers of each triangle found, used only for the centroid test against quads.
	 */
	private int[][] gi3 = new int[dic3][3]; // 重心３角形要素構成節点番号
	private int[] houk1 = new int[4]; // 要素構成点順序
	private int[] houk2 = new int[4]; // 要素構成点順序
	private double[] xpo = new double[4];
	private double[] ypo = new double[4];
	private double[][] xypo = new double[4][2];

	private double val; // val = x1 の値
	private double xx0,yy0;
	private int jss2,nan;
	private int han,han2,han3,han4;
	private int jc,nsn;

	private double valx1,valx2,valy1,valy2,vrx,qrx,swx,zwx,vry,qry,swy,zwy;
	private int iti1,iti2,iti3;

	Line_Elem() {
	}
	
	/**
	 * Runs the whole pipeline top to bottom. Each try block writes one stage's trace file and
	 * catches only FileNotFoundException and IOException, after which the later stages still run
	 * on whatever the fields hold. FileRead.line1, FileRead.noca, Polyline.filename,
	 * Polyline.norea and the Mesh_Data_Elem settings are read here.
	 */
	void main() {
//----------------------------------------------------------- line1		
		han=7; han2=7; han3=4; han4=5;

		// Tolerances: xy0 treats two points as one, xy1 snaps to crossings and matches neighbours
		// to nodes, and xy2 compares slopes. They are float literals widened to double, so xy0 is
		// slightly above 0.001.
		xy0=0.001f; xy1=0.002f; xy2=0.004f; nan=0;

		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat();
		// Prints an AM/PM marker, hour, minutes, seconds and milliseconds. The same stamp is
		// printed after later stages as a timing trace.
		sdf.applyPattern("a hh:mm:ss SSS");
		String ttt = sdf.format(c.getTime());
		System.out.printf("%s %s%n","スタート        ",ttt);

		try { // ファイル１要求
			// Each trace file name is appended directly to Mesh_Data_Elem.pathn with no separator
			// added, and every file is written as Shift_JIS.
			file1 = Mesh_Data_Elem.pathn + "line1.txt";
			FileOutputStream fos1 = new FileOutputStream(file1);
			OutputStreamWriter out1 = new OutputStreamWriter(fos1, "SJIS");
			PrintWriter pw1 = new PrintWriter(out1);
			
			// nors counts AcDbEntity records and nore counts AcDbLine records. Both start at -1 so
			// the first record lands at index 0, and nos stays 0 to select AcDbLine.
			int nors=-1,nos=0; nore = -1;
			for (int i = 0; i < FileRead.noca; i++) {
				// Checking the length first makes the substring the whole line, so equals only
				// matches a line that is exactly the marker.
				if (FileRead.line1[i].length() == nsecti[2]) { // AcDbEntityを検索
					msg=FileRead.line1[i].substring(0,nsecti[2]);
					if (msg.equals(secti[2])) {
						nors++;
						// Walks the group code and value pairs of the entity record. A
						// three-character line is a code, and the line after it is its value, read
						// by advancing i once more.
						while (true) {
							i++;
							if (FileRead.line1[i].length() == 3) {
								msg=FileRead.line1[i].substring(0,3);
								for (int l = 0; l < 4; l++) {
									if (msg.equals(grcodeE[l])) {
										if (l == 0) {
											i++;
											nalayer0[nors]=FileRead.line1[i];
										} else if (l == 1) {
											i++;
											selayer0[nors]=FileRead.line1[i].toUpperCase();
										} else if (l == 2) {
											i++;
											double f1=Double.parseDouble(FileRead.line1[i]);
											// The colour is parsed as a double and truncated, so a
											// value written as "7.0" still gives 7.
											irnola0[nors]=(int)f1;
										} else if (l == 3) {
											break;
										}
									}
								}							
							}
							// Stops once the current line is the code 100 subclass marker, leaving
							// i on that line.
							if (msg.equals(grcodeE[3])) { // if 100
								if (FileRead.line1[i].length() == 3) {
									break;
								}
							}
						}
					}
				}
				// i still points at the line that ended the entity scan above, so a line record is
				// only detected on a line that is the AcDbLine marker itself.
				if (FileRead.line1[i].length() == nsyuru[nos]) {
					msg=FileRead.line1[i].substring(0,nsyuru[nos]);
					if (msg.equals(syuru[nos])) {
						// Each line inherits the attributes of the most recent AcDbEntity record.
						// A null linetype or colour 0 is filled from the layer table by layer
						// name, and the last matching entry wins.
						nore++;
						irnola1[nore]=irnola0[nors];
						selayer1[nore]=selayer0[nors];
						nalayer1[nore]=nalayer0[nors];
						if (selayer1[nore] == null) {
							for (int l = 0; l < norep; l++) {
								if (nalayer1[nore].equals(nalayer[l])) {
									selayer1[nore]=selayer[l];
								}
							}
						}
						if (irnola1[nore] == 0) {
							for (int l = 0; l < norep; l++) {
								if (nalayer1[nore].equals(nalayer[l])) {
									irnola1[nore]=irnola[l];
								}
							}
						}
						// Reads coordinate codes until the code 0 line that starts the next
						// record. Start and end x and y are rounded to 6 decimals, and z codes
						// only skip their value line. The outer loop's i++ then steps past the
						// code 0 line.
						while (true) {
							i++;
							if (FileRead.line1[i].length() == 3) {
								msg=FileRead.line1[i].substring(0,3);
								for (int l = 0; l < 6; l++) {
									if (msg.equals(grcodeL[l])) {
										if (l == 0) { // 10のとき
											i++;
											val=Double.parseDouble(FileRead.line1[i]);
											x1o[nore]=roundingoff(val,han);
										} else if (l == 1) { // 20のとき
											i++;
											val=Double.parseDouble(FileRead.line1[i]);
											y1o[nore]=roundingoff(val,han);
										} else if (l == 2) { // 30のとき
											i++;
										} else if (l == 3) { // 11のとき
											i++;
											val=Double.parseDouble(FileRead.line1[i]);
											x2o[nore]=roundingoff(val,han);
										} else if (l == 4) { // 21のとき
											i++;
											val=Double.parseDouble(FileRead.line1[i]);
											y2o[nore]=roundingoff(val,han);
										} else if (l == 5) { // 31のとき
											i++;
										}
									}
								}							
							}
							if (msg.equals(grcodeY[3])) { // if 0
								if (FileRead.line1[i].length() == 3) {
									break;
								}
							}
						}
						// Orients each line so the start has the smaller x, or for a vertical line
						// the smaller y; e.g. (5,2)-(1,3) becomes (1,3)-(5,2). The exact duplicate
						// test below needs this, since a line drawn twice in opposite directions
						// only compares equal once both copies share one orientation.
						if (x1o[nore] > x2o[nore]) { // 前後入れ替え
							valx1=x1o[nore]; valx2=x2o[nore]; valy1=y1o[nore]; valy2=y2o[nore];
							x1o[nore]=valx2; x2o[nore]=valx1; y1o[nore]=valy2; y2o[nore]=valy1;
						} else if (x1o[nore] == x2o[nore] && y1o[nore] > y2o[nore]) {
								valy1=y1o[nore]; valy2=y2o[nore];
								y1o[nore]=valy2; y2o[nore]=valy1;
						}
					}
				}
			}

			// Exchange pass: row i is compared with every row l against the running value vrx.
			// When x1o[l] > vrx the whole row is swapped, so the end points stay paired, and vrx
			// takes the value just moved into row l.
			for (int i = 0; i < nore+1; i++) { // x1の大きい順に前処理
				vrx=x1o[i];
				for (int l = 0; l < nore+1; l++) {
					if ( x1o[l] > vrx ) {
						vrx=x1o[l]; vry=y1o[l]; qrx=x2o[l]; qry=y2o[l];
						swx=x1o[i]; swy=y1o[i]; zwx=x2o[i]; zwy=y2o[i];
						x1o[i]=vrx; y1o[i]=vry; x2o[i]=qrx; y2o[i]=qry;
						x1o[l]=swx; y1o[l]=swy; x2o[l]=zwx; y2o[l]=zwy;
						vrx=x1o[l];
					}
				}
			}		

			// Second exchange pass over rows with equal x1, swapping on a larger y1 in the same
			// way.
			for (int i = 0; i < nore+1; i++) { // x1が同じものはy1の大きい順
				vrx=x1o[i]; vry=y1o[i]; 
				for (int l = 0; l < nore+1; l++) {
					if ( x1o[l] == vrx && y1o[l] > vry ) {
						vrx=x1o[l]; vry=y1o[l]; qrx=x2o[l]; qry=y2o[l];
						swx=x1o[i]; swy=y1o[i]; zwx=x2o[i]; zwy=y2o[i];
						x1o[i]=vrx; y1o[i]=vry; x2o[i]=qrx; y2o[i]=qry;
						x1o[l]=swx; y1o[l]=swy; x2o[l]=zwx; y2o[l]=zwy;
						vrx=x1o[l]; vry=y1o[i]; 
					}
				}
			}		

			// Each row is compared with every later row on all four coordinates exactly, so
			// duplicates are found whatever order the passes above leave. If rows 2 and 5 are
			// identical, row 2 is flagged and row 5 kept.
			for (int i = 0; i < nore+1; i++) { // 重複線チェック
				ixyz[i]=0;
				for (int l = i+1; l < nore+1; l++) {
					if ( x1o[i] == x1o[l] && y1o[i] == y1o[l] ) {
						if ( x2o[i] == x2o[l] && y2o[i] == y2o[l] ) {
							ixyz[i] = 1;
							break;
						}
					}
				}
			}

			int jkp=-1;
			// Compacts the kept lines into x1..y2. line1.txt still shows each line's 1-based row
			// number from before compaction.
			for (int i = 0; i < nore+1; i++) { // 重複線を除いて格納
				if ( ixyz[i] == 0) {
					jkp++;
					x1[jkp]=x1o[i]; y1[jkp]=y1o[i]; x2[jkp]=x2o[i]; y2[jkp]=y2o[i];
					pw1.printf("%2d%12.5f%12.5f%12.5f%12.5f%n",i+1,x1o[i],y1o[i],x2o[i],y2o[i]);
				}
			}
			// From here nore is the index of the last kept line, so loops run to nore + 1.
			nore=jkp;
			// Two end points per line, e.g. 12 kept lines report 24 end points.
			coment[0] = String.format("線数＝%d   端点数＝%d%n",(nore+1),((nore+1))*2);
			Mesh_Data_Elem.label[0].setText(coment[0]);

			pw1.close();
			} catch (FileNotFoundException e) {System.out.println( "ファイルがありません" );
		} catch (IOException e) {System.out.println( "入出力エラーです" );}

//----------------------------------------------------------- line2		
	try { // ファイル２要求
		file2 = Mesh_Data_Elem.pathn + "line2.txt";
		FileOutputStream fos2 = new FileOutputStream(file2);
		OutputStreamWriter out2 = new OutputStreamWriter(fos2, "SJIS");
		PrintWriter pw2 = new PrintWriter(out2);

		for (int i = 0; i < nore+1; i++) { // 端点を格納 j=i*2を使う
			j=i*2;
			xk[j]=x1[i]; yk[j]=y1[i]; j=i*2+1; xk[j]=x2[i]; yk[j]=y2[i];
		}

		// Classifies each line with a 0.00001 tolerance: 1 for vertical, 2 for horizontal, 3
		// otherwise, with slope a and intercept b. For (0,1)-(2,5): a = (5-1)/2 = 2 and b = (2*1 -
		// 0*5)/2 = 1, giving y = 2x + 1.
		for (int i = 0; i < nore+1; i++) { // 直線の式
			ns[i]=0;
			if (Math.abs(x1[i]-x2[i]) < 0.00001) {
				ns[i]=1; ax[i]=0; bx[i]=0;
			} else if (Math.abs(y1[i]-y2[i]) < 0.00001) {
				ns[i]=2; ax[i]=0; bx[i]=y1[i];
			} else {
				ns[i]=3;
				ax[i]=(y2[i]-y1[i])/(x2[i]-x1[i]);
				bx[i]=(x2[i]*y1[i]-x1[i]*y2[i])/(x2[i]-x1[i]);
			}
			pw2.printf("%5d%3d  %12.5f  %12.5f%n",i+1,ns[i],ax[i],bx[i]);
		}
		pw2.close();
		} catch (FileNotFoundException e) {System.out.println( "ファイルがありません" );
	} catch (IOException e) {System.out.println( "入出力エラーです" );}

//----------------------------------------------------------- line3		
	try { // ファイル３要求
		file3 = Mesh_Data_Elem.pathn + "line3.txt";
		FileOutputStream fos3 = new FileOutputStream(file3);
		OutputStreamWriter out3 = new OutputStreamWriter(fos3, "SJIS");
		PrintWriter pw3 = new PrintWriter(out3);

		 // m is the index of the last point stored. Each line first adds its two end points,
		 // labelled "1-1", "2-2" or "3-3", with iy1 = iy2 = the line.
		 int m = -1;
		 for (int i = 0; i < nore+1; i++) { // 交点を検索
			 // Bounding box of line i. The crossing tests below use these ranges inclusively, so a
			 // T or L junction where one line ends on another counts as a crossing.
			 if (x1[i] <= x2[i]) {xmax1=x2[i]; xmin1=x1[i];
			 } else {xmax1=x1[i]; xmin1=x2[i];}
			 if (y1[i] <= y2[i]) {ymax1=y2[i]; ymin1=y1[i];
			 } else {ymax1=y1[i]; ymin1=y2[i];}
			 
			 if (ns[i] == 1) {
				pw3.printf("%3s,%d,%d,%f,%f%n","1-1",i+1,i+1,x1[i],y1[i]);
				pw3.printf("%3s,%d,%d,%f,%f%n","1-1",i+1,i+1,x2[i],y2[i]);
				m++; xk[m]=roundingoff(x1[i],han2); yk[m]=roundingoff(y1[i],han2); sss1[m]="1-1"; iy1[m]=i; iy2[m]=i;
				m++; xk[m]=roundingoff(x2[i],han2); yk[m]=roundingoff(y2[i],han2); sss1[m]="1-1"; iy1[m]=i; iy2[m]=i;
			} else if (ns[i] == 2) {
				pw3.printf("%3s,%d,%d,%f,%f%n","2-2",i+1,i+1,x1[i],y1[i]);
				pw3.printf("%3s,%d,%d,%f,%f%n","2-2",i+1,i+1,x2[i],y2[i]);
				m++; xk[m]=roundingoff(x1[i],han2); yk[m]=roundingoff(y1[i],han2); sss1[m]="2-2"; iy1[m]=i; iy2[m]=i;
				m++; xk[m]=roundingoff(x2[i],han2); yk[m]=roundingoff(y2[i],han2); sss1[m]="2-2"; iy1[m]=i; iy2[m]=i;
			} else if (ns[i] == 3) {
				pw3.printf("%3s,%d,%d,%f,%f%n","3-3",i+1,i+1,x1[i],y1[i]);
				pw3.printf("%3s,%d,%d,%f,%f%n","3-3",i+1,i+1,x2[i],y2[i]);
				m++; xk[m]=roundingoff(x1[i],han2); yk[m]=roundingoff(y1[i],han2); sss1[m]="3-3"; iy1[m]=i; iy2[m]=i;
				m++; xk[m]=roundingoff(x2[i],han2); yk[m]=roundingoff(y2[i],han2); sss1[m]="3-3"; iy1[m]=i; iy2[m]=i;
			}
			for (int l = 0; l < nore+1; l++) { // 相手の線
				if (i != l) {
					// Two lines of the same class are only paired when both are sloped, so
					// parallel vertical or parallel horizontal lines are never tested. Each
					// crossing is found once from each of its two lines, which is why later stages
					// remove near-equal points.
					if (ns[i] == 1 && ns[l] != 1 || ns[i] == 2 && ns[l] != 2 || ns[i] == 3 && ns[l] != 0) {
						if (x1[l] <= x2[l]) {xmax2=x2[l]; xmin2=x1[l];
						} else {xmax2=x1[l]; xmin2=x2[l];}
						if (y1[l] <= y2[l]) {ymax2=y2[l]; ymin2=y1[l];
						} else {ymax2=y1[l]; ymin2=y2[l];}

						// Vertical line i against horizontal line l: they cross when the
						// horizontal's y is within the vertical's y range and the vertical's x is
						// within the horizontal's x range. E.g. x = 2 for y 0..4 and y = 3 for x
						// 0..5 give (2,3).
						if (ns[i] == 1 && ns[l] == 2) {
							 if (ymin1 <= ymin2 && ymax2 <= ymax1 && xmin2 <=xmin1 && xmax1 <= xmax2) {
									m++; xk[m]=xmin1; yk[m]=ymin2;
									pw3.printf("%1d%1s%1d,%d,%d,%f,%f%n",ns[i],"-",ns[l],i+1,l+1,xk[m],yk[m]);

									sss1[m]=String.format("%1d%1s%1d",ns[i],"-",ns[l]); iy1[m]=i; iy2[m]=l;
									xk[m]=roundingoff(xk[m],han2); yk[m]=roundingoff(yk[m],han2);
							}
						} else if (ns[i] == 1 && ns[l] == 3) {
							// Vertical i against sloped l: yyt is the sloped line's y at the
							// vertical's x, rounded to 6 decimals. The first test accepts yyt
							// within xy0 of either end of the vertical, so an end-point crossing
							// survives rounding; the second accepts yyt inside the range. E.g. y =
							// 2x + 1 for x 0..3 and x = 1 for y 0..5 give (1,3).
							val=ax[l]*xmin1+bx[l]; yyt=roundingoff(val,han); yiu1 = Math.abs(yyt-ymin1); yiu2 = Math.abs(ymax1-yyt); // 直線の交点(yt)誤差回避、孤立点発生回避
							 if ((yiu1 <= xy0 || yiu2 <= xy0) && xmin2 <= xmin1 && xmax1 <=xmax2) {
									m++; xk[m]=xmin1; yk[m]=yyt;
									pw3.printf("%1d%1s%1d,%d,%d,%f,%f%n",ns[i],"-",ns[l],i+1,l+1,xk[m],yk[m]);

									sss1[m]=String.format("%1d%1s%1d",ns[i],"-",ns[l]); iy1[m]=i; iy2[m]=l;
									xk[m]=roundingoff(xk[m],han2); yk[m]=roundingoff(yk[m],han2);
							} else if (ymin1 <= yyt && yyt <= ymax1 && xmin2 <=xmin1 && xmax1 <=xmax2) {
									m++; xk[m]=xmin1; yk[m]=yyt;
									pw3.printf("%1d%1s%1d,%d,%d,%f,%f%n",ns[i],"-",ns[l],i+1,l+1,xk[m],yk[m]);

									sss1[m]=String.format("%1d%1s%1d",ns[i],"-",ns[l]); iy1[m]=i; iy2[m]=l;
									xk[m]=roundingoff(xk[m],han2); yk[m]=roundingoff(yk[m],han2);
							}
						} else if (ns[i] == 2 && ns[l] == 1) {
							 if (ymin2 <= ymin1 && ymax1 <= ymax2 && xmin1 <= xmin2 && xmax2 <= xmax1) {
									m++; xk[m]=xmin2; yk[m]=ymin1;
									pw3.printf("%1d%1s%1d,%d,%d,%f,%f%n",ns[i],"-",ns[l],i+1,l+1,xk[m],yk[m]);
									sss1[m]=String.format("%1d%1s%1d",ns[i],"-",ns[l]); iy1[m]=i; iy2[m]=l;
									xk[m]=roundingoff(xk[m],han2); yk[m]=roundingoff(yk[m],han2);
							}
						} else if (ns[i] == 2 && ns[l] == 3) {
							// Horizontal i against sloped l: xxt solves y = ax + b at the
							// horizontal's y, with the same end-point tolerance and range test as
							// the vertical case.
							xxt=(ymin1-bx[l])/ax[l]; xiu1=Math.abs(xxt-xmin1); xiu2=Math.abs(xmax1-xxt); // 直線の交点(xt)誤差回避
							 if ((xiu1 <= xy0 || xiu2 <= xy0) && ymin2 <= ymin1 && ymax1 <= ymax2) {
									m++; xk[m]=xxt; yk[m]=ymin1;
									pw3.printf("%1d%1s%1d,%d,%d,%f,%f%n",ns[i],"-",ns[l],i+1,l+1,xk[m],yk[m]);
									sss1[m]=String.format("%1d%1s%1d",ns[i],"-",ns[l]); iy1[m]=i; iy2[m]=l;
									xk[m]=roundingoff(xk[m],han2); yk[m]=roundingoff(yk[m],han2);
							} else if (ymin2 <= ymin1 && ymax1 <= ymax2 && xmin1 <= xxt && xxt <= xmax1) {
									m++; xk[m]=xxt; yk[m]=ymin1;
									pw3.printf("%1d%1s%1d,%d,%d,%f,%f%n",ns[i],"-",ns[l],i+1,l+1,xk[m],yk[m]);
									sss1[m]=String.format("%1d%1s%1d",ns[i],"-",ns[l]); iy1[m]=i; iy2[m]=l;
									xk[m]=roundingoff(xk[m],han2); yk[m]=roundingoff(yk[m],han2);
							}
						} else if (ns[i] == 3 && ns[l] == 1) {
							// Mirror of the vertical-sloped case with the roles of i and l
							// swapped. The point is the same, recorded with i as iy1.
							val=ax[i]*xmin2+bx[i]; yyt=roundingoff(val,han); yiu1 = Math.abs(yyt-ymin2); yiu2 = Math.abs(ymax2-yyt); // 直線の交点(yt)誤差回避、孤立点発生回避
							 if ((yiu1 <= xy0 || yiu2 <= xy0) && xmin1 <= xmin2 && xmax2 <=xmax1) {
									m++; xk[m]=xmin2; yk[m]=yyt;
									pw3.printf("%1d%1s%1d,%d,%d,%f,%f%n",ns[i],"-",ns[l],i+1,l+1,xk[m],yk[m]);
									sss1[m]=String.format("%1d%1s%1d",ns[i],"-",ns[l]); iy1[m]=i; iy2[m]=l;
									xk[m]=roundingoff(xk[m],han2); yk[m]=roundingoff(yk[m],han2);
							} else if (ymin2 <= yyt && yyt <= ymax2 && xmin1 <=xmin2 && xmax2 <= xmax1) {
									m++; xk[m]=xmin2; yk[m]=yyt;
									pw3.printf("%1d%1s%1d,%d,%d,%f,%f%n",ns[i],"-",ns[l],i+1,l+1,xk[m],yk[m]);
									sss1[m]=String.format("%1d%1s%1d",ns[i],"-",ns[l]); iy1[m]=i; iy2[m]=l;
									xk[m]=roundingoff(xk[m],han2); yk[m]=roundingoff(yk[m],han2);
							} 
						} else if (ns[i] == 3 && ns[l] == 2) {
							// Mirror of the horizontal-sloped case, here with xxt rounded to 6
							// decimals before the tests.
							val=(ymin2-bx[i])/ax[i];  xxt=roundingoff(val,han); xiu1=Math.abs(xxt-xmin2); xiu2=Math.abs(xmax2-xxt); // 直線の交点(xt)誤差回避
							 if ((xiu1 <= xy0 || xiu2 <= xy0) && ymin1 <= ymin2 && ymax2 <= ymax1) {
									m++; xk[m]=xxt; yk[m]=ymin2;
									pw3.printf("%1d%1s%1d,%d,%d,%f,%f%n",ns[i],"-",ns[l],i+1,l+1,xk[m],yk[m]);
									sss1[m]=String.format("%1d%1s%1d",ns[i],"-",ns[l]); iy1[m]=i; iy2[m]=l;
									xk[m]=roundingoff(xk[m],han2); yk[m]=roundingoff(yk[m],han2);
							} else if (ymin1 <= ymin2 && ymax2 <= ymax1 && xmin2 <= xxt && xxt <= xmax2) {
									m++; xk[m]=xxt; yk[m]=ymin2;
									pw3.printf("%1d%1s%1d,%d,%d,%f,%f%n",ns[i],"-",ns[l],i+1,l+1,xk[m],yk[m]);
									sss1[m]=String.format("%1d%1s%1d",ns[i],"-",ns[l]); iy1[m]=i; iy2[m]=l;
									xk[m]=roundingoff(xk[m],han2); yk[m]=roundingoff(yk[m],han2);
							}
						} else if (ns[i] == 3 && ns[l] == 3) {
							// 交点: ax[i]*x+bx[i] = ax[l]*x+bx[l]
							axxy=Math.abs(ax[i]-ax[l]);
							 // Slopes within xy0 of each other count as parallel and give no
							 // point, so overlapping collinear sloped lines add nothing here.
							 // Otherwise x = (b_l - b_i)/(a_i - a_l): y = 2x + 1 and y = -x + 4
							 // give x = 3/3 = 1 and y = 3, accepted when x lies in both x ranges.
							 if (axxy > xy0) { // 平行線は除く
								xxt=(bx[l]-bx[i])/(ax[i]-ax[l]); yyt=ax[i]*xxt+bx[i];
								 if (xmin2 <= xxt && xxt <= xmax2 && xmin1 <= xxt && xxt <= xmax1) {
									m++; xk[m]=xxt; yk[m]=yyt;
									// The trace file gets the unrounded point; xk and yk are
									// rounded to 6 decimals right after.
									pw3.printf("%1d%1s%1d,%d,%d,%f,%f%n",ns[i],"-",ns[l],i+1,l+1,xk[m],yk[m]);
									sss1[m]=String.format("%1d%1s%1d",ns[i],"-",ns[l]); iy1[m]=i; iy2[m]=l;
									xk[m]=roundingoff(xk[m],han2); yk[m]=roundingoff(yk[m],han2);
								 }
							}
						}
					}
				}
			}
		 }
		// The count includes every end point, and each crossing twice, once per line.
		coment[1] = String.format("総点数    ＝  %d (重複点含む)",m+1);
		Mesh_Data_Elem.label[1].setText(coment[1]);
		 pw3.close();
		 // k2 keeps the point count for the next stages. The element search later declares a local
		 // k2 that hides this field inside its block.
		 k2 = m+1;
		} catch (FileNotFoundException e) {System.out.println( "ファイルがありません" );
	} catch (IOException e) {System.out.println( "入出力エラーです" );}
	
	 int kks=0,kke=0;
	 // Snaps each point to a vertical-horizontal crossing lying within xy1 on both axes. Only
	 // entries within 1000 places of i in the list are compared, and when several qualify the last
	 // one in that window wins.
	 for (int i = 0; i < k2; i++) { // 近接点を直交交点へ寄せる
		kks=i-1000;
		 if (kks < 0) {kks=0;}
		kke=i+1000;
		 if (kke > k2) {kke=k2;}
		 for (int l = kks; l < kke; l++) {
			xx0 = Math.abs(xk[i]-xk[l]);
			yy0 = Math.abs(yk[i]-yk[l]);
			if ((sss1[l].equals("1-2") || sss1[l].equals("2-1"))
			&& xx0 <= xy1 && yy0 <= xy1) {
				xk[i]=xk[l]; yk[i]=yk[l]; 
			}
		}
	}
//----------------------------------------------------------- line4		
	int iii=0;
	try { // ファイル４要求
		file4 = Mesh_Data_Elem.pathn + "line4.txt";
		FileOutputStream fos4 = new FileOutputStream(file4);
		OutputStreamWriter out4 = new OutputStreamWriter(fos4, "SJIS");
		PrintWriter pw4 = new PrintWriter(out4);

		int jjj=0;
		int j3,j4 = -1; // 交点総数ゼロ

		// For each line, collects every point that line produced or received (iy1 or iy2 equal to
		// it), end points included, into x7/y7, with j as the last index.
		for (int i = 0; i < nore+1; i++) { // 線で検索
			j=-1;
			for (int l = 0; l < k2; l++) { // 直交点を検索
				if (i == iy1[l] || i == iy2[l]) {
					j++; x7[j]=xk[l]; y7[j]=yk[l];
				}
			}
			j3=j+1;
			if (j3 != 0) {
				// hairetu3 reorders the points and drops those within xy0 of an earlier one. It
				// fills its result only for 3 or more points, so with fewer the count read from
				// xy5[0][2] is 0 and the line contributes no rows.
				xy5=hairetu3(j3,x7,y7); // ２つ以上の直交点の並び替え（大きい順）
				lhj[i]=(int)xy5[0][2]; // lh[i]：線要素数
				jjj=lhj[i];
				// Stores the line's points by position in xw/yw and appends them to the flattened
				// xc/yc list, recording the line and 0-based position in ln1 and ln2. xu/yu get a
				// copy for hairetu2.
				for (int l = 0; l < jjj; l++) {
					xw[i][l]=xy5[l][0]; yw[i][l]=xy5[l][1]; 
					pw4.printf("%5d%5d%12.5f%12.5f%n",i+1,l+1,xw[i][l],yw[i][l]);
					j4++;
					ln1[j4]=i; ln2[j4]=l; xc[j4]=xw[i][l]; yc[j4]=yw[i][l]; 
					xu[j4]=xw[i][l]; yu[j4]=yw[i][l]; 
				}
			}
		}
		pw4.close();
		// iii is the flattened row count; it stays 0 if the file could not be opened.
		iii=j4+1;
	} catch (FileNotFoundException e) {System.out.println( "ファイルがありません" );
	} catch (IOException e) {System.out.println( "入出力エラーです" );}

	coment[2] = String.format("交点直線 ＝  %d (反対側は除く)",iii);
	Mesh_Data_Elem.label[2].setText(coment[2]);

//-----------------------------------------------------------------
	xy6=hairetu2(iii,xu,yu); // ２つ以上の直交点の並び替え（大きい順）２重点の削除
	int jjj2=(int)xy6[0][2]; // 重複削除後の点数

	coment[3] = String.format("総点数    ＝  %d",jjj2);
	Mesh_Data_Elem.label[3].setText(coment[3]);

	try { // ファイル４２要求
		file42 = Mesh_Data_Elem.pathn + "line42.txt";
		FileOutputStream fos42 = new FileOutputStream(file42);
		OutputStreamWriter out42 = new OutputStreamWriter(fos42, "SJIS");
		PrintWriter pw42 = new PrintWriter(out42);

		for (int i = 0; i < jjj2; i++) { // 重複交点線削除後の線座標＝＞x7,y7
			x7[i]=xy6[i][0]; 
			y7[i]=xy6[i][1]; 
			pw42.printf("%5d%12.5f%12.5f%n",i+1,x7[i],y7[i]);
		}
		pw42.close();
	} catch (FileNotFoundException e) {System.out.println( "ファイルがありません" );
	} catch (IOException e) {System.out.println( "入出力エラーです" );}

	c = Calendar.getInstance();
	ttt = sdf.format(c.getTime());
	System.out.printf("%s %s%n","line42  ",ttt);

//----------------------------------------------------------- line5		
	try { // ファイル５要求（同一座標のもの取り出し）
		file5 = Mesh_Data_Elem.pathn + "line5.txt";
		FileOutputStream fos5 = new FileOutputStream(file5);
		OutputStreamWriter out5 = new OutputStreamWriter(fos5, "SJIS");
		PrintWriter pw5 = new PrintWriter(out5);

		lk=0;
		int jjmax=0,jjmin=10000;
		// For each distinct point, finds every flattened row within xy0 and records its 1-based
		// line and position. jv[i] is the number of line occurrences there, e.g. 2 where a
		// vertical and a horizontal line cross. More than 10 rows at one point exceed ln3 and ln4.
		for (int i = 0; i < jjj2; i++) { // 交点ごと
			int jj=-1;
			for (int l = 0; l < iii; l++) { // 直線ごと
				xx0=Math.abs(x7[i]-xc[l]);
				yy0=Math.abs(y7[i]-yc[l]);
				if (xx0 <= xy0 && yy0 <= xy0) {
					jj++;
					ln3[i][jj]=ln1[l]+1;
					ln4[i][jj]=ln2[l]+1;
					lk=ln1[l];
					pw5.printf("%5d%12.5f%12.5f%5d%5d%5d%n",i+1,x7[i],y7[i],ln3[i][jj],ln4[i][jj],lhj[lk]);
				}
			}
			jv[i]=jj+1;
			pw5.printf("%10d%n",jv[i]);
			if (jjmax < jv[i]) {
				jjmax=jv[i];
			}
			if (jjmin > jv[i]) {
				jjmin=jv[i];
			}
		}
		for (int i = 0; i < jjj2; i++) { // 交点ごと
			pw5.printf("%5d%5d%n",i+1,jv[i]);
		}
		pw5.close();
	} catch (FileNotFoundException e) {System.out.println( "ファイルがありません" );
	} catch (IOException e) {System.out.println( "入出力エラーです" );}
	c = Calendar.getInstance();
	ttt = sdf.format(c.getTime());
	System.out.printf("%s %s%n","line5   ",ttt);
//-----------------------------------------------------------------------------------
	int jy=0,ii=0;
	double xx7=0,yy7=0;
	try { // ファイル６要求
		file6 = Mesh_Data_Elem.pathn + "line6.txt";
		FileOutputStream fos6 = new FileOutputStream(file6);
		OutputStreamWriter out6 = new OutputStreamWriter(fos6, "SJIS");
		PrintWriter pw6 = new PrintWriter(out6);

		file61 = Mesh_Data_Elem.pathn + "line61.txt";
		FileOutputStream fos61 = new FileOutputStream(file61);
		OutputStreamWriter out61 = new OutputStreamWriter(fos61, "SJIS");
		PrintWriter pw61 = new PrintWriter(out61);

		file62 = Mesh_Data_Elem.pathn + "line62.txt";
		FileOutputStream fos62 = new FileOutputStream(file62);
		OutputStreamWriter out62 = new OutputStreamWriter(fos62, "SJIS");
		PrintWriter pw62 = new PrintWriter(out62);

		file63 = Mesh_Data_Elem.pathn + "line63.txt";
		FileOutputStream fos63 = new FileOutputStream(file63);
		OutputStreamWriter out63 = new OutputStreamWriter(fos63, "SJIS");
		PrintWriter pw63 = new PrintWriter(out63);

		// Turns each occurrence into neighbours along its line: position 1 yields only position 2,
		// the last position lhj yields only the one before it, and any other position yields both.
		// A point where two lines cross in their interiors gets 4 neighbours and an L corner 2, so
		// jv[i] now counts neighbours.
		for (int i = 0; i < jjj2; i++) { // 交点ごと
			jy=jv[i]; jc=-1;
			for (int l = 0; l < jy; l++) { // 同一座標線種ごと

				lk=ln3[i][l]-1;
				if (ln4[i][l] == 1) {
					jc++;
					ln5[i][jc]=ln3[i][l]; ln6[i][jc]=ln4[i][l]+1; 
					pw61.printf("%5d%5d%5d%5d%5d%4s%n",i+1,jc+1,ln5[i][jc],ln6[i][jc],lhj[lk]," 986");
				} else if (ln4[i][l] == lhj[lk]) {
					jc++;
					ln5[i][jc]=ln3[i][l]; ln6[i][jc]=ln4[i][l]-1; 
					pw61.printf("%5d%5d%5d%5d%5d%4s%n",i+1,jc+1,ln5[i][jc],ln6[i][jc],lhj[lk]," 991");
				} else {
					jc++;
					ln5[i][jc]=ln3[i][l]; ln6[i][jc]=ln4[i][l]-1; 
					pw61.printf("%5d%5d%5d%5d%5d%4s%n",i+1,jc+1,ln5[i][jc],ln6[i][jc],lhj[lk]," 996");
					jc++;
					ln5[i][jc]=ln3[i][l]; ln6[i][jc]=ln4[i][l]+1; 
					pw61.printf("%5d%5d%5d%5d%5d%4s%n",i+1,jc+1,ln5[i][jc],ln6[i][jc],lhj[lk]," 999");
				}
			}
			jv[i]=jc+1;
		}

		// A point becomes a node only if no later point lies within xy0 and it does not have
		// exactly one neighbour, so dangling line ends are dropped. Its node number is jc + 1,
		// sss9 holds its coordinate key, and xq/yq take its neighbours' coordinates from xw by
		// line and position.
		jc=-1;
		for (int i = 0; i < jjj2; i++) { // 交点ごと
			ii=i+1;
			int l;
			for (l = ii; l < jjj2; l++) { // 後方の重複点を検索
				xx7=Math.abs(x7[i]-x7[l]);
				yy7=Math.abs(y7[i]-y7[l]);
				if (xx7 <= xy0 && yy7 <= xy0) {
					break;
				}
			}
			if (l >= jjj2) { // 後方に重複点がない時のみ登録
				jy=jv[i];
				if (jy != 1) {
					jc++;
					x6[jc]=x7[i]; y6[jc]=y7[i]; jv2[jc]=jv[i]; 

					sss9[jc]=String.format("%12.5f%12.5f",x6[jc],y6[jc]);
					pw6.printf("%5d     %10.3f%10.3f%5d%n",jc+1,x6[jc],y6[jc],jv2[jc]);
					
					for (int l1 = 0; l1 < jy; l1++) { // 同一座標線種ごと
						int kd1=ln5[i][l1]-1; int kd2=ln6[i][l1]-1;
						xq[jc][l1]=xw[kd1][kd2]; yq[jc][l1]=yw[kd1][kd2]; 
						pw63.printf("%5d  %5d%5d%5d%12.5f%12.5f%n",jc+1,l1+1,kd1+1,kd2+1,xq[jc][l1],yq[jc][l1]);
					}
				}
			}
		}
		// jc becomes the node count.
		jc++;
		coment[4] = String.format("総点数    ＝  %d (重複点、孤立点除く)",jc);
		Mesh_Data_Elem.label[4].setText(coment[4]);

		// For each node, hairetu_e reorders its neighbours by angle around it and drops those
		// closer than xy0; the kept count goes to jv2.
		for (int i = 0; i < jc; i++) { // 同一座標線種ごと
			jy=jv2[i]; 
			for (int l = 0; l < jy; l++) { // 交点ごと
				xu[l]=xq[i][l]; yu[l]=yq[i][l]; 
			}
			double xts=x6[i],yts=y6[i];

			xy7=hairetu_e(xts,yts,jy,xu,yu); // 角度順に並び替え、重複点削除
			jv2[i]=(int)xy7[0][3];
			int kn=jv2[i];

			// Each sorted neighbour is matched to the first node within xy1, whose exact
			// coordinates and key replace the approximate ones. Its node number comes from an
			// exact key match in sss9 starting at node i - 1000. A neighbour below that index, or
			// one dropped as a dangling end, is not assigned here.
			for (int l = 0; l < kn; l++) { // 交点ごと
				for (int l5 = 0; l5 < jc; l5++) { // 同一座標線種ごと
					if (Math.abs(xy7[l][0]-x6[l5]) < xy1 && Math.abs(xy7[l][1]-y6[l5]) < xy1) {
						xq[i][l]=x6[l5]; yq[i][l]=y6[l5]; irq[i][l]=l+1;
						sss8[i][l]=String.format("%12.5f%12.5f",(xq[i][l]),(yq[i][l]));
						kks=i-1000;
						if (kks < 0) {kks=0;}
						for (int m = kks; m < jc; m++) {
							if (sss9[m].equals(sss8[i][l])) {
								iss8[i][l]=m+1; break;
						}
					}
						break;
					}
				}
			}
		}
		// line62.txt lists each node key followed by its neighbours' node numbers and keys, then
		// the neighbour count of every node.
		for (int i = 0; i < jc; i++) { // 交点ごと
			pw62.printf("%5d%24s%n",i+1,sss9[i]);
			jy=jv2[i]; 
			for (int l = 0; l < jy; l++) { // 同一交点線種ごと
				pw62.printf("     %5d%5d%24s%n",l+1,iss8[i][l],sss8[i][l]);
			}
		}
		for (int i = 0; i < jc; i++) { // 交点ごと
			pw62.printf("%5d%5d%n",i+1,jv2[i]);
		}
		
		pw6.close(); pw61.close(); pw62.close(); pw63.close();
	} catch (FileNotFoundException e) {System.out.println( "ファイルがありません" );
	} catch (IOException e) {System.out.println( "入出力エラーです" );}
	c = Calendar.getInstance();
	ttt = sdf.format(c.getTime());
	System.out.printf("%s %s%n","line63  ",ttt);

//-----------------------------------------------------------------------------------		
	int no1,no2,no3,no4,no5;
	double sx1,sy1,sx2,sy2,sx3,sy3,sx4,sy4;
	
	try { // ファイル７要求
		file7 = Mesh_Data_Elem.pathn + "line7.txt";
		FileOutputStream fos7 = new FileOutputStream(file7);
		OutputStreamWriter out7 = new OutputStreamWriter(fos7, "SJIS");
		PrintWriter pw7 = new PrintWriter(out7);

		file71 = Mesh_Data_Elem.pathn + "line71.txt";
		FileOutputStream fos71 = new FileOutputStream(file71);
		OutputStreamWriter out71 = new OutputStreamWriter(fos71, "SJIS");
		PrintWriter pw71 = new PrintWriter(out71);

		String file711 = Mesh_Data_Elem.pathn + "line711.txt";
		FileOutputStream fos711 = new FileOutputStream(file711);
		OutputStreamWriter out711 = new OutputStreamWriter(fos711, "SJIS");
		PrintWriter pw711 = new PrintWriter(out711);

		String file715 = Mesh_Data_Elem.pathn + "line715.txt";
		FileOutputStream fos715 = new FileOutputStream(file715);
		OutputStreamWriter out715 = new OutputStreamWriter(fos715, "SJIS");
		PrintWriter pw715 = new PrintWriter(out715);

		String file717 = Mesh_Data_Elem.pathn + "line717.txt";
		FileOutputStream fos717 = new FileOutputStream(file717);
		OutputStreamWriter out717 = new OutputStreamWriter(fos717, "SJIS");
		PrintWriter pw717 = new PrintWriter(out717);

		// n counts the elements found and nn3 indexes the last triangle. The search walks the
		// neighbour graph from node no1 to no2 to no3 to no4: a triangle when no4 returns to no1,
		// a quad when a fifth step no5 returns to no1.
		int n=0,nn3=-1,je,jd,jr,k1,k2,k3,k4;
		for (int i = 0; i < jc; i++) { // 1番目の節点
			no1=i+1; sx1=x6[i]; sy1=y6[i];
			
			pw7.printf("1205_%5d%5d%5d%n",n,1,no1);
			jy=jv2[i];
			for (int l2 = 0; l2 < jy; l2++) { // 2番目の節点
				no2=iss8[i][l2];
				// A neighbour number of 0 gives k1 = -1, so the branch is skipped; the same k >= 0
				// guard protects each later step.
				if (no1 != no2) {
					k1=no2-1;
					if (k1 >= 0) {
						sx2=x6[k1]; sy2=y6[k1];
						pw7.printf("1214_%2d%5d%5d%5d%5d%n",l2,n,1,no1,no2);
						je=jv2[k1];
						jloop:
						for (int l3 = 0; l3 < je; l3++) { // 3番目の節点
							no3=iss8[k1][l3];
							if (no2 != no3 && no1 != no3) {
								k2=no3-1;
								if (k2 >= 0) {
									sx3=x6[k2]; sy3=y6[k2];
									// Rejects a third node that shares x or y with the first, or
									// is collinear with the first two, judged by slopes 1-2 and
									// 1-3 differing by less than xy2. A vertical side 1-2 gives an
									// infinite slope, which passes the slope test. Every loop is
									// found from several start nodes and directions; later stages
									// remove the copies by centroid.
									if (sy3 != sy1 && sx3 != sx1 && !(Math.abs((sy1-sy2)/(sx1-sx2)-(sy1-sy3)/(sx1-sx3)) < xy2)) {
										pw7.printf("1225_%2d%5d%5d%5d%5d%5d%n",l3,n,1,no1,no2,no3);
										jd=jv2[k2];
										jrloop:
										for (int l4 = 0; l4 < jd; l4++) { // 4番目の節点
											no4=iss8[k2][l4];
											if (no3 != no4 && no2 != no4) {
												
												// A triangle 1-2-3: jyunjyo orders the three node
												// numbers by angle around the centroid before they
												// go to yoin, gi3 and the trace files. The quad
												// search below still runs from no4 in this case.
												if (no1 == no4) { // 面が（1-2-3-1）の３角形の時
													n++; nn3++;
													pw7.printf("%5d%5d%5d%5d%5d99999%n",n,1,no1,no2,no3);
													
													houk1[0]=no1; houk1[1]=no2; houk1[2]=no3; 
													xpo[0]=x6[no1-1]; ypo[0]=y6[no1-1];
													xpo[1]=x6[no2-1]; ypo[1]=y6[no2-1];
													xpo[2]=x6[no3-1]; ypo[2]=y6[no3-1];
													houk2=jyunjyo(3,xpo,ypo,houk1);
													pw717.printf("%5d%5d%5d%5d%5d%5d%n",n,3,houk2[0],houk2[1],houk2[2],0);
													yoin[n-1][0]=n; yoin[n-1][1]=houk2[0]; yoin[n-1][2]=houk2[1]; yoin[n-1][3]=houk2[2]; yoin[n-1][4]=houk2[2]; yoin[n-1][5]=3;
													gi3[nn3][0]=houk2[0]; gi3[nn3][1]=houk2[1]; gi3[nn3][2]=houk2[2]; // 重心座標
													pw715.printf("%5d%5d%5d%5d%5d%5d%n",n,1,houk2[0],houk2[1],houk2[2],houk2[2]);
												}
												pw7.printf("1236_%2d%5d%5d%5d%5d%5d%5d%n",l4,n,1,no1,no2,no3,no4);
												k3=no4-1;
												if (k3 >= 0) { // 4-*あり
													sx4=x6[k3]; sy4=y6[k3];
													jr=jv2[k3];
													for (int l5 = 0; l5 < jr; l5++) { // 5番目の節点（四角）
														no5=iss8[k3][l5];
														k4=no5-1;
														if (k4 >= 0 && no4 != no5 && no3 != no5) {
															if (no1 == no5) {
																// Rejects the quad when node 4 shares y or x with
																// node 2, or when nodes 1, 2 and 4 are collinear
																// within xy2. The unit square
																// (0,0),(1,0),(1,1),(0,1) passes: slope 1-2 is 0 and
																// slope 1-4 is -1/0, which is minus infinity.
																if (sy4 == sy2 || sx4 == sx2 || Math.abs((sy1-sy2)/(sx1-sx2)-(sy1-sy4)/(sx1-sx4)) < xy2) { // 反則
																	continue;
																}
																n++;
																pw7.printf("%5d%5d%5d%5d%5d%5d%n",n,1,no1,no2,no3,no4);
																houk1[0]=no1; houk1[1]=no2; houk1[2]=no3; houk1[3]=no4;
																xpo[0]=x6[no1-1]; ypo[0]=y6[no1-1];
																xpo[1]=x6[no2-1]; ypo[1]=y6[no2-1];
																xpo[2]=x6[no3-1]; ypo[2]=y6[no3-1];
																xpo[3]=x6[no4-1]; ypo[3]=y6[no4-1];
																houk2=jyunjyo(4,xpo,ypo,houk1);
																pw717.printf("%5d%5d%5d%5d%5d%5d%n",n,4,houk2[0],houk2[1],houk2[2],houk2[3]);
																yoin[n-1][0]=n; yoin[n-1][1]=houk2[0]; yoin[n-1][2]=houk2[1]; yoin[n-1][3]=houk2[2]; yoin[n-1][4]=houk2[3]; yoin[n-1][5]=4;
															}
															pw7.printf("1254_%2d%5d%5d%5d%5d%5d%5d%5d%n",l5,n,1,no1,no2,no3,no4,no5);

															// Each of these breaks fires only on the last pass
															// of every loop it leaves, so the loops visit the
															// same combinations as if they ran out normally.
															if (l5 >= jr-1) {
																if (l5 == jr-1 && l4 < jd-1) {
																	break;
																} else if (l5 == jr-1 && l4 == jd-1 && l3 < je-1) {
																	break jrloop;
																} else if (l5 == jr-1 && l4 == jd-1 && l3 == je-1 && l2 < jy-1) {
																	break jloop;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		// nn3 becomes the number of triangles stored in gi3, which has as many rows as yoin.
		nn3++;
		// nsn is the number of elements found, triangles and quads, duplicates included.
		nsn = n;
		pw7.close();
		pw717.close();
		c = Calendar.getInstance();ttt = sdf.format(c.getTime());System.out.printf("%s %s%n","line7   ",ttt);

		coment[5] = String.format("要素数    ＝  %d%n",nsn);
		Mesh_Data_Elem.label[5].setText(coment[5]);

		// Marks a quad for removal when a triangle's centroid lies inside it. Only triangles whose
		// centroid is within 2 drawing units of the quad's centroid on both axes are tested. The
		// quad corners come in jyunjyo's order, which naisou2 walks as a polygon.
		n=-1;
		for (int i = 0; i < nsn; i++) {
			naio[i]=0;
			if (yoin[i][5] == 4) {
			no1=yoin[i][1]-1; no2=yoin[i][2]-1; no3=yoin[i][3]-1; no4=yoin[i][4]-1;
				xpo[0]=x6[no1]; ypo[0]=y6[no1];
				xpo[1]=x6[no2]; ypo[1]=y6[no2];
				xpo[2]=x6[no3]; ypo[2]=y6[no3];
				xpo[3]=x6[no4]; ypo[3]=y6[no4];
				
				sx1=(x6[no1]+x6[no2]+x6[no3]+x6[no4])/4f;
				sy1=(y6[no1]+y6[no2]+y6[no3]+y6[no4])/4f;
				for (int l = 0; l < nn3; l++) {
					no1=gi3[l][0]-1; no2=gi3[l][1]-1; no3=gi3[l][2]-1;
					double xts=(x6[no1]+x6[no2]+x6[no3])/3f; // 重心座標
					double yts=(y6[no1]+y6[no2]+y6[no3])/3f; // 重心座標
					sx2=Math.abs(sx1-xts);
					sy2=Math.abs(sy1-yts);
					if (sx2 > 2f || sy2 > 2f) { // 離れた三角形は判定しない
					} else {
						nan=naisou2(xts,yts,4,xpo,ypo);
						if (nan == 0) {
							naio[i]=1; break;
						}
					}
				}
			}
		}

		n=-1;
		// Copies the unmarked elements to yoin2 in order, numbered from 1 in the trace; nsn
		// becomes their count.
		for (int i = 0; i < nsn; i++) {
			if (naio[i] == 0) {
				n++;
				yoin2[n][1]=yoin[i][1]; yoin2[n][2]=yoin[i][2]; yoin2[n][3]=yoin[i][3]; yoin2[n][4]=yoin[i][4]; yoin2[n][5]=yoin[i][5];
				pw711.printf("%5d%5d%5d%5d%5d%5d%5d%n",n+1,1,yoin2[n][1],yoin2[n][2],yoin2[n][3],yoin2[n][4],yoin2[n][5]);
			}
		}
		nsn=n+1;
		// Centroid of each kept element: the mean of 4 corners for a quad, of 3 for a triangle.
		// E.g. the unit square gives (0.5, 0.5).
		for (int i = 0; i < nsn; i++) { // 重心座標
			no1=yoin2[i][1]-1; no2=yoin2[i][2]-1; no3=yoin2[i][3]-1; no4=yoin2[i][4]-1;
			if (yoin2[i][5] == 4) {
				xg1[i]=(x6[no1]+x6[no2]+x6[no3]+x6[no4])/4f; yg1[i]=(y6[no1]+y6[no2]+y6[no3]+y6[no4])/4f; // 重心座標
			} else {
				xg1[i]=(x6[no1]+x6[no2]+x6[no3])/3f; yg1[i]=(y6[no1]+y6[no2]+y6[no3])/3f; // 重心座標
			}
		}

		n=-1;
		// Keeps an element only if no later element has a centroid within xy0 on both axes, so the
		// last copy of each duplicate group survives; ln0 records its yoin2 row.
		for (int i = 0; i < nsn; i++) { // 後方に同じ重心がない要素のみ登録
			int l;
			for (l = i+1; l < nsn; l++) {
				if (i != l) {
					if (Math.abs(xg1[l]-xg1[i]) < xy0 && Math.abs(yg1[l]-yg1[i]) < xy0) {
						break;
					}
				}
			}
			if (l >= nsn) {
				n++;
				xg2[n]=xg1[i]; yg2[n]=yg1[i]; ln0[n]=i;
			}
		}

		int nsn2=n+1;
		// hairetu_y reorders the centroids together with their yoin2 rows and drops near-equal
		// ones again. It returns the centroid and yoin2 row of each kept element, with the count
		// in row 0.
		xy6=hairetu_y(nsn2,xg2,yg2,ln0); // ２つ以上の直交点の並び替え（大きい順）並列線2重点の削除
		jss2=(int)xy6[0][3]; // 要素数

//(A)-------------------------------------------------------
		int yoin2Row=0;
		// yoin is rewritten row by row for the final elements. The source corners are read from
		// yoin2 by yoin2Row, so overwriting yoin does not disturb the rows still to be read.
		for (int i = 0; i < jss2; i++) {
			xg1[i]=xy6[i][0]; yg1[i]=xy6[i][1]; // 重心座標
			yoin2Row=(int)xy6[i][2];
			// Column 4, the fourth corner, is 0 only in a row that was never filled. Such rows take
			// the triangle branch, with the third corner copied into the fourth slot.
			if (yoin2[yoin2Row][4] == 0) {
			no1=yoin2[yoin2Row][1]-1; no2=yoin2[yoin2Row][2]-1; no3=yoin2[yoin2Row][3]-1;
			xypo=narabe9(3,xpo,ypo); // 角度順に並び替え
				for (int l = 0; l < 3; l++) {
					// Corner coordinates from narabe9 are turned back into node numbers by
					// matching the "%12.5f%12.5f" key against sss9. If several nodes share a key
					// the last one wins, and if none matches the column keeps its earlier value.
					String stre=String.format("%12.5f%12.5f",xypo[l][0],xypo[l][1]);
					for (int j = 0; j < jc; j++) {
						if (stre.equals(sss9[j])) {
							yoin[i][l+1]=j+1; //元番号
						}
					}
				}
				yoin[i][4]=yoin[i][3];
			} else {
				no1=yoin2[yoin2Row][1]-1; no2=yoin2[yoin2Row][2]-1; no3=yoin2[yoin2Row][3]-1; no4=yoin2[yoin2Row][4]-1;
				xpo[0]=x6[no1]; xpo[1]=x6[no2]; xpo[2]=x6[no3]; xpo[3]=x6[no4];
				ypo[0]=y6[no1]; ypo[1]=y6[no2]; ypo[2]=y6[no3]; ypo[3]=y6[no4];
				xypo=narabe9(4,xpo,ypo); // 角度順に並び替え
				for (int l = 0; l < 4; l++) {
					String stre=String.format("%12.5f%12.5f",xypo[l][0],xypo[l][1]);
					for (int j = 0; j < jc; j++) {
						if (stre.equals(sss9[j])) {
							yoin[i][l+1]=j+1; //元番号
						}
					}
				}
			}

//---------------------------------------------------- 要素番号順に整列:(B)
		nay[i]=i+1; np1[i]=yoin[i][1]; np2[i]=yoin[i][2]; np3[i]=yoin[i][3]; np4[i]=yoin[i][4]; 
		// A quad with two equal neighbouring corner numbers is written as a triangle 1, 2, 3, 3:
		// the repeat is dropped and the last kept corner fills the fourth slot. E.g. 5, 5, 8, 9
		// becomes 5, 8, 9, 9.
		if (np1[i] == np2[i]) {  // 点１=点２の時
			iti1=np1[i]; iti2=np3[i]; iti3=np4[i];
			np1[i]=iti1; np2[i]=iti2; np3[i]=iti3; np4[i]=iti3;
		} else if (np2[i] == np3[i]) { // 点2=点３の時
			iti1=np1[i]; iti2=np2[i]; iti3=np4[i];
			np1[i]=iti1; np2[i]=iti2; np3[i]=iti3; np4[i]=iti3;
		} else if (np3[i] != np4[i] && np4[i] == np1[i]) { // 点4=点1の時
			iti1=np1[i]; iti2=np2[i]; iti3=np3[i];
			np1[i]=iti1; np2[i]=iti2; np3[i]=iti3; np4[i]=iti3;
		}

		pw71.printf("%5d%5d%5d%5d%5d%5d%n",nay[i],1,np1[i],np2[i],np3[i],np4[i]);
//-------------------------------------------------------
		}
		pw71.close();
		pw711.close();
		pw715.close();

		// Element count after removing contained quads and duplicates.
		coment[6] = String.format("要素数    ＝  %d (重複、外挿を除く)%n",jss2);
		Mesh_Data_Elem.label[6].setText(coment[6]);

		c = Calendar.getInstance();
		ttt = sdf.format(c.getTime());
		System.out.printf("%s %s%n","line717 ",ttt);
	} catch (FileNotFoundException e) {System.out.println( "ファイルがありません" );
	} catch (IOException e) {System.out.println( "入出力エラーです" );}
//-------------------------------------------------------

	try { // ポリラインファイル読み込み
		// Material regions are read from Polyline.filename as Shift_JIS: a title line, then
		// Polyline.norea regions, stopping early at end of file.
		FileInputStream fis10 = new FileInputStream(Polyline.filename);
		InputStreamReader in10 = new InputStreamReader(fis10, "SJIS");
		BufferedReader br10 = new BufferedReader(in10);

		int ikk2=0,lkou=0;
		int lybmax=-100,nshk=0,lyb1;

		// Discards the title line.
		msg=br10.readLine(); // タイトル

		for (int m = 0; m < Polyline.norea; m++) {
			msg=br10.readLine();
			if (msg == null) {break;}
			// Polyline file layout as read here. Each region has a header line whose first 5
			// columns hold a code, then a line whose first 5 columns hold the vertex count, then
			// one line per vertex with x in columns 6 to 21 and y in columns 22 to 37. Lines
			// shorter than that throw StringIndexOutOfBoundsException.
			amsg1=msg.substring(0,5);
			lyb1=(int)Double.parseDouble(amsg1);
			// The material number comes from the region code by integer arithmetic: 1030 gives 3,
			// and 1035 also gives 3.
			lyb[m]=(lyb1-1000)/10;

			// lybmax tracks the largest material number; it goes into the output header and the
			// status label.
			if (lybmax <= lyb[m]) {
				lybmax=lyb[m];
			}

			msg=br10.readLine();
			amsg1=msg.substring(0,5);
			// At most 100 vertices per region fit in xf/yf, and at most 300 regions fit in nf/lyb.
			nf[m]=(int)Double.parseDouble(amsg1);
			ikk2=nf[m];
			for (int i = 0; i < ikk2; i++) { // 基点配列
				msg=br10.readLine();
				amsg1=msg.substring(6,22);
				amsg2=msg.substring(22,38);
				xf[m][i]=Double.parseDouble(amsg1);
				yf[m][i]=Double.parseDouble(amsg2);
			}
		}
		lkou=Polyline.norea;

		br10.close();
		
//-----------------------------------------------------------------------		

			file8 = Mesh_Data_Elem.filem2;
			// The mesh goes to Mesh_Data_Elem.filem2 as given, not under pathn.
			FileOutputStream fos8 = new FileOutputStream(file8);
			OutputStreamWriter out8 = new OutputStreamWriter(fos8, "SJIS");
			PrintWriter pw8 = new PrintWriter(out8);

		// Gives each element the material of the first region, in file order, whose polygon
		// contains its centroid according to naisou2. An element outside every region keeps its
		// previous nyp value, 0 on a new instance.
		for (int k = 0; k < jss2; k++) { // 要素重心ごと
			double xts=xg1[k],yts=yg1[k];
			lsl[k]=k;

			for (int i = 0; i < lkou; i++) {
				int kn=nf[i];
				for (int l = 0; l < kn; l++) {
					xf1[l]=xf[i][l]; yf1[l]=yf[i][l];
				}
				// naisou2 walks the region's vertices in file order, so the order they are listed
				// in affects the result.
				nshk=naisou2(xts,yts,kn,xf1,yf1);
				if (nshk == 0) {
					nyp[k]=lyb[i]; break; // 材料番号設定
				}
			}
		}

		for (int i = 0; i < jss2; i++) {
			// A nonzero Mesh_Data_Elem.zai fills in the elements no region claimed.
			if (Mesh_Data_Elem.zai != 0) {
				if (nyp[i] == 0) {
					nyp[i]=Mesh_Data_Elem.zai; // 手動設定の材料番号
				}
			}
		}

		// With el set to 0, reorders the element rows by exchange passes keyed on material, then
		// on element number among equal materials. Rows move whole, so each element keeps its
		// material and corners.
		if (Mesh_Data_Elem.el == 0) { // 材料番号順に並び替え
			for (int i = 0; i < jss2; i++) {
				int nmi1,nmi2,nma1,nma2;
				int nmi3,nmi4,nmi5,nmi6;
				int nma3,nma4,nma5,nma6;
				nmi2=nyp[i];
				for (int l = 0; l < jss2; l++) {
					if (nyp[l] > nmi2) {
						nmi1=nay[l]; nmi2=nyp[l]; nmi3=np1[l]; nmi4=np2[l]; nmi5=np3[l]; nmi6=np4[l];
						nma1=nay[i]; nma2=nyp[i]; nma3=np1[i]; nma4=np2[i]; nma5=np3[i]; nma6=np4[i];
						nay[i]=nmi1; nyp[i]=nmi2; np1[i]=nmi3; np2[i]=nmi4; np3[i]=nmi5; np4[i]=nmi6;
						nay[l]=nma1; nyp[l]=nma2; np1[l]=nma3; np2[l]=nma4; np3[l]=nma5; np4[l]=nma6;
						nmi1=nay[l];
					}
				}
			}
			for (int i = 0; i < jss2; i++) {
				int nmi1,nmi2,nma1,nma2;
				int nmi3,nmi4,nmi5,nmi6;
				int nma3,nma4,nma5,nma6;
				nmi1=nay[i]; nmi2=nyp[i];
				for (int l = 0; l < jss2; l++) {
					if (nyp[l] == nmi2 && nay[l] > nmi1) {
						nmi1=nay[l]; nmi2=nyp[l]; nmi3=np1[l]; nmi4=np2[l]; nmi5=np3[l]; nmi6=np4[l];
						nma1=nay[i]; nma2=nyp[i]; nma3=np1[i]; nma4=np2[i]; nma5=np3[i]; nma6=np4[i];
						nay[i]=nmi1; nyp[i]=nmi2; np1[i]=nmi3; np2[i]=nmi4; np3[i]=nmi5; np4[i]=nmi6;
						nay[l]=nma1; nyp[l]=nma2; np1[l]=nma3; np2[l]=nma4; np3[l]=nma5; np4[l]=nma6;
						nmi1=nay[l]; nmi2=nyp[l];
					}
				}
			}
		}

		coment[7] = String.format("材料番号最大値 ＝ %d",lybmax);
		Mesh_Data_Elem.label[7].setText(coment[7]);

		// Output layout: a title; the node count, element count and largest material number; a
		// COOR block with one line per node; and an ELEM block with element number, material and
		// four corner node numbers.
		pw8.println("FEAP ELEMENT for FLIPGEN");
		pw8.printf("%5d%5d%5d%n",jc,jss2,lybmax);
		
		pw8.println("");
		pw8.println("COOR");

		for (int i = 0; i < jc; i++) {
			// With ketago 1, node coordinates are rounded to 3 decimals (han3 = 4), otherwise to 4
			// (han4 = 5), matching the printed width. x6 and y6 keep the rounded values.
			if (Mesh_Data_Elem.ketago == 1) {
				x6[i]=roundingoff(x6[i],han3);
				y6[i]=roundingoff(y6[i],han3);
				
				pw8.printf("%5d     %10.3f%10.3f%n",i+1,x6[i],y6[i]);
			} else {
				x6[i]=roundingoff(x6[i],han4);
				y6[i]=roundingoff(y6[i],han4);

				pw8.printf("%5d     %10.4f%10.4f%n",i+1,x6[i],y6[i]);
			}
		}

		pw8.println("");
		pw8.println("ELEM");

		for (int i = 0; i < jss2; i++) {
			pw8.printf("%5d%5d%5d%5d%5d%5d%n",nay[i],nyp[i],np1[i],np2[i],np3[i],np4[i]);
		}

		pw8.println("");
		pw8.println("");
		pw8.close();

		} catch (FileNotFoundException e) {System.out.println( "ファイルがありません" );
	} catch (IOException e) {System.out.println( "入出力エラーです" );}


}

	/**
	 * Reorders n points of one line in place with the two exchange passes of the line sort: on x,
	 * then on y among equal x. It then flags every point within xy0 on both axes of an earlier
	 * point and copies the rest into the result, with their count in xry[0][2]. Only n of 3 or
	 * more fills the result, up to 500 rows.
	 */
	public double[][] hairetu3(int n,double[] xl,double[] yl) {
		int lt,jn;
		double rx,ry,wx,wy; 
		double[][] xry= new double[500][3];
		int[] nt= new int[500];
		
//------------------------------------------------------------------------------
		for (int i = 0; i < n; i++) { // rxをxの最大値として先頭に配置
			rx=xl[i]; 
			for (int l = 0; l < n; l++) {
				if ( xl[l] > rx ) {
					rx=xl[l]; ry=yl[l];
					wx=xl[i]; wy=yl[i]; 
					xl[i]=rx; yl[i]=ry; xl[l]=wx; yl[l]=wy;
					rx=xl[l];
				}
			}
		}
		for (int i = 0; i < n; i++) { // xが同じものはyの大きい順
			rx=xl[i]; ry=yl[i]; 
			for (int l = 0; l < n; l++) {
				if ( xl[l] == rx && yl[l] > ry ) {
					rx=xl[l]; ry=yl[l];
					wx=xl[i]; wy=yl[i]; 
					xl[i]=rx; yl[i]=ry; xl[l]=wx; yl[l]=wy;
					rx=xl[l]; ry=yl[i];
				}
			}
		}

		if (n == 2) {
			if (xl[0] == xl[1] && yl[0] == yl[1]) {
				jn=1; x2[0]=xl[0]; y2[0]=yl[0]; 
			} else if (xl[0] == xl[1] ) { // x１=x２の時
				jn=2; x2[0]=xl[0]; x2[1]=xl[0];
				if (yl[0] == yl[1]) {
					y2[0]=yl[0]; y2[1]=yl[1]; 
				} else {
					y2[1]=yl[0]; y2[0]=yl[1]; 
				}
			} else if (yl[0] == yl[1] ) { // y１=y２の時
				jn=2; y2[0]=yl[0]; y2[1]=yl[0];
					if (xl[0] == xl[1]) {
						x2[0]=xl[0]; x2[1]=xl[1]; 
					} else {
						x2[1]=xl[0]; x2[0]=xl[1]; 
					}
			} else if (xl[0] != xl[1] && yl[0] != yl[1]) { // x１!=x２, y１!=y２の時
				jn=2; 
				if (xl[0] == xl[1]) {
					x2[0]=xl[0]; x2[1]=xl[1]; y2[0]=yl[0]; y2[1]=yl[1]; 
				} else {
					x2[1]=xl[0]; x2[0]=xl[1]; y2[1]=yl[0]; y2[0]=yl[1];
				}
			}
		} else if (n >= 3) {

			lt=n-1;
			for (int i = 0; i < lt; i++) {
				for (int l = i+1; l < n; l++) {
					double xx0=Math.abs(xl[i]-xl[l]);
					double yy0=Math.abs(yl[i]-yl[l]);
					if (xx0 == xy0 && yy0 == xy0) {
						nt[l]=1;
					} else if (xx0 <= xy0 && yy0 <= xy0) {
						nt[l]=1;
					}
				}
			}
			jn=-1;
			for (int i = 0; i < n; i++) {
				if (nt[i] != 1) {
					jn=jn+1; xry[jn][0]=xl[i]; xry[jn][1]=yl[i];
				}
			}
			xry[0][2]=jn+1.0;

			return xry;
		}

	return xry;

	}

	/**
	 * Same reordering and near-duplicate removal as hairetu3, but for any n and with room for dic1
	 * points. Row 0, column 2 holds the kept count, which is 0 for n = 0.
	 */
	public double[][] hairetu2(int n,double[] xl,double[] yl) {
		int lt,jn;
		double rx,ry,wx,wy; 
		double[][] xry= new double[dic1][3];
		int[] nt= new int[dic1];

//------------------------------------------------------------------------------
		for (int i = 0; i < n; i++) { // rxをxの最大値として先頭に配置
			rx=xl[i]; 
			for (int l = 0; l < n; l++) {
				if ( xl[l] > rx ) {
						rx=xl[l]; ry=yl[l];
						wx=xl[i]; wy=yl[i]; 
						xl[i]=rx; yl[i]=ry; xl[l]=wx; yl[l]=wy;
						rx=xl[l];
				}
			}
		}
			for (int i = 0; i < n; i++) { // xが同じものはyの大きい順
			rx=xl[i]; ry=yl[i]; 
			for (int l = 0; l < n; l++) {
				if ( xl[l] == rx && yl[l] > ry ) {
						rx=xl[l]; ry=yl[l];
						wx=xl[i]; wy=yl[i]; 
						xl[i]=rx; yl[i]=ry; xl[l]=wx; yl[l]=wy;
						rx=xl[l]; ry=yl[i];
				}
			}
		}
		
//---------------------------------------------------------------重複点削除
			lt=n-1;
			for (int i = 0; i < lt; i++) {
				for (int l = i+1; l < n; l++) {
					double xx0=Math.abs(xl[i]-xl[l]);
					double yy0=Math.abs(yl[i]-yl[l]);
					if (xx0 <= xy0 && yy0 <= xy0) {
							nt[l]=1;
					}
				}
			}
			jn=-1;
			for (int i = 0; i < n; i++) {
				if (nt[i] != 1) {
					jn=jn+1; xry[jn][0]=xl[i]; xry[jn][1]=yl[i];
				}
			}
			xry[0][2]=jn+1.0f;		
			return xry;
	}
	/**
	 * Gives each point an angle around (xts, yts) in radians in [0, 2π), by quadrant from atan. A
	 * point up 1 and left 1 gets π + atan(-1), i.e. 135 degrees, and a point equal to the centre
	 * gets 0. Points and angles are then reordered by exchange passes on the angle and
	 * near-duplicates dropped. Kept rows hold x, y and angle, with the count in row 0, column 3.
	 */
	public double[][] hairetu_e(double xts,double yts,int n,double[] xl,double[] yl) {
		int lt,jn;
		double rx,xx,yy,ry,xy,wx,wy,wr,r0; 
		double[] rd= new double[dic1];
		double[][] xry= new double[dic1][4];
		int[] nt= new int[dic1];
//------------------------------------------------------------------------------
		double ra=Math.PI/180;
			for (int i = 0; i < n; i++) { // 角度を配列
			xx=xl[i]-xts; yy=yl[i]-yts; xy=0f;
			if (yy == 0 && xx > 0 ) { // 0 degree  
				xy=0f;
			} else if (xx == 0 && yy > 0 ) { // 90 degree
				xy=90f*ra;
			} else if (yy == 0 && xx < 0 ) { // 180 degree
				xy=180f*ra;
			} else if (xx == 0 && yy < 0 ) { // 270 degree
				xy=270f*ra;
			} else if (xx > 0 && yy > 0 ) { // 0 - 90 degree
				xy=Math.atan(yy/xx);
			} else if (xx < 0 && yy > 0) { // 90 - 180 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx < 0 && yy < 0) { // 180 - 270 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx > 0 && yy < 0) { // 270 - 360 degree
				xy=360f*ra+Math.atan(yy/xx);
			}
			rd[i]=xy;
		}

		for (int i = 0; i < n; i++) { // 角度の大きい順に配置
			r0=rd[i]; 
			for (int l = 0; l < n; l++) {
				if ( r0 < rd[l] ) {
						r0=rd[l]; rx=xl[l]; ry=yl[l];
						wr=rd[i]; wx=xl[i]; wy=yl[i]; 
						rd[i]=r0; xl[i]=rx; yl[i]=ry;
						rd[l]=wr; xl[l]=wx; yl[l]=wy;
						r0=rd[l];
				}
			}
		}

//---------------------------------------------------------------重複点削除
			int n2=n-1;
			for (int i = 0; i < n2; i++) {
				lt=i+1;
				for (int l = lt; l < n; l++) {
					double xx0=Math.abs(xl[i]-xl[l]);
					double yy0=Math.abs(yl[i]-yl[l]);
					if (xx0 <= xy0 && yy0 <= xy0) {
						nt[l]=1;
					}
				}
			}
			jn=-1;
			for (int i = 0; i < n; i++) {
				if (nt[i] != 1) {
					jn=jn+1; xry[jn][0]=xl[i]; xry[jn][1]=yl[i]; xry[jn][2]=rd[i];
				}
			}
			xry[0][3]=jn+1.0;		
		return xry;
	}


	/**
	 * Like hairetu2, but carries nc1 along with each point and writes line00.txt with the input
	 * list, the reordered list and the kept rows. Only points not yet flagged act as references
	 * when flagging near-duplicates. Rows hold x, y and the nc1 value, with the count in row 0,
	 * column 3; nc1 is reordered in place.
	 */
	public double[][] hairetu_y(int n,double[] xl9,double[] yl9,int[]  nc1) {
		int lt,jn,nr,nw;
		double rx,ry,wx,wy; 
		double[][] xry= new double[dic2][4];
		int[] nt= new int[dic2];
		
//---------------------------------------------------------------
		String file00 = Mesh_Data_Elem.pathn + "line00.txt";
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file00);
			OutputStreamWriter out = new OutputStreamWriter(fos, "SJIS");
			PrintWriter pw = new PrintWriter(out);
			
//---------------------------------------------------------------
			for (int i = 0; i < n; i++) { // 並び替え前
				pw.printf("%5d%5d%12.5f%12.5f%n",i+1,nc1[i],xl9[i],yl9[i]);
			}
			for (int i = 0; i < n; i++) { // rxをxの最大値として先頭に配置
				rx=xl9[i]; 
				for (int l = 0; l < n; l++) {
					if ( xl9[l] > rx ) {
						rx=xl9[l]; ry=yl9[l];
						nr=nc1[l];
						wx=xl9[i]; wy=yl9[i];
						nw=nc1[i];
						xl9[i]=rx; yl9[i]=ry;
						nc1[i]=nr;
						xl9[l]=wx; yl9[l]=wy;
						nc1[l]=nw;
						rx=xl9[l];
					}
				}
			}
			for (int i = 0; i < n; i++) { // xが同じものはyの大きい順
				rx=xl9[i]; ry=yl9[i]; 
				for (int l = 0; l < n; l++) {
					if ( xl9[l] == rx && yl9[l] > ry ) {
						rx=xl9[l]; ry=yl9[l];
						nr=nc1[l];
						wx=xl9[i]; wy=yl9[i]; 
						nw=nc1[i];
						xl9[i]=rx; yl9[i]=ry;
						nc1[i]=nr;
						xl9[l]=wx; yl9[l]=wy;
						nc1[l]=nw;
						ry=yl9[l];
					}
				}
			}
			
			for (int i = 0; i < n; i++) {
				pw.printf("%5d%12.5f%12.5f%n",i+1,xl9[i],yl9[i]);
			}

//---------------------------------------------------------------重複点削除
			int n2=n-1;
			for (int i = 0; i < n2; i++) {
				lt=i+1;
				if (nt[i] != 1) {
					for (int l = lt; l < n; l++) {
						double xx0=Math.abs(xl9[i]-xl9[l]);
						double yy0=Math.abs(yl9[i]-yl9[l]);
						if (xx0 <= xy0 && yy0 <= xy0) {
						nt[l]=1;
						}
					}
				}
			}
			jn=-1;
			for (int i = 0; i < n; i++) {
				if (nt[i] != 1) {
					jn=jn+1; xry[jn][0]=xl9[i]; xry[jn][1]=yl9[i]; xry[jn][2]=nc1[i];
					pw.printf("%5d%5d%12.5f%12.5f%n",jn+1,nc1[i]+1,xl9[i],yl9[i]);
				}
			}
			xry[0][3]=jn+1.0;
			pw.close();
			
		} catch (FileNotFoundException e) {System.out.println( "ファイルがありません" );
		} catch (IOException e) {System.out.println( "入出力エラーです" );}

			return xry;
	}

	/**
	 * Reorders four points by their angle around (xts, yts), as hairetu_e does, then returns them
	 * starting from the second: a, b, c, d comes back as b, c, d, a. The input arrays are
	 * reordered in place.
	 */
	public double[][] h_narabe(double xts,double yts,double[] xl,double[] yl) {
		double rx,ry,wr,wx,wy,xx,yy,xy,r0; 
		double[] rd= new double[4];
		double[][] xty= new double[4][2];
		double ra=Math.PI/180;
		int n=4;
		
			for (int i = 0; i < n; i++) { // 角度を配列
			xx=xl[i]-xts; yy=yl[i]-yts; xy=0f;
			if (yy == 0 && xx > 0 ) { // 0 degree  
				xy=0f;
			} else if (xx == 0 && yy > 0 ) { // 90 degree
				xy=90f*ra;
			} else if (yy == 0 && xx < 0 ) { // 180 degree
				xy=180f*ra;
			} else if (xx == 0 && yy < 0 ) { // 270 degree
				xy=270f*ra;
			} else if (xx > 0 && yy > 0 ) { // 0 - 90 degree
				xy=Math.atan(yy/xx);
			} else if (xx < 0 && yy > 0) { // 90 - 180 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx < 0 && yy < 0) { // 180 - 270 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx > 0 && yy < 0) { // 270 - 360 degree
				xy=360f*ra+Math.atan(yy/xx);
			}
			rd[i]=xy;
		}

		for (int i = 0; i < n; i++) { // 角度の大きい順に配置
			r0=rd[i]; 
			for (int l = 0; l < n; l++) {
				if ( r0 < rd[l] ) {
					r0=rd[l]; rx=xl[l]; ry=yl[l];
					wr=rd[i]; wx=xl[i]; wy=yl[i]; 
					rd[i]=r0; xl[i]=rx; yl[i]=ry;
					rd[l]=wr; xl[l]=wx; yl[l]=wy;
					r0=rd[l];
				}
			}
		}

		xty[0][0]=xl[1]; xty[0][1]=yl[1]; // 負節点以外の配置順に変更
		xty[1][0]=xl[2]; xty[1][1]=yl[2];
		xty[2][0]=xl[3]; xty[2][1]=yl[3];
		xty[3][0]=xl[0]; xty[3][1]=yl[0];
//---------------------------------------------------------------
		return xty;
	}

	/**
	 * Same as h_narabe but rotated by two: a, b, c, d comes back as c, d, a, b.
	 */
	public double[][] hs_narabe(double xts,double yts,double[] xl,double[] yl) {
		double rx,ry,wr,wx,wy,xx,yy,xy,r0; 
		double[] rd= new double[4];
		double[][] xty= new double[4][2];
		double ra=Math.PI/180;
		int n=4;
		
			for (int i = 0; i < n; i++) { // 角度を配列
			xx=xl[i]-xts; yy=yl[i]-yts; xy=0f;
			if (yy == 0 && xx > 0 ) { // 0 degree  
				xy=0f;
			} else if (xx == 0 && yy > 0 ) { // 90 degree
				xy=90f*ra;
			} else if (yy == 0 && xx < 0 ) { // 180 degree
				xy=180f*ra;
			} else if (xx == 0 && yy < 0 ) { // 270 degree
				xy=270f*ra;
			} else if (xx > 0 && yy > 0 ) { // 0 - 90 degree
				xy=Math.atan(yy/xx);
			} else if (xx < 0 && yy > 0) { // 90 - 180 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx < 0 && yy < 0) { // 180 - 270 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx > 0 && yy < 0) { // 270 - 360 degree
				xy=360f*ra+Math.atan(yy/xx);
			}
			rd[i]=xy;
		}

		for (int i = 0; i < n; i++) { // 角度の大きい順に配置
			r0=rd[i]; 
			for (int l = 0; l < n; l++) {
				if ( r0 < rd[l] ) {
					r0=rd[l]; rx=xl[l]; ry=yl[l];
					wr=rd[i]; wx=xl[i]; wy=yl[i]; 
					rd[i]=r0; xl[i]=rx; yl[i]=ry;
					rd[l]=wr; xl[l]=wx; yl[l]=wy;
					r0=rd[l];
				}
			}
		}
			
		xty[0][0]=xl[2]; xty[0][1]=yl[2]; // 負節点以外の配置順に変更
		xty[1][0]=xl[3]; xty[1][1]=yl[3];
		xty[2][0]=xl[0]; xty[2][1]=yl[0];
		xty[3][0]=xl[1]; xty[3][1]=yl[1];
//---------------------------------------------------------------
		return xty;
	}
	
	/**
	 * Takes four corners and drops one point of an equal adjacent pair among the first three,
	 * leaving a triangle. It finds each corner's angle around the given centre and its quadrant, 1
	 * for [0°, 90°) up to 4, then sorts by angle. A quad is rotated to start at the first corner
	 * in quadrant 3, else quadrant 2; a triangle follows a fixed table of quadrant patterns, its
	 * third corner repeated in row 3.
	 */
	public double[][] hs2_narabe(double xts,double yts,double[] xjf,double[] yjf) {
		double rx,ry,wr,wx,wy,xx,yy,xy,r0,pi90,pi180,pi270;
		int nr0,nwr,nse; 
		double[] rd= new double[4];
		double[] xl= new double[4];
		double[] yl= new double[4];
		int[] nd= new int[4];
		double[][] xty= new double[4][2];
		double ra=Math.PI/180;
		pi90=Math.PI/2;
		pi180=Math.PI;
		pi270=Math.PI+Math.PI/2;
		int n;
		
		if (xjf[0] == xjf[1] && yjf[0] == yjf[1]) {
			n=3; xl[0]=xjf[1]; yl[0]=yjf[1]; xl[1]=xjf[2]; yl[1]=yjf[2]; xl[2]=xjf[3]; yl[2]=yjf[3];
		} else if (xjf[1] == xjf[2] && yjf[1] == yjf[2]) {
			n=3; xl[0]=xjf[0]; yl[0]=yjf[0]; xl[1]=xjf[2]; yl[1]=yjf[2]; xl[2]=xjf[3]; yl[2]=yjf[3];
		} else if (xjf[2] == xjf[3] && yjf[2] == yjf[3]) {
			n=3; xl[0]=xjf[0]; yl[0]=yjf[0]; xl[1]=xjf[1]; yl[1]=yjf[1]; xl[2]=xjf[3]; yl[2]=yjf[3];
		} else {
			n=4; xl[0]=xjf[0]; yl[0]=yjf[0]; xl[1]=xjf[1]; yl[1]=yjf[1]; xl[2]=xjf[2]; yl[2]=yjf[2]; xl[3]=xjf[3]; yl[3]=yjf[3];
		}

		for (int i = 0; i < n; i++) { // 角度を配列
			xx=xl[i]-xts; yy=yl[i]-yts; xy=0f;
			if (yy == 0 && xx > 0 ) { // 0 degree  
				xy=0f;
			} else if (xx == 0 && yy > 0 ) { // 90 degree
				xy=90f*ra;
			} else if (yy == 0 && xx < 0 ) { // 180 degree
				xy=180f*ra;
			} else if (xx == 0 && yy < 0 ) { // 270 degree
				xy=270f*ra;
			} else if (xx > 0 && yy > 0 ) { // 0 - 90 degree
				xy=Math.atan(yy/xx);
			} else if (xx < 0 && yy > 0) { // 90 - 180 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx < 0 && yy < 0) { // 180 - 270 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx > 0 && yy < 0) { // 270 - 360 degree
				xy=360f*ra+Math.atan(yy/xx);
			}
			rd[i]=xy;
			
			if (xy < pi90 && xy >= 0) { nd[i]=1; 
			} else if (xy < pi180 && xy >= pi90 ) { nd[i]=2; 
			} else if (xy < pi270 && xy >= pi180 ) { nd[i]=3; 
			} else { nd[i]=4; }
		}
		
		for (int i = 0; i < n; i++) { // 角度の大きい順に配置
			r0=rd[i]; 
			for (int l = 0; l < n; l++) {
				if ( r0 < rd[l] ) {
					r0=rd[l]; nr0=nd[l]; rx=xl[l]; ry=yl[l];
					wr=rd[i]; nwr=nd[i]; wx=xl[i]; wy=yl[i]; 
					rd[i]=r0; nd[i]=nr0; xl[i]=rx; yl[i]=ry;
					rd[l]=wr; nd[l]=nwr; xl[l]=wx; yl[l]=wy;
					r0=rd[l];
				}
			}
		}

		if (n == 4) {
			nse=9;
			for (int m = 0; m < 4; m++) {
				if (nd[m] == 3 ) {nse=m; break;}
			}
			// Without any corner in quadrant 2 or 3, nse stays 9 and the result rows stay 0.
			if (nse == 9) {
				for (int m = 0; m < 4; m++) {
					if (nd[m] == 2 ) {nse=m;  break;}
				}
			}
			
			if (nse == 0) {
				xty[0][0]=xl[0]; xty[0][1]=yl[0];
				xty[1][0]=xl[1]; xty[1][1]=yl[1];
				xty[2][0]=xl[2]; xty[2][1]=yl[2];
				xty[3][0]=xl[3]; xty[3][1]=yl[3];
				return xty;
			} else if (nse == 1) {
				xty[0][0]=xl[1]; xty[0][1]=yl[1];
				xty[1][0]=xl[2]; xty[1][1]=yl[2];
				xty[2][0]=xl[3]; xty[2][1]=yl[3];
				xty[3][0]=xl[0]; xty[3][1]=yl[0];
				return xty;
			} else if (nse == 2) {
				xty[0][0]=xl[2]; xty[0][1]=yl[2];
				xty[1][0]=xl[3]; xty[1][1]=yl[3];
				xty[2][0]=xl[0]; xty[2][1]=yl[0];
				xty[3][0]=xl[1]; xty[3][1]=yl[1];
				return xty;
			} else if (nse == 3) {
				xty[0][0]=xl[3]; xty[0][1]=yl[3];
				xty[1][0]=xl[0]; xty[1][1]=yl[0];
				xty[2][0]=xl[1]; xty[2][1]=yl[1];
				xty[3][0]=xl[2]; xty[3][1]=yl[2];
			}

		} else if (n == 3) {
						
			if (nd[0] == 1 && nd[1] == 2 && nd[2] == 3) {
				xty[0][0]=xl[2]; xty[0][1]=yl[2]; // 負節点以外の配置順に変更
				xty[1][0]=xl[0]; xty[1][1]=yl[0];
				xty[2][0]=xl[1]; xty[2][1]=yl[1];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 2 && nd[1] == 3 && nd[2] == 4) {
				xty[0][0]=xl[1]; xty[0][1]=yl[1]; // 負節点以外の配置順に変更
				xty[1][0]=xl[2]; xty[1][1]=yl[2];
				xty[2][0]=xl[0]; xty[2][1]=yl[0];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 1 && nd[1] == 3 && nd[2] == 4) {
				xty[0][0]=xl[1]; xty[0][1]=yl[1]; // 負節点以外の配置順に変更
				xty[1][0]=xl[2]; xty[1][1]=yl[2];
				xty[2][0]=xl[0]; xty[2][1]=yl[0];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 1 && nd[1] == 2 && nd[2] == 4) {
				xty[0][0]=xl[1]; xty[0][1]=yl[1]; // 負節点以外の配置順に変更
				xty[1][0]=xl[2]; xty[1][1]=yl[2];
				xty[2][0]=xl[0]; xty[2][1]=yl[0];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 2 && nd[1] == 2 && nd[2] == 4) {
				xty[0][0]=xl[1]; xty[0][1]=yl[1]; // 負節点以外の配置順に変更
				xty[1][0]=xl[2]; xty[1][1]=yl[2];
				xty[2][0]=xl[0]; xty[2][1]=yl[0];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 1 && nd[1] == 3 && nd[2] == 3) {
				xty[0][0]=xl[1]; xty[0][1]=yl[1]; // 負節点以外の配置順に変更
				xty[1][0]=xl[2]; xty[1][1]=yl[2];
				xty[2][0]=xl[0]; xty[2][1]=yl[0];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 1 && nd[1] == 1 && nd[2] == 3) {
				xty[0][0]=xl[2]; xty[0][1]=yl[2]; // 負節点以外の配置順に変更
				xty[1][0]=xl[0]; xty[1][1]=yl[0];
				xty[2][0]=xl[1]; xty[2][1]=yl[1];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 2 && nd[1] == 4 && nd[2] == 4) {
				xty[0][0]=xl[0]; xty[0][1]=yl[0]; // 負節点以外の配置順に変更
				xty[1][0]=xl[1]; xty[1][1]=yl[1];
				xty[2][0]=xl[2]; xty[2][1]=yl[2];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else {
				xty[0][0]=xl[0]; xty[0][1]=yl[0]; // 負節点以外の配置順に変更
				xty[1][0]=xl[1]; xty[1][1]=yl[1];
				xty[2][0]=xl[2]; xty[2][1]=yl[2];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			}
		}

//---------------------------------------------------------------
		return xty;
	}

	
	/**
	 * Returns 0 when (xts, yts) counts as inside the n vertices in their given order, 1 otherwise.
	 * Each vertex gets an angle in degrees around the point, and every gap to the previous vertex
	 * must stay below 179.999; the gap at the vertex after the largest angle gets 360 added.
	 * Corners (1,1), (-1,1), (-1,-1), (1,-1) around (0,0) give gaps of 90, so 0; listed in
	 * reverse, the first gap is 315 - 45 = 270, so 1.
	 */
	public int naisou2(double xts,double yts,int n,double[] xl,double[] yl ) {
		double xx,yy,xy; 
		double[] rd= new double[100];
		double ra=Math.PI/180;
		for (int i = 0; i < n; i++) { // 角度を配列
			xx=xl[i]-xts; yy=yl[i]-yts;
				xy=0f;
			if (yy == 0 && xx > 0 ) { // 0 degree  
				xy=0f;
			} else if (xx == 0 && yy > 0 ) { // 90 degree
				xy=90f*ra;
			} else if (yy == 0 && xx < 0 ) { // 180 degree
				xy=180f*ra;
			} else if (xx == 0 && yy < 0 ) { // 270 degree
				xy=270f*ra;
			} else if (xx > 0 && yy > 0 ) { // 0 - 90 degree
				xy=Math.atan(yy/xx);
			} else if (xx < 0 && yy > 0) { // 90 - 180 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx < 0 && yy < 0) { // 180 - 270 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx > 0 && yy < 0) { // 270 - 360 degree
				xy=360f*ra+Math.atan(yy/xx);
			}
			rd[i]=xy/ra;
		}
			
		double rmax=0f; int nrn=0;
		for (int i = 0; i < n; i++) { // 最大角度の場所確認
			if (rd[i] > rmax) {rmax=rd[i]; nrn=i+1;}
		}
		// The index after the largest angle wraps to 0 when the largest angle is on the last
		// vertex.
		if (nrn > n-1) {nrn = 0;}	
		
//---------------------------------------------------------------
		double rro=0,rro1=0; int nsh=0;
		for (int i = 0; i < n; i++) { // 着目点内挿チェック
			
			if (i == 0 && nrn == 0) {
				rro = rd[0]-rd[n-1]+360f;
			} else if (i == 0 && nrn != 0) {
				rro = rd[0]-rd[n-1];
			} else if (i == nrn) { // 最大角点の次で一周分を補正
				rro = rd[i]-rd[i-1]+360f;
			} else {
				rro = rd[i]-rd[i-1];
			}
			rro1=rro1+rro;

			if (rro >= 179.999) {nsh=1;}
		}
		return nsh; // 内挿なら０を返す
	}
	
	/**
	 * Reorders the nlt1 keys with their paired lel1 values in place by the same exchange passes,
	 * and returns them as [key, value] rows in a 30000-row array.
	 */
	public int[][] seiretu(int n,int[] lel1,int[] nlt1) { // 数字並び替え
		int nrx,nry,nwx,nwy;
		int[][] nlls= new int[30000][2];
			for (int i = 0; i < n; i++) { // 大きい順に並び替え
			nrx=nlt1[i]; 
				for (int l = 0; l < n; l++) {
					if ( nlt1[l] > nrx ) {
							nrx=nlt1[l]; nry=lel1[l];
							nwx=nlt1[i]; nwy=lel1[i]; 
							nlt1[i]=nrx; lel1[i]=nry;
							nlt1[l]=nwx; lel1[l]=nwy;
							nrx=nlt1[l];
					}
				}
			}

			for (int i = 0; i < n; i++) {
				nlls[i][0]=nlt1[i]; nlls[i][1]=lel1[i];
			}
		
		return nlls;
	}

	
	/**
	 * Formats the value with %f, which gives six decimals rounded half up, then rounds that text
	 * half up to keta - 1 decimals. With keta 4, 2.34567 becomes "2.345670" and then 2.346; with
	 * keta 7 the second step keeps the six decimals from the first.
	 */
	public double roundingoff(double atai,int keta) { // 四捨五入
	String vas = String.format("%f",atai);
	BigDecimal bd = new BigDecimal(vas);
	return bd.setScale(keta-1,BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * Orders an element's corners for output. A quad with an equal adjacent pair, last and first
	 * included, is reduced to a triangle. Each corner's angle around the centroid and its quadrant
	 * are found and the corners sorted by angle. A quad is then rotated to start at the first
	 * corner in quadrant 3, else quadrant 2, and a triangle follows a fixed table of quadrant
	 * patterns with its third corner repeated in row 3.
	 */
	public double[][] narabe9(int nxy,double[] xjf,double[] yjf) {
		double rx,ry,wr,wx,wy,xx,yy,xy,r0,pi90,pi180,pi270;
		int nr0,nwr,nse,nxys1; 
		double[] rd= new double[4];
		double[] xl= new double[4];
		double[] yl= new double[4];
		double[] xl2= new double[4];
		double[] yl2= new double[4];
		int[] nd= new int[4];
		double[][] xty= new double[4][2];
		double ra=Math.PI/180;
		pi90=Math.PI/2;
		pi180=Math.PI;
		pi270=Math.PI+Math.PI/2;
		int n;
		double xts,yts;

		nxys1=nxy;

		if (nxys1 == 4) { // 重複点があれば３角形とする
		if (xjf[0] == xjf[1] && yjf[0] == yjf[1]) {
			xl2[0]=xjf[1]; yl2[0]=yjf[1]; xl2[1]=xjf[2]; yl2[1]=yjf[2]; xl2[2]=xjf[3]; yl2[2]=yjf[3]; nxys1=3;
		} else if (xjf[1] == xjf[2] && yjf[1] == yjf[2]) {
			xl2[0]=xjf[0]; yl2[0]=yjf[0]; xl2[1]=xjf[2]; yl2[1]=yjf[2]; xl2[2]=xjf[3]; yl2[2]=yjf[3]; nxys1=3;
		} else if (xjf[2] == xjf[3] && yjf[2] == yjf[3]) {
			xl2[0]=xjf[0]; yl2[0]=yjf[0]; xl2[1]=xjf[1]; yl2[1]=yjf[1]; xl2[2]=xjf[2]; yl2[2]=yjf[2]; nxys1=3;
		} else if (xjf[3] == xjf[0] && yjf[3] == yjf[0]) {
			xl2[0]=xjf[0]; yl2[0]=yjf[0]; xl2[1]=xjf[1]; yl2[1]=yjf[1]; xl2[2]=xjf[2]; yl2[2]=yjf[2]; nxys1=3;
		} 
		}
		
		// Copies the three kept corners into the caller's xjf and yjf, so the caller's arrays
		// change.
		if (nxys1 == 3) {
			nxy=3; xjf[0]=xl2[0]; yjf[0]=yl2[0]; xjf[1]=xl2[1]; yjf[1]=yl2[1]; xjf[2]=xl2[2]; yjf[2]=yl2[2];
		} 

		if (nxy == 3) {
			n=3; xts=(xjf[0]+xjf[1]+xjf[2])/3f; yts=(yjf[0]+yjf[1]+yjf[2])/3f; 
			xl[0]=xjf[0]; yl[0]=yjf[0]; xl[1]=xjf[1]; yl[1]=yjf[1]; xl[2]=xjf[2]; yl[2]=yjf[2];
		} else {
			n=4; xts=(xjf[0]+xjf[1]+xjf[2]+xjf[3])/4f; yts=(yjf[0]+yjf[1]+yjf[2]+yjf[3])/4f; 
			xl[0]=xjf[0]; yl[0]=yjf[0]; xl[1]=xjf[1]; yl[1]=yjf[1]; xl[2]=xjf[2]; yl[2]=yjf[2]; xl[3]=xjf[3]; yl[3]=yjf[3];
		}

		for (int i = 0; i < n; i++) { // 角度を配列
			xx=xl[i]-xts; yy=yl[i]-yts; xy=0f;
			if (yy == 0 && xx > 0 ) { // 0 degree  
				xy=0f;
			} else if (xx == 0 && yy > 0 ) { // 90 degree
				xy=90f*ra;
			} else if (yy == 0 && xx < 0 ) { // 180 degree
				xy=180f*ra;
			} else if (xx == 0 && yy < 0 ) { // 270 degree
				xy=270f*ra;
			} else if (xx > 0 && yy > 0 ) { // 0 - 90 degree
				xy=Math.atan(yy/xx);
			} else if (xx < 0 && yy > 0) { // 90 - 180 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx < 0 && yy < 0) { // 180 - 270 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx > 0 && yy < 0) { // 270 - 360 degree
				xy=360f*ra+Math.atan(yy/xx);
			}
			rd[i]=xy;
			
			if (xy < pi90 && xy >= 0) { nd[i]=1; 
			} else if (xy < pi180 && xy >= pi90 ) { nd[i]=2; 
			} else if (xy < pi270 && xy >= pi180 ) { nd[i]=3; 
			} else { nd[i]=4; }
		}
		
		for (int i = 0; i < n; i++) { // 角度の大きい順に配置
			r0=rd[i]; 
			for (int l = 0; l < n; l++) {
				if ( r0 < rd[l] ) {
					r0=rd[l]; nr0=nd[l]; rx=xl[l]; ry=yl[l];
					wr=rd[i]; nwr=nd[i]; wx=xl[i]; wy=yl[i]; 
					rd[i]=r0; nd[i]=nr0; xl[i]=rx; yl[i]=ry;
					rd[l]=wr; nd[l]=nwr; xl[l]=wx; yl[l]=wy;
					r0=rd[l];
				}
			}
		}

		if (n == 4) {
			nse=9;
			for (int m = 0; m < 4; m++) {
				if (nd[m] == 3 ) {nse=m; break;}
			}
			
			// When no corner lies in quadrant 2 or 3, nse stays 9, none of the branches below
			// fills xty, and it is returned all zero.
			if (nse == 9) {
				for (int m = 0; m < 4; m++) {
					if (nd[m] == 2 ) {nse=m;  break;}
				}
			}
			
			if (nse == 0) {
				xty[0][0]=xl[0]; xty[0][1]=yl[0];
				xty[1][0]=xl[1]; xty[1][1]=yl[1];
				xty[2][0]=xl[2]; xty[2][1]=yl[2];
				xty[3][0]=xl[3]; xty[3][1]=yl[3];
				return xty;
			} else if (nse == 1) {
				xty[0][0]=xl[1]; xty[0][1]=yl[1];
				xty[1][0]=xl[2]; xty[1][1]=yl[2];
				xty[2][0]=xl[3]; xty[2][1]=yl[3];
				xty[3][0]=xl[0]; xty[3][1]=yl[0];
				return xty;
			} else if (nse == 2) {
				xty[0][0]=xl[2]; xty[0][1]=yl[2];
				xty[1][0]=xl[3]; xty[1][1]=yl[3];
				xty[2][0]=xl[0]; xty[2][1]=yl[0];
				xty[3][0]=xl[1]; xty[3][1]=yl[1];
				return xty;
			} else if (nse == 3) {
				xty[0][0]=xl[3]; xty[0][1]=yl[3];
				xty[1][0]=xl[0]; xty[1][1]=yl[0];
				xty[2][0]=xl[1]; xty[2][1]=yl[1];
				xty[3][0]=xl[2]; xty[3][1]=yl[2];
			}

		} else if (n == 3) {

			if (nd[0] == 1 && nd[1] == 2 && nd[2] == 3) {
				xty[0][0]=xl[2]; xty[0][1]=yl[2]; // 負節点以外の配置順に変更
				xty[1][0]=xl[0]; xty[1][1]=yl[0];
				xty[2][0]=xl[1]; xty[2][1]=yl[1];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 2 && nd[1] == 3 && nd[2] == 4) {
				xty[0][0]=xl[1]; xty[0][1]=yl[1]; // 負節点以外の配置順に変更
				xty[1][0]=xl[2]; xty[1][1]=yl[2];
				xty[2][0]=xl[0]; xty[2][1]=yl[0];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 1 && nd[1] == 3 && nd[2] == 4) {
				xty[0][0]=xl[1]; xty[0][1]=yl[1]; // 負節点以外の配置順に変更
				xty[1][0]=xl[2]; xty[1][1]=yl[2];
				xty[2][0]=xl[0]; xty[2][1]=yl[0];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 1 && nd[1] == 2 && nd[2] == 4) {
				xty[0][0]=xl[1]; xty[0][1]=yl[1]; // 負節点以外の配置順に変更
				xty[1][0]=xl[2]; xty[1][1]=yl[2];
				xty[2][0]=xl[0]; xty[2][1]=yl[0];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 2 && nd[1] == 2 && nd[2] == 4) {
				xty[0][0]=xl[1]; xty[0][1]=yl[1]; // 負節点以外の配置順に変更
				xty[1][0]=xl[2]; xty[1][1]=yl[2];
				xty[2][0]=xl[0]; xty[2][1]=yl[0];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 1 && nd[1] == 3 && nd[2] == 3) {
				xty[0][0]=xl[1]; xty[0][1]=yl[1]; // 負節点以外の配置順に変更
				xty[1][0]=xl[2]; xty[1][1]=yl[2];
				xty[2][0]=xl[0]; xty[2][1]=yl[0];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 1 && nd[1] == 1 && nd[2] == 3) {
				xty[0][0]=xl[2]; xty[0][1]=yl[2]; // 負節点以外の配置順に変更
				xty[1][0]=xl[0]; xty[1][1]=yl[0];
				xty[2][0]=xl[1]; xty[2][1]=yl[1];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else if (nd[0] == 2 && nd[1] == 4 && nd[2] == 4) {
				xty[0][0]=xl[0]; xty[0][1]=yl[0]; // 負節点以外の配置順に変更
				xty[1][0]=xl[1]; xty[1][1]=yl[1];
				xty[2][0]=xl[2]; xty[2][1]=yl[2];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			} else {
				xty[0][0]=xl[0]; xty[0][1]=yl[0]; // 負節点以外の配置順に変更
				xty[1][0]=xl[1]; xty[1][1]=yl[1];
				xty[2][0]=xl[2]; xty[2][1]=yl[2];
				xty[3][0]=xty[2][0]; xty[3][1]=xty[2][1]; 
			}
			
		}

//---------------------------------------------------------------
		return xty;
	}
	
	/**
	 * Applies the same angle sort and rotation as narabe9 to three or four corners, but moves the
	 * node numbers in jxa instead of coordinates and returns them in a new array. There is no
	 * reduction of equal corners, and for a triangle slot 3 stays 0.
	 */
	public int[] jyunjyo(int nxy,double[] xjf,double[] yjf,int[] jxa) {
		double wr,xx,yy,xy,r0,pi90,pi180,pi270;
		int nse,nr0,nwr,sr0,swr; 
		double[] rd= new double[4];
		int[] nd= new int[4];
		int[] jxb= new int[4];
		int[] jxc= new int[4];
		double ra=Math.PI/180;
		pi90=Math.PI/2;
		pi180=Math.PI;
		pi270=Math.PI+Math.PI/2;
		int n;
		double xts,yts;

		if (nxy == 3) {
			n=3; xts=(xjf[0]+xjf[1]+xjf[2])/3f; yts=(yjf[0]+yjf[1]+yjf[2])/3f; 
		} else {
			n=4; xts=(xjf[0]+xjf[1]+xjf[2]+xjf[3])/4f; yts=(yjf[0]+yjf[1]+yjf[2]+yjf[3])/4f; 
		}

		for (int i = 0; i < n; i++) { // 角度を配列
			jxb[i]=jxa[i];
			xx=xjf[i]-xts; yy=yjf[i]-yts; xy=0f;
			if (yy == 0 && xx > 0 ) { // 0 degree  
				xy=0f;
			} else if (xx == 0 && yy > 0 ) { // 90 degree
				xy=90f*ra;
			} else if (yy == 0 && xx < 0 ) { // 180 degree
				xy=180f*ra;
			} else if (xx == 0 && yy < 0 ) { // 270 degree
				xy=270f*ra;
			} else if (xx > 0 && yy > 0 ) { // 0 - 90 degree
				xy=Math.atan(yy/xx);
			} else if (xx < 0 && yy > 0) { // 90 - 180 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx < 0 && yy < 0) { // 180 - 270 degree
				xy=180f*ra+Math.atan(yy/xx);
			} else if (xx > 0 && yy < 0) { // 270 - 360 degree
				xy=360f*ra+Math.atan(yy/xx);
			}
			rd[i]=xy;
			
			if (xy < pi90 && xy >= 0) { nd[i]=1; 
			} else if (xy < pi180 && xy >= pi90 ) { nd[i]=2; 
			} else if (xy < pi270 && xy >= pi180 ) { nd[i]=3; 
			} else { nd[i]=4; }
		}
		
		for (int i = 0; i < n; i++) { // 角度の大きい順に配置
			r0=rd[i]; 
			for (int l = 0; l < n; l++) {
				if ( r0 < rd[l] ) {
					r0=rd[l]; sr0=nd[l]; nr0=jxb[l];
					wr=rd[i]; swr=nd[i]; nwr=jxb[i]; 
					rd[i]=r0; nd[i]=sr0; jxb[i]=nr0;
					rd[l]=wr; nd[l]=swr; jxb[l]=nwr;
					r0=rd[l];
				}
			}
		}
		
		if (n == 4) {
			nse=9;
			for (int m = 0; m < 4; m++) {
				if (nd[m] == 3 ) {nse=m; break;}
			}
			
			if (nse == 9) {
				for (int m = 0; m < 4; m++) {
					if (nd[m] == 2 ) {nse=m;  break;}
				}
			}
			
			if (nse == 0) {
				jxc[0]=jxb[0]; jxc[1]=jxb[1]; jxc[2]=jxb[2]; jxc[3]=jxb[3];
				return jxc;
			} else if (nse == 1) {
				jxc[0]=jxb[1]; jxc[1]=jxb[2]; jxc[2]=jxb[3]; jxc[3]=jxb[0];
				return jxc;
			} else if (nse == 2) {
				jxc[0]=jxb[2]; jxc[1]=jxb[3]; jxc[2]=jxb[0]; jxc[3]=jxb[1];
				return jxc;
			} else if (nse == 3) {
				jxc[0]=jxb[3]; jxc[1]=jxb[0]; jxc[2]=jxb[1]; jxc[3]=jxb[2];
			}

		} else if (n == 3) {

			// The eight listed quadrant patterns each pick a rotation; any other pattern keeps the
			// sorted order.
			if (nd[0] == 1 && nd[1] == 2 && nd[2] == 3) {
				jxc[0]=jxb[2]; jxc[1]=jxb[0]; jxc[2]=jxb[1];
			} else if (nd[0] == 2 && nd[1] == 3 && nd[2] == 4) {
				jxc[0]=jxb[1]; jxc[1]=jxb[2]; jxc[2]=jxb[0];
			} else if (nd[0] == 1 && nd[1] == 3 && nd[2] == 4) {
				jxc[0]=jxb[1]; jxc[1]=jxb[2]; jxc[2]=jxb[0];
			} else if (nd[0] == 1 && nd[1] == 2 && nd[2] == 4) {
				jxc[0]=jxb[1]; jxc[1]=jxb[2]; jxc[2]=jxb[0];
			} else if (nd[0] == 2 && nd[1] == 2 && nd[2] == 4) {
				jxc[0]=jxb[1]; jxc[1]=jxb[2]; jxc[2]=jxb[0];
			} else if (nd[0] == 1 && nd[1] == 3 && nd[2] == 3) {
				jxc[0]=jxb[1]; jxc[1]=jxb[2]; jxc[2]=jxb[0];
			} else if (nd[0] == 1 && nd[1] == 1 && nd[2] == 3) {
				jxc[0]=jxb[2]; jxc[1]=jxb[0]; jxc[2]=jxb[1];
			} else if (nd[0] == 2 && nd[1] == 4 && nd[2] == 4) {
				jxc[0]=jxb[0]; jxc[1]=jxb[1]; jxc[2]=jxb[2];
			} else {
				jxc[0]=jxb[0]; jxc[1]=jxb[1]; jxc[2]=jxb[2];
			}

		}

//---------------------------------------------------------------
		return jxc;
	}
	
	
}
