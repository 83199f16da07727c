/*
 * Builds an SWT window for a DXF-to-mesh-data run and blocks in its event loop until the window is
 * closed. The file button stores the chosen path in filem1, its directory in pathn and an output
 * name in filem2, then runs FileRead at once; the create and reorder buttons return at once while
 * filem1 is null. Create reads the material number and the radio choices into the static fields
 * zai, el and ketago, then runs Polyline and Line_Elem in turn. Reorder sets el, nstart and filem3
 * and runs Narabekae_Elem. The exit button deletes temporary files in pathn and ends the program.
 */
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class Mesh_Data_Elem extends SelectionAdapter {
//オーナークラスの小Win.パーツ
  private Display display;
  /**
   * The handler tells widgets apart by comparing the event source with these array entries, so
   * each index must keep the widget the constructor put there.
   */
  private Text[] field = new Text[20];
  private Button[] button = new Button[20]; //ボタン用
  private Button[] rbun = new Button[20]; //ラジオボタン用
  static String filem1; //ファイルダイアログ引渡し用
  static String filem2; //ファイルダイアログ引渡し用
  static String filem3; //ファイルダイアログ引渡し用
  static String pathn; //←(分割時)ファイルの親ディレクトリ
  static Label[] label = new Label[20];
  static int zai = 0; //材料番号初期値
  //色各種
  private Color red;
  private Color remon; //薄黄色
  private Color blue;
  private Color cyan;
  private Color pink; //座標桁数ラベル用

  /**
   * Set from the radio buttons only when create or reorder is clicked, so they keep their last
   * values between clicks.
   */
  static int nstart, el, ketago; //次ｸﾗｽへ受渡し
  /**
   * Length of filem1, used to cut its last four characters when output names are built.
   */
  private int inputPathLength; //親ファイル名文字数

  /**
   * The constructor runs the whole window and its event loop, so this call returns only after the
   * window is closed.
   */
  public static void main(String[] args) {
    new Mesh_Data_Elem();
  }

  Mesh_Data_Elem() {
  //高さの初期設定
  int hstart = 5; //一番上の位置
  int hy0 = 30; //縦幅
  int hy1 = 5; //間幅
  int hy2 = 20; //ボタン・ラベルの高さ
  int[] he = new int[40];
  // Rows are 35 pixels apart starting at 5: he[0]=5, he[1]=40, he[4]=145; every widget below takes
  // its vertical position from these rows.
  for(int i = 0; i < 40; i++) {
    if (i == 0) {
      he[i] = hstart;
    }
    else {
      he[i] = he[i - 1] + hy0 + hy1; //位置データ配列作成
    }
  }
  //高さ計算終了

  //ここからウインドウにボタンなど配置
  display = new Display();
  Shell shell = new Shell(display);
  //タイトル名
  shell.setText("dxfファイルからメッシュデータ(#dat)作成");
  //変数設定
  red = new Color(display,255,0,0);
  remon = new Color(display,255,255,190); //黄色的
  blue = new Color(display,0,0, 255);
  cyan = new Color(display,210,255,255);
  pink = new Color(display,255,155,229);

  //共通変数など
  int np = 20; //ラベル縦幅

  //最初の壱個目のボタン
  button[0] = new Button(shell, SWT.PUSH);
  button[0].setText("#dxf(2004)ファイル選択");
  button[0].setBounds(10, he[0], 160, hy2 + 5);
  button[0].addSelectionListener(this);
  field[0] = new Text(shell, SWT.WRAP | SWT.MULTI | SWT.BORDER);
  field[0].setTextLimit(200); //200文字まで入力Text箱
  field[0].setBounds(20,he[1] - 5,560,65);
  button[1] = new Button(shell,SWT.PUSH); //実行ボタン
  button[1].setText("dat作成");
  button[1].setBounds(500, he[3] - 5, 70, hy2 + 5);
  button[1].addSelectionListener(this);
  //並び替えボタン
  button[2] = new Button(shell,SWT.PUSH | SWT.TOGGLE | SWT.WRAP);
  // SWT.TOGGLE makes this button stay pressed or released after each click; the handler checks
  // only the source, not that state.
  button[2].setText("並び替え");
  button[2].setBounds(500,he[4]+ np * 5 +10, 70, hy2 + 5);
  button[2].addSelectionListener(this);
  label[12] = new Label(shell, SWT.WRAP);
  label[12].setText("dat作成は左下からの節点・要素番号順序、並べ替えなら順序始点の選択と[並べ替え]");
  label[12].setBounds(345,he[4]+np*0+8,240,40);
  label[12].setForeground(blue);
  button[3] = new Button(shell, SWT.PUSH); //終了ボタン
  button[3].setText("終　了");
  button[3].setBounds(500,he[4]+np*7+5, 70, hy2 + 5);
  button[3].addSelectionListener(this);
  //材料選択ラベル
  label[10] = new Label(shell,SWT.NONE);
  label[10].setText("材料番号=0 →");
  label[10].setBounds(345,he[3]-1, 85,hy2);
   //注意書き
  label[11] = new Label(shell,SWT.NONE);
  label[11].setText("※変換が必要な場合のみ入力");
  label[11].setBounds(355,he[3]+17, 155,hy2);
  label[11].setForeground(red);
  //材料番号入力枠
  field[1] = new Text(shell, SWT.BORDER | SWT.RIGHT);
  field[1].setText("0");
  field[1].setTextLimit(5); //5文字限定
  field[1].setBounds(430,he[3]-3, 45,hy2);

  //計算結果表示用ラベル
  int haba = 240;
  label[0] = new Label(shell,SWT.NONE);
  label[0].setBounds(20,he[4]- np*2,haba-50,hy0/2);
  label[1] = new Label(shell,SWT.NONE);
  label[1].setBounds(20,he[4]- np*1,haba-50,hy0/2);
  label[2] = new Label(shell,SWT.NONE);
  label[2].setBounds(20,he[4]+ np*0,haba-40,hy0/2);
  label[3] = new Label(shell,SWT.NONE);
  label[3].setBounds(20,he[4]+ np*1,haba,hy0/2);
  label[4] = new Label(shell,SWT.NONE);
  label[4].setBounds(20,he[4]+ np*2,haba,hy0/2);
  label[5] = new Label(shell,SWT.NONE);
  label[5].setBounds(20,he[4]+ np*3,haba,hy0/2);
  label[6] = new Label(shell,SWT.NONE);
  label[6].setBounds(20,he[4]+ np*4,haba,hy0/2);
  label[7] = new Label(shell,SWT.NONE);
  label[7].setBounds(20,he[4]+ np*5,haba,hy0/2);
  label[8] = new Label(shell,SWT.NONE);
  label[8].setBounds(30,he[4]+ np*6,170,hy0/2);
  label[8].setForeground(blue);
  label[9] = new Label(shell,SWT.NONE);
  label[9].setBounds(30,he[4]+ np*7,170,hy0/2);
  label[9].setForeground(blue);

  //ラジオボタンとかを並べよう
  Group gr = new Group(shell,SWT.NULL); //左右上下始点選択
  gr.setText("節点・要素番号順序始点");
  gr.setBounds(380,he[4]+ np*2+7,160,60);
  gr.setBackground(remon);
  rbun[0]= new Button(gr,SWT.RADIO);
  rbun[0].setText("左－上");
  rbun[0].setBounds(15,15,60,22);
  rbun[0].setBackground(remon);
  // Radio buttons in one Group exclude each other, so with this default one of rbun[0..3] is
  // selected when reorder reads them.
  rbun[0].setSelection(true); //初期選択
  rbun[0].addSelectionListener(this);
  rbun[1]= new Button(gr,SWT.RADIO);
  rbun[1].setText("左－下");
  rbun[1].setBackground(remon);
  rbun[1].setBounds(15,35,60,22);
  rbun[1].addSelectionListener(this);
  rbun[2]= new Button(gr,SWT.RADIO);
  rbun[2].setText("右－上");
  rbun[2].setBackground(remon);
  rbun[2].setBounds(90,15,60,22);
  rbun[2].addSelectionListener(this);
  rbun[3]= new Button(gr,SWT.RADIO);
  rbun[3].setText("右－下");
  rbun[3].setBackground(remon);
  rbun[3].setBounds(90,35,60,22);
  rbun[3].addSelectionListener(this);

  //ELEMno or 材料順に並べるか選択
  Group gr2 = new Group(shell,SWT.NULL);
  gr2.setText("ELEM記載順序");
  gr2.setBounds(380,he[4]+ np*5+10,105,60);
  gr2.setBackground(cyan);
  rbun[4]= new Button(gr2,SWT.RADIO);
  rbun[4].setText("要素番号順");
  rbun[4].setBounds(15,15,75,22);
  rbun[4].setBackground(cyan);
  rbun[4].addSelectionListener(this);
  rbun[5]= new Button(gr2,SWT.RADIO);
  rbun[5].setText("材料番号順");
  rbun[5].setBounds(15,35,75,22);
  rbun[5].setBackground(cyan);
  rbun[5].setSelection(true); //初期選択
  rbun[5].addSelectionListener(this);
  //上の並び順選択グループの注意ラベル
  label[13] = new Label(shell,SWT.WRAP);
  label[13].setText("※[dat作成]・[並べ替え]の両方に有効→");
  label[13].setBounds(300,he[4]+ np*5+15,80,80);
  label[13].setForeground(red);
  //座標有効桁数表示用
  label[14] = new Label(shell,SWT.CENTER);
  label[14].setText("節点座標小数桁");
  label[14].setBounds(240,he[0]+ 5,90,18);
  label[14].setBackground(pink);
  //データ有効桁選択用
  Group gr3 = new Group(shell,SWT.NULL);
  // Holds the decimal-place choice that create reads into ketago; rbun[6] is the default.
  gr3.setBounds(335,he[0]-8,240,35);
  rbun[6]= new Button(gr3,SWT.RADIO);
  rbun[6].setText("小数点３桁(mm止め)");
  rbun[6].setBounds(10,10,135,22);
  rbun[6].setSelection(true); //初期選択
  rbun[6].addSelectionListener(this);
  rbun[7]= new Button(gr3,SWT.RADIO);
  rbun[7].setText("小数点４桁");
  rbun[7].setBounds(155,10,75,22);
  rbun[7].addSelectionListener(this);

  //大きさ及び、表示
  shell.setBounds(0, 0, 600, 360); //shell(Win)の大きさ・位置
  shell.open();
  // Dispatches queued events and sleeps when none are pending, until the user closes the shell.
  while (!shell.isDisposed()) { //ウインドウ表示の立ち上げ
    if (!display.readAndDispatch())
    display.sleep();
  }
}

  //以下サブルーチン（って感じ）
  public void widgetSelected(SelectionEvent e) {
    // Radio buttons also report here, but no branch matches them, so selecting one only changes
    // its own state.
    if (e.getSource() == button[0]) {
      Shell shell2 = new Shell(display);
      // open returns null on cancel, and that null is stored in filem1 even after an earlier
      // choice, so create and reorder stay inactive until a file is chosen again.
      FileDialog dialog = new FileDialog(shell2,SWT.OPEN);
      //filem1 = 入力元のファイル名
      filem1 = dialog.open();
      //キャンセル時は何もしない
      if (filem1 == null) {
        shell2.dispose();
        return;
      }
      //1階層親パス
      pathn =dialog.getFilterPath()+File.separator;
      // pathn, set just above, is the dialog's directory with a separator appended, so
      // menuFileExit can join temporary file names to it directly.
      field[0].setText(filem1);
      // The name cut below drops the last four characters, so "plan.dxf" gives filem2
      // "plan-j-左下.dat".
      inputPathLength = filem1.length(); //上で引き渡し
      //filem2 = 親dxfｻﾌｨｯｸｽなし+"-j-左下.dat"
      //採番像表示用に下左始点を用いる
      filem2 =
      filem1.substring(0,inputPathLength-4)+"-j-左下.dat";
      shell2.dispose(); //dispose破棄
      FileRead obj0 = new FileRead(); //一個目のクラス→この中に変数を仕込んであるのだ
      // Runs on the UI thread right after filem1 is set, since FileRead opens the file through
      // that static field; the window does not respond until it returns.
      obj0.main();
    }
    if (e.getSource() == button[1]) {
      if (filem1 == null) {return;} //ファイル未選択時は何もしない
      label[0].setText(""); //初期繰り返しの場合、リセット
      label[1].setText(""); //初期繰り返しの場合、リセット
      label[2].setText(""); //初期繰り返しの場合、リセット
      label[3].setText(""); //初期繰り返しの場合、リセット
      label[4].setText(""); //初期繰り返しの場合、リセット
      label[5].setText(""); //初期繰り返しの場合、リセット
      label[6].setText(""); //初期繰り返しの場合、リセット
      label[7].setText(""); //初期繰り返しの場合、リセット
      //String Zai(第２Text局所)は第２下線枠の文字列材料番号
      try{
      // Float parsing accepts decimals and the int cast truncates toward zero, so "12.7" gives zai
      // 12 and "-2.9" gives -2; text that is not a number gives 0.
      String Zai = field[1].getText();
      //材料番号の小数点以下切捨て(来ればこれも表示とかすれば今後やりいいが)
      zai = (int) Float.parseFloat(Zai);
      //上は局所のため、下を定義して次Classへ受渡し変数zai
      }
      catch (NumberFormatException error){
        zai = 0; //変換できない場合、初期値"0"にしたい
      }
      // One button in each group is always selected, so el (1 element order, 0 material order) and
      // ketago (1 for three places, 0 for four) are set on every click.
      if(rbun[4].getSelection()){el=1;}//要素番号順
      if(rbun[5].getSelection()){el=0;}//材料番号順
      if(rbun[6].getSelection()){ketago=1;}//有効小数点3桁
      if(rbun[7].getSelection()){ketago=0;}//有効小数点4桁
      //経過時間表示のための確認
      Calendar c = Calendar.getInstance();
      SimpleDateFormat sdf = new SimpleDateFormat();
      // The pattern prints the AM/PM marker, 12-hour time and milliseconds; label 8 gets the start
      // and label 9 the end, framing both runs below.
      sdf.applyPattern("a hh:mm:ss SSS  計算開始" );
      String ttt = sdf.format(c.getTime());
      label[8].setText(ttt);

      //次ＣｌａｓｓのＰｏｌｙｌｉｎｅへ受け渡し
      Polyline obj1 = new Polyline();
      // Polyline runs before Line_Elem, both synchronously, so label 9 is set only after both
      // return.
      obj1.main();
      //次ＣｌａｓｓのＬｉｎｅ＿Ｅｌｅｍへ受け渡し
      Line_Elem obj2 = new Line_Elem();
      obj2.main();

      Calendar c2 = Calendar.getInstance();
      SimpleDateFormat sdf2 = new SimpleDateFormat();
      sdf2.applyPattern("a hh:mm:ss SSS  計算終了" );
      String ttt2 = sdf2.format(c2.getTime());
      label[9].setText(ttt2);
    }
    // Reordering uses filem1 and inputPathLength, so before a file is chosen with button 0 it does
    // nothing.
    // nstart encodes the start corner: 11 is left-top, 12 left-bottom, 21 right-top and 22
    // right-bottom. filem3 names the matching output file.
    if (e.getSource() == button[2]) {
      if (filem1 == null) {return;} //ファイル未選択時は何もしない
      if(rbun[4].getSelection()){el=1;}//要素番号順
      if(rbun[5].getSelection()){el=0;}//材料番号順
      // Exactly one radio is selected, so exactly one of these branches sets nstart and filem3 on
      // each click.
      if(rbun[0].getSelection()){nstart=11;
        //スタート位置用ファイル名の左始点
        filem3 = filem1.substring(0,inputPathLength-4)+"-j-左上.dat";
      }//左上
      // This branch builds the same name as filem2.
      if(rbun[1].getSelection()){nstart=12;
        filem3 = filem1.substring(0,inputPathLength-4)+"-j-左下.dat";
      }//左下
      if(rbun[2].getSelection()){nstart=21;
        filem3 = filem1.substring(0,inputPathLength-4)+"-j-右上.dat";
      }//右上
      if(rbun[3].getSelection()){nstart=22;
        filem3 = filem1.substring(0,inputPathLength-4)+"-j-右下.dat";
      }//右下

      // Created after nstart, filem3 and el are set, so it runs with the values from this click.
      Narabekae_Elem obj3 = new Narabekae_Elem();
      obj3.main();
    }
    if (e.getSource() == button[3]) {
      menuFileExit(); //プログラムを終わらせる
    }
  }
  public void menuFileExit() {
  //tempファイル削除用
  File[] fi =new File[21];
  // Indices 0 to 17 are filled, in mixed order, and the loop stops at 18, so each of the eighteen
  // names is checked once.
  fi[0] = new File(pathn+"line1.txt");
  fi[1] = new File(pathn+"line2.txt");
  fi[2] = new File(pathn+"line3.txt");
  fi[3] = new File(pathn+"line4.txt");
  fi[4] = new File(pathn+"line5.txt");
  fi[5] = new File(pathn+"line6.txt");
  fi[6] = new File(pathn+"line7.txt");
  fi[7] = new File(pathn+"line42.txt");
  fi[8] = new File(pathn+"line61.txt");
  fi[9] = new File(pathn+"line62.txt");
  fi[10] = new File(pathn+"line63.txt");
  fi[12] = new File(pathn+"line71.txt");
  fi[15] = new File(pathn+"polyline.txt");
  fi[13] = new File(pathn+"line711.txt");
  fi[11] = new File(pathn+"line715.txt");
  fi[17] = new File(pathn+"line716.txt");
  fi[14] = new File(pathn+"line717.txt");
  fi[16] = new File(pathn+"line00.txt");
  // A missing file or a failed delete prints a message and the loop goes on to the next name.
  for(int i=0;i<18;i++){//総数
    if(fi[i].exists()){//対象ファイルがあれば
            if(fi[i].delete()){//かつ、正しく削除可能なら
              System.out.println("ファイルを削除しました");
            }
            else{//削除に失敗したら
              System.out.println("ファイルの削除に失敗しました");
            }
    }else{//対象ファイルが存在しなければ
          System.out.println("ファイルが見つかりません");
    }
  }
  // Ends the program with status 0 after every deletion attempt, whatever their results.
  System.exit(0);
 }
}
