/*
 * Reads the file named by Mesh_Data_Elem.filem1 as Shift_JIS text into allLines. It then finds the
 * first line that is exactly "ENTITIES" and copies every later line into the static line1, leaving
 * noca at the last filled index. On a missing file or a read error it prints a message and leaves
 * line1 and noca as they were.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileRead {
  //入力元#dxf①ファイル用クラス

  FileRead() {}
  //仮の行配列
  static String[] line1 = new String[1000000];
  //ファイルの全行を入れる
  private String[] allLines = new String[1000000];
  //1ファイルから1行を読み込み
  private String currentLine;
  //読み出しセクション
  private String[] sectionNames = { "ENTITIES", "AcDbLayerTableRecord",
          "AcDbEntity", "TABLES", "ENDSEC"};
  private int[] sectionNameLengths = { 8, 20, 10, 6, 6};
  //最終行
  int kkk;
  int entino;
  static int noca;//line1に入れた最終行の添字

  void main() {
    try{
        FileInputStream fis =
                new FileInputStream(Mesh_Data_Elem.filem1);
        InputStreamReader in =
                new InputStreamReader(fis, "SJIS");
        BufferedReader br = new BufferedReader(in);

      //各行の読み込み
       kkk = -1;
       while ((currentLine = br.readLine()) != null) {
         kkk++;
         allLines[kkk] = currentLine;
       }
       //ＢuffereReaderのClose
       br.close();
       // After the loop kkk is the last index, so for a 3-line file it goes from 2 to 3, the line
       // count used as the bound below.
       kkk++;//0からはじまる分、この段階で１足す

    //1.セクション「ENTITIES」の開始位置をみつける
     for(int i=0; i < kkk; i++){
        //ENTITIESの正確な位置の探索
        if(allLines[i].length() == sectionNameLengths[0]){
             currentLine =
             allLines[i].substring(0,sectionNameLengths[0]);

            if(currentLine.equals(sectionNames[0])){
              entino = i; break; //探査ストップ
            }
        }
     }//入力元１
     // Steps past the ENTITIES line itself; when no line matched, entino is still 0, so copying
     // starts at the file's second line.
     entino ++;//さらにENTITY行分を加える!!
   //以上１

    //2.次に、line1への配列入力分nocaをセット
    noca = -1;//0からスタートさせたい！
    // Example: with ENTITIES at index 3 of 10 lines, entino is 4, indices 4 to 9 land in
    // line1[0..5] and noca ends at 5.
    for (int i = entino; i < kkk; i++){
       noca++;
       line1[noca] = allLines[i];

    }

    }//try{のclose

    catch(FileNotFoundException e){
      System.out.println("ファイルがありません");
    }
    catch(IOException e){
      System.out.println("入出力エラーです");
    }
  }//void main閉じ

}//クラスの閉じ
