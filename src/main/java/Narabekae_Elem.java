/*
 * Reads a fixed-column mesh file of nodes and four-corner elements, reorders the nodes by their
 * coordinates and the elements by first-corner X with centroid Y for ties, renumbers both from 1,
 * and writes the result as COOR and ELEM sections. Settings come from static fields of
 * Mesh_Data_Elem: the input and output paths, nstart choosing the sort direction, el enabling a
 * group reorder, and ketago choosing the decimal places. All working state is held in instance
 * arrays that the constructor allocates, and main does reading, sorting, renumbering and writing
 * in one call. Elements are linked to their new node numbers by matching corner coordinates
 * against the sorted node list, not by old node IDs.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class Narabekae_Elem {

// フィールド変数
private int capacity = 30000;
private int nodeIds[];        //節点NO
private float nodeX[];         //X座標データ
private float nodeY[];             //Y座標データ
/**
 * Filled after node sorting as position plus one, so nodeNumber[j] is j+1 and belongs to
 * sortedX[j], sortedY[j].
 */
private int nodeNumber[];
/**
 * Node coordinates after reordering; a node's new number is its index here plus one, and element
 * corners are matched against these pairs by exact float equality.
 */
private float sortedX[];
private float sortedY[];
/**
 * Output element rows: elemNumber is the new sequential number, and the group and four corner
 * arrays hold values in the new node numbering.
 */
private int elemNumber[];
private int elemGroup[];
private int elemNode1[];
private int elemNode2[];
private int elemNode3[];
private int elemNode4[];
private int origElemNumber[];  //要素NO
private int origElemGroup[];       //要素G
private int origElemNode1[];       //要素節点1
private int origElemNode2[];       //要素節点2
private int origElemNode3[];       //要素節点3
private int origElemNode4[];       //要素節点4
private float centroidX[];        //図心X座標
/**
 * centroidY is swapped together with sortKeyX and sortKeyElem during element sorting, so
 * afterwards its index follows the sorted order, not the element's original row.
 */
private float centroidY[];             //図心Y座標
private float sortKeyX[];         //要素ソート用(選択ソート)
/**
 * Carries each element's original number through the key sorts so a sorted position can be mapped
 * back to origElemNumber and its corner coordinates.
 */
private int sortKeyElem[];
/**
 * cornerX[l][c] and cornerY[l][c] hold corner c, 0 to 3, of the element in row l after the
 * ascending element-number sort.
 */
private float cornerX[][];
private float cornerY[][];

private String msg;            //ファイルから読みだした1行文字列
private String part1;          //msgから抜き出した項目
private String part2;
private String part3;
private String part4;
private String part5;
private String part6;
private float value1;         //part1から変換した数値
private float value2;
private float value3;
private float value4;
private float value5;
private float value6;
private int nodeCount;         //節点数
private int elemCount;             //要素数
private int maxMaterial;      //材料番号最大値
private float avgX;            //要素の図心
private float avgY;

private int a1,a2,a3,a4,a5,a6;//並べ替え用変数
private int b1,b2,b3,b4,b5,b6;
private float d1;          //ソートキー(選択ソート)
private float d2;
private int d3;
private float e1;          //ソート中スワップ用
private float e2;
private int e3;


/**
 * Every array starts filled with zeros, so a corner whose node ID is never found keeps zero
 * coordinates on a fresh instance.
 */
Narabekae_Elem() {
nodeIds = new int[capacity];       //配列の確保
nodeX = new float[capacity];
nodeY = new float[capacity];
nodeNumber = new int[capacity];
sortedX = new float[capacity];
sortedY = new float[capacity];
elemNumber = new int[capacity];
elemGroup = new int[capacity];
elemNode1 = new int[capacity];
elemNode2 = new int[capacity];
elemNode3 = new int[capacity];
elemNode4 = new int[capacity];
origElemNumber = new int[capacity];
origElemGroup = new int[capacity];
origElemNode1 = new int[capacity];
origElemNode2 = new int[capacity];
origElemNode3 = new int[capacity];
origElemNode4 = new int[capacity];
centroidX = new float[capacity];
centroidY = new float[capacity];
sortKeyX = new float[capacity];
sortKeyElem = new int[capacity];
cornerX = new float[capacity][4];
cornerY = new float[capacity][4];
}
///////////////////////////////////////////////////

void main() {

// Only FileNotFoundException and IOException are caught; a missing line makes readLine return null
// and substring throw NullPointerException, and a short line or blank numeric field throws an
// unchecked exception that leaves main.
try {
FileInputStream fistr = new FileInputStream(Mesh_Data_Elem.filem2); // 入力ファイルのオープン
// Both the input and the output use the SJIS charset.
InputStreamReader isr = new InputStreamReader(fistr,"SJIS");
BufferedReader br = new BufferedReader(isr);
// The first line is read and discarded; the three counts come from the second.
msg = br.readLine();
msg = br.readLine();
part1 = msg.substring(0,5);  //2行目の先頭5文字を抜き出す
part2 = msg.substring(5,10);
part3 = msg.substring(10,15);
// Float.parseFloat trims surrounding spaces, so right-aligned fields such as "   12" parse; the
// values are then truncated to int.
value1 = Float.parseFloat(part1);   //文字型から数値型に変換
value2 = Float.parseFloat(part2);
value3 = Float.parseFloat(part3);
nodeCount = (int)value1;                    //節点数
elemCount = (int)value2;
maxMaterial= (int)value3;

msg = br.readLine();  //空白行を読みとばす
msg = br.readLine();
// Exactly nodeCount rows are read, so the count on the second line must match the node rows that
// follow.
for (int i=0; i<nodeCount; i++) {
//節点データ----
msg = br.readLine();
// Node number in columns 0-5, X in 10-20, Y in 20-30; columns 5-10 are not read.
part1 = msg.substring(0,5);
part2 = msg.substring(10,20);
part3 = msg.substring(20,30);


value1 = Float.parseFloat(part1);
value2 = Float.parseFloat(part2);
value3 = Float.parseFloat(part3);

nodeIds[i] = (int)value1;
nodeX[i] = value2;
nodeY[i] = value3;

}

msg = br.readLine();  //空白行を読みとばす
msg = br.readLine();
// Element rows hold six 5-character fields: number, group and four node IDs.
for (int i=0; i<elemCount; i++) {
//要素データ----
msg = br.readLine();
part1 = msg.substring(0,5);
part2 = msg.substring(5,10);
part3 = msg.substring(10,15);
part4 = msg.substring(15,20);
part5 = msg.substring(20,25);
part6 = msg.substring(25,30);

value1 = Float.parseFloat(part1);
value2 = Float.parseFloat(part2);
value3 = Float.parseFloat(part3);
value4 = Float.parseFloat(part4);
value5 = Float.parseFloat(part5);
value6 = Float.parseFloat(part6);

origElemNumber [i] = (int)value1;
origElemGroup [i] = (int)value2;
origElemNode1[i] = (int)value3;
origElemNode2[i] = (int)value4;
origElemNode3[i] = (int)value5;
origElemNode4[i] = (int)value6;

}
// Everything after this point works only on the arrays.
br.close();

//*******************************読み込み***************
//要素ソート
//選択ソート
for(int j=0; j<elemCount; j++){          //先頭要素NOを選択する
  // Exchange sort: for each j every k is scanned, and rows are swapped when origElemNumber[k]
  // exceeds the current value at j, with a1 following the new value at j; numbers 3,1,2 end as
  // 1,2,3. All six arrays move together.
  a1 = origElemNumber[j];
  for(int k=0; k<elemCount; k++){        //より大きい値の要素があれば
          if(origElemNumber[k] > a1){      //入れ替える
                  a1 = origElemNumber[k];
          a2=origElemGroup[k];
          a3=origElemNode1[k]; a4=origElemNode2[k]; a5=origElemNode3[k]; a6=origElemNode4[k];
          b1 = origElemNumber[j];
          b2=origElemGroup[j];
          b3=origElemNode1[j]; b4=origElemNode2[j]; b5=origElemNode3[j]; b6=origElemNode4[j];

          origElemNumber[j]=a1;
          origElemGroup[j]=a2;
          origElemNode1[j]=a3; origElemNode2[j]=a4; origElemNode3[j]=a5; origElemNode4[j]=a6;
          origElemNumber[k]=b1;
          origElemGroup[k]=b2;
          origElemNode1[k]=b3; origElemNode2[k]=b4; origElemNode3[k]=b5; origElemNode4[k]=b6;
  }}}

// 要素cornerの設定
for(int l=0; l<elemCount; l++){
      // Linear search over all nodes for each corner; a node ID listed twice takes its last match,
      // and an ID never found leaves that corner as it was.
      for(int m=0; m<nodeCount; m++){
        if(origElemNode1[l] == nodeIds[m]){
                cornerX[l][0] = nodeX[m];
                cornerY[l][0] = nodeY[m];
        }
        if(origElemNode2[l] == nodeIds[m]){
                cornerX[l][1] = nodeX[m];
                cornerY[l][1] = nodeY[m];
        }
        if(origElemNode3[l] == nodeIds[m]){
                cornerX[l][2] = nodeX[m];
                cornerY[l][2] = nodeY[m];
        }
        if(origElemNode4[l] == nodeIds[m]){
                cornerX[l][3] = nodeX[m];
                cornerY[l][3] = nodeY[m];
  }}

// 図心を求める(節点3と節点4が同じなら三角形)
if (origElemNode3[l] == origElemNode4[l] ) {
       // Example: corners (0,0), (3,0), (0,3) with node 3 repeated as node 4 give (1,1); a square
       // (0,0), (2,0), (2,2), (0,2) gives (1,1) from the four-corner branch.
       avgX = (cornerX[l][0]+cornerX[l][1]+cornerX[l][2])/3;
       avgY = (cornerY[l][0]+cornerY[l][1]+cornerY[l][2])/3;
} else {
       avgX = (cornerX[l][0]+cornerX[l][1]+cornerX[l][2]+cornerX[l][3])/4;
       avgY = (cornerY[l][0]+cornerY[l][1]+cornerY[l][2]+cornerY[l][3])/4;
  }
centroidX[l] = avgX;
centroidY[l] = avgY;

//並べ替え要素ソート前の準備
sortKeyX[l] = cornerX[l][0]; // 1st corner X coord
sortKeyElem[l] = origElemNumber[l]; // Element NO   あとで使う
}// elemCount loop

/////1st sort of node input/////
// 節点ソート前の準備
if (Mesh_Data_Elem.nstart<20){ //X座標の昇順
        // The sort works on copies, so nodeX and nodeY keep input order.
        for (int l=0; l<nodeCount; l++) {
                sortedX[l] = nodeX[l];
                sortedY[l] = nodeY[l];
        }
// 節点ソート
for(int j=0; j<nodeCount; j++){
                    // A swap happens when sortedX[k] exceeds rx and moves the X and Y pair
                    // together; afterwards rx is reset to the value just moved to k, not to the
                    // new sortedX[j], so later comparisons use that value.
                    float rx = sortedX[j];
for (int k=0; k<nodeCount; k++){
if(sortedX[k] > rx){
                  rx = sortedX[k]; // 新しいrx
        float ry = sortedY[k]; // 入替用
        float wx = sortedX[j];
        float wy = sortedY[j];
        sortedX[j]=rx;
        sortedY[j]=ry;
        sortedX[k]=wx;
        sortedY[k]=wy;
        rx = sortedX[k]; // 入替後に再設定
}}}

// The secondary pass only reorders nodes whose X values are exactly equal. nstart 11 puts the
// larger Y first (from the top); any other value below 20 puts the smaller Y first.
if (Mesh_Data_Elem.nstart==11) {
// Only exact float equality of X counts as a tie here, so 1.0 and 1.0001 are never reordered by
// this pass.
for(int j=0; j<nodeCount; j++){
                    float rx = sortedX[j];
                    float ry = sortedY[j];
for(int k=0; k< nodeCount ;k++){   //同じ場合は'y'が小さい値を優先
if((sortedX[k] == rx) && (sortedY[k] < ry)){
     rx=sortedX[k];
     ry=sortedY[k];
     float wx=sortedX[j];
     float wy=sortedY[j];
     sortedX[j]=rx;
     sortedY[j]=ry;
     sortedX[k]=wx;
     sortedY[k]=wy;
}}}

}else{
for(int j=0; j<nodeCount; j++){
                    float rx = sortedX[j];
                    float ry = sortedY[j];
for(int k=0; k< nodeCount ;k++){   //同じ場合は'y'が大きい値を優先
if((sortedX[k] == rx) && (sortedY[k] > ry)){
     rx=sortedX[k];
     ry=sortedY[k];
     float wx=sortedX[j];
     float wy=sortedY[j];
     sortedX[j]=rx;
     sortedY[j]=ry;
     sortedX[k]=wx;
     sortedY[k]=wy;
}}}
}
} else if(Mesh_Data_Elem.nstart>=20){ //X座標の降順
        for (int l=0; l<nodeCount; l++) { //節点座標をコピー
                sortedX[l] = nodeX[l];
                sortedY[l] = nodeY[l];
        }
// 節点ソート
for(int j=0; j<nodeCount; j++){
                    // Same scheme as the pass for nstart below 20, with the comparison reversed to
                    // sortedX[k] < rx.
                    float rx = sortedX[j];
for (int k=0; k<nodeCount; k++){
if(sortedX[k] < rx){
                  rx = sortedX[k]; // 新しいrx
        float ry = sortedY[k]; // 入替用
        float wx = sortedX[j];
        float wy = sortedY[j];
        sortedX[j]=rx;
        sortedY[j]=ry;
        sortedX[k]=wx;
        sortedY[k]=wy;
        rx = sortedX[k]; // 入替後に再設定
}}}

// This mirrors the branch above for nstart 20 and above. nstart 21 puts the larger Y first among
// equal X; other values put the smaller Y first.
if (Mesh_Data_Elem.nstart==21) {
for(int j=0; j<nodeCount; j++){
                    float rx = sortedX[j];
                    float ry = sortedY[j];
for(int k=0; k< nodeCount ;k++){   //同じ場合は'y'が小さい値を優先
if((sortedX[k] == rx) && (sortedY[k] < ry)){
     rx=sortedX[k];
     ry=sortedY[k];
     float wx=sortedX[j];
     float wy=sortedY[j];
     sortedX[j]=rx;
     sortedY[j]=ry;
     sortedX[k]=wx;
     sortedY[k]=wy;
}}}

}else{
for(int j=0; j<nodeCount; j++){
                    float rx = sortedX[j];
                    float ry = sortedY[j];
for(int k=0; k< nodeCount ;k++){   //同じ場合は'y'が大きい値を優先
if((sortedX[k] == rx) && (sortedY[k] > ry)){
     rx=sortedX[k];
     ry=sortedY[k];
     float wx=sortedX[j];
     float wy=sortedY[j];
     sortedX[j]=rx;
     sortedY[j]=ry;
     sortedX[k]=wx;
     sortedY[k]=wy;
}}}
}
} // nstart
// New node numbers are positions plus one; the element mapping below relies on this when it writes
// l+1.
for(int j=0; j<nodeCount; j++){ //Node Number
        nodeNumber[j] = j+1;
        }
//3rd sort element//
// sort element
if (Mesh_Data_Elem.nstart<20) {
// Swaps when sortKeyX[k] is below d1, and d1 follows the new value at j, moving sortKeyX,
// centroidY and sortKeyElem together; traced on keys 1,3,2 this pass gives 3,2,1.
for(int j=0; j<elemCount; j++){
                    d1 = sortKeyX[j];
for(int k=0; k<elemCount; k++){
if(sortKeyX[k] < d1){
                   d1 = sortKeyX[k]; // new d1
         d2 = centroidY[k];
         d3 = sortKeyElem[k];
         e1 = sortKeyX[j];
         e2 = centroidY[j];
         e3 = sortKeyElem[j];
         sortKeyX[j]=d1;
         centroidY[j]=d2;
         sortKeyElem[j]=d3;
         sortKeyX[k]=e1;
         centroidY[k]=e2;
         sortKeyElem[k]=e3;
}}}

// The break stops the scan of k at the first element whose X and Y both equal d1 and d2; with no
// swap before it, that is k equal to j, so only earlier positions are examined.
for(int j=0; j<elemCount; j++){
                   d1 = sortKeyX[j];
                   d2 = centroidY[j];
for(int k=0; k<elemCount; k++){
if((sortKeyX[k] == d1) && (centroidY[k] < d2)){
      d1=sortKeyX[k];
      d2=centroidY[k];
      d3=sortKeyElem[k];
      e1=sortKeyX[j];
      e2=centroidY[j];
      e3=sortKeyElem[j];
      sortKeyX[j]=d1;
      centroidY[j]=d2;
      sortKeyElem[j]=d3;
      sortKeyX[k]=e1;
      centroidY[k]=e2;
      sortKeyElem[k]=e3;
      d1=sortKeyX[k];
      d2=centroidY[k];
      }else if ((sortKeyX[k] == d1) && (centroidY[k] == d2)) {
          break;
}}}

// Swaps whenever sortKeyX[k] is greater than d1 minus 0.49, with d1 reset to the value moved to k
// after each swap; it runs on the order left by the two passes above.
for(int j=0; j<elemCount; j++){
                   d1 = sortKeyX[j];
for(int k=0; k<elemCount; k++){
if(sortKeyX[k]-0.49 > d1 || sortKeyX[k]+0.49 > d1){
      d1=sortKeyX[k];
      d2=centroidY[k];
      d3=sortKeyElem[k];
      e1=sortKeyX[j];
      e2=centroidY[j];
      e3=sortKeyElem[j];
      sortKeyX[j]=d1;
      centroidY[j]=d2;
      sortKeyElem[j]=d3;
      sortKeyX[k]=e1;
      centroidY[k]=e2;
      sortKeyElem[k]=e3;
      d1=sortKeyX[k];
}}}

// Elements whose key X values differ by less than 0.49 count as the same column. With nstart 11
// the larger centroid Y comes first (from the top); otherwise the smaller Y comes first.
if(Mesh_Data_Elem.nstart==11){
// Example: keys 10.0 and 10.3, 0.3 apart, are ordered by centroid Y, while 10.0 and 10.5 are not;
// d1 and d2 are reset to the values moved to k after each swap.
for(int j=0; j<elemCount; j++){
                    d1 = sortKeyX[j];
                    d2 = centroidY[j];
for(int k=0; k< elemCount ;k++){   //Xがほぼ同じ場合は'y'が小さい値を優先
if((Math.abs(sortKeyX[k]-d1)<0.49) && (centroidY[k]<d2)){
     d1=sortKeyX[k];
     d2=centroidY[k];
     d3=sortKeyElem[k];
     e1=sortKeyX[j];
     e2=centroidY[j];
     e3=sortKeyElem[j];

     sortKeyX[j]=d1;
     centroidY[j]=d2;
     sortKeyElem[j]=d3;
     sortKeyX[k]=e1;
     centroidY[k]=e2;
     sortKeyElem[k]=e3;
     d1=sortKeyX[k];
     d2=centroidY[k];
}}}

}else{
for(int j=0; j<elemCount; j++){
                    d1 = sortKeyX[j];
                    d2 = centroidY[j];
for(int k=0; k< elemCount ;k++){   //Xがほぼ同じ場合は'y'が大きい値を優先
if((Math.abs(sortKeyX[k]-d1)<0.49) && (centroidY[k]>d2)){
     d1=sortKeyX[k];
     d2=centroidY[k];
     d3=sortKeyElem[k];
     e1=sortKeyX[j];
     e2=centroidY[j];
     e3=sortKeyElem[j];
     sortKeyX[j]=d1;
     centroidY[j]=d2;
     sortKeyElem[j]=d3;
     sortKeyX[k]=e1;
     centroidY[k]=e2;
     sortKeyElem[k]=e3;
     d1=sortKeyX[k];
     d2=centroidY[k];
}}}
}
} else if(Mesh_Data_Elem.nstart>=20){
// Mirror of the key sort above with the comparison reversed to sortKeyX[k] > d1; traced on keys
// 1,3,2 this pass gives 1,2,3.
for(int j=0; j<elemCount; j++){
                   d1 = sortKeyX[j];
for(int k=0; k<elemCount; k++){
if(sortKeyX[k] > d1){
                   d1 = sortKeyX[k]; // 新しいd1
         d2 = centroidY[k];
         d3 = sortKeyElem[k];
         e1 = sortKeyX[j];
         e2 = centroidY[j];
         e3 = sortKeyElem[j];
         sortKeyX[j]=d1;
         centroidY[j]=d2;
         sortKeyElem[j]=d3;
         sortKeyX[k]=e1;
         centroidY[k]=e2;
         sortKeyElem[k]=e3;
}}}

// Same exact-equality tie pass and break rule as in the branch for nstart below 20.
for(int j=0; j<elemCount; j++){
                   d1 = sortKeyX[j];
                   d2 = centroidY[j];
for(int k=0; k<elemCount; k++){
if((sortKeyX[k] == d1) && (centroidY[k] < d2)){
      d1=sortKeyX[k];
      d2=centroidY[k];
      d3=sortKeyElem[k];
      e1=sortKeyX[j];
      e2=centroidY[j];
      e3=sortKeyElem[j];
      sortKeyX[j]=d1;
      centroidY[j]=d2;
      sortKeyElem[j]=d3;
      sortKeyX[k]=e1;
      centroidY[k]=e2;
      sortKeyElem[k]=e3;
      d1=sortKeyX[k];
      d2=centroidY[k];
}else if ((sortKeyX[k] == d1) && (centroidY[k] == d2)) {
break;
}}}

// Swaps whenever sortKeyX[k] is less than d1 plus 0.49, with d1 reset to the value moved to k
// after each swap.
for(int j=0; j<elemCount; j++){
                   d1 = sortKeyX[j];
for(int k=0; k<elemCount; k++){
if(sortKeyX[k]-0.49 < d1 || sortKeyX[k]+0.49 < d1){
    d1=sortKeyX[k];
    d2=centroidY[k];
    d3=sortKeyElem[k];
    e1=sortKeyX[j];
    e2=centroidY[j];
    e3=sortKeyElem[j];
    sortKeyX[j]=d1;
    centroidY[j]=d2;
    sortKeyElem[j]=d3;
    sortKeyX[k]=e1;
    centroidY[k]=e2;
    sortKeyElem[k]=e3;
    d1=sortKeyX[k];
}}}

// This mirrors the branch above for nstart 20 and above, with the same 0.49 tolerance. nstart 21
// puts the larger centroid Y first.
if(Mesh_Data_Elem.nstart==21){
for(int j=0; j<elemCount; j++){
                    d1 = sortKeyX[j];
                    d2 = centroidY[j];
for(int k=0; k< elemCount ;k++){   //Xがほぼ同じ場合は'y'が小さい値を優先
if((Math.abs(sortKeyX[k]-d1)<0.49) && (centroidY[k]<d2)){
     d1=sortKeyX[k];
     d2=centroidY[k];
     d3=sortKeyElem[k];
     e1=sortKeyX[j];
     e2=centroidY[j];
     e3=sortKeyElem[j];
     sortKeyX[j]=d1;
     centroidY[j]=d2;
     sortKeyElem[j]=d3;
     sortKeyX[k]=e1;
     centroidY[k]=e2;
     sortKeyElem[k]=e3;
     d1=sortKeyX[k];
     d2=centroidY[k];
}}}

}else{
for(int j=0; j<elemCount; j++){
                    d1 = sortKeyX[j];
                    d2 = centroidY[j];
for(int k=0; k< elemCount ;k++){   //Xがほぼ同じ場合は'y'が大きい値を優先
if((Math.abs(sortKeyX[k]-d1)<0.49) && (centroidY[k]>d2)){
     d1=sortKeyX[k];
     d2=centroidY[k];
     d3=sortKeyElem[k];
     e1=sortKeyX[j];
     e2=centroidY[j];
     e3=sortKeyElem[j];
     sortKeyX[j]=d1;
     centroidY[j]=d2;
     sortKeyElem[j]=d3;
     sortKeyX[k]=e1;
     centroidY[k]=e2;
     sortKeyElem[k]=e3;
     d1=sortKeyX[k];
     d2=centroidY[k];
}}}
}
} // nstart
// For each sorted position j, the element whose original number equals sortKeyElem[j] is found,
// its group is copied, and each of its corners is looked up in the sorted node list to get the new
// node number.
for(int j=0; j<elemCount; j++){
        elemNumber[j] = j+1;
        for(int k=0; k<elemCount; k++){
        if (sortKeyElem[j] == origElemNumber[k]) {
                elemGroup[j] = origElemGroup[k];
                // The corner row is taken at element number minus one, which is row k only when
                // the sorted element numbers run 1,2,3 without gaps; element 5 reads cornerX[4].
                int f = origElemNumber[k]-1; //corner配列の添字

        for(int l=0; l<nodeCount; l++){
        // Both coordinates must match exactly; if two nodes share a position the later index wins,
        // and if none matches, elemNode1[j] keeps its earlier value.
        if (cornerX[f][0] == sortedX[l] && cornerY[f][0] == sortedY[l]){
                elemNode1[j] = l+1 ;}}
        for(int l=0; l<nodeCount; l++){
        if (cornerX[f][1] == sortedX[l] && cornerY[f][1] == sortedY[l]){
                elemNode2[j] = l+1 ;}}
        for(int l=0; l<nodeCount; l++){
        if (cornerX[f][2] == sortedX[l] && cornerY[f][2] == sortedY[l]){
                elemNode3[j] = l+1 ;}}
        for(int l=0; l<nodeCount; l++){
        if (cornerX[f][3] == sortedX[l] && cornerY[f][3] == sortedY[l]){
                elemNode4[j] = l+1 ;}} // sortedXの順番に並んでいるので、l+1が節点番号になる。
     }}}

//groupのソート　小さい順

if(Mesh_Data_Elem.el == 0){

// group Order

for(int j=0; j<elemCount; j++){       // Groupでソート
//小さい順
 a2 = elemGroup[j];

// Same exchange scheme as the first element sort, applied to elemGroup, so groups end ascending:
// 2,1,2 becomes 1,2,2. All six output arrays move together.
for(int k=0; k<elemCount; k++){
 if(elemGroup[k] > a2){
        a1 = elemNumber[k];
        a2 = elemGroup[k];
        a3 = elemNode1[k];
        a4 = elemNode2[k];
        a5 = elemNode3[k];
    a6 = elemNode4[k];
    b1 = elemNumber[j];
    b2 = elemGroup[j];
    b3 = elemNode1[j];
    b4 = elemNode2[j];
    b5 = elemNode3[j];
    b6 = elemNode4[j];
    elemNumber[j]=a1;
    elemGroup[j]=a2;
    elemNode1[j]=a3;
    elemNode2[j]=a4;
    elemNode3[j]=a5;
    elemNode4[j]=a6;
    elemNumber[k]=b1;
    elemGroup[k]=b2;
    elemNode1[k]=b3;
    elemNode2[k]=b4;
    elemNode3[k]=b5;
    elemNode4[k]=b6;
}}}

//同じGroup内で要素NO順に並べ替える。

for(int j=0; j<elemCount; j++){
 // Only rows with the same group are compared, so element numbers are ordered upward within each
 // group and no row moves to another group.
 a2 = elemGroup[j];
 a1 = elemNumber[j];
for(int k=0; k<elemCount; k++){
 if((elemGroup[k] == a2) && (elemNumber[k] > a1)){   //同じGroupで要素NOが大きい場合
 a1 = elemNumber[k];
 a2 = elemGroup[k];
 a3 = elemNode1[k];
 a4 = elemNode2[k];
 a5 = elemNode3[k];
    a6 = elemNode4[k];
    b1 = elemNumber[j];
    b2 = elemGroup[j];
    b3 = elemNode1[j];
    b4 = elemNode2[j];
    b5 = elemNode3[j];
    b6 = elemNode4[j];
    elemNumber[j]=a1;
    elemGroup[j]=a2;
    elemNode1[j]=a3;
    elemNode2[j]=a4;
    elemNode3[j]=a5;
    elemNode4[j]=a6;
    elemNumber[k]=b1;
    elemGroup[k]=b2;
    elemNode1[k]=b3;
    elemNode2[k]=b4;
    elemNode3[k]=b5;
    elemNode4[k]=b6;
}}}
}// el == 0

//ファイル書き出し
String extr = Mesh_Data_Elem.filem3;  //出力ファイル名
// The output file is created or overwritten.
FileOutputStream fostr = new FileOutputStream(extr); //出力ファイルのオープン
OutputStreamWriter osw = new OutputStreamWriter(fostr,"SJIS");
PrintWriter pw = new PrintWriter(osw);

pw.println("FEAP ELEMENT for FLIPGEN"); //ヘッダー   改行あり

// The counts are written back in the same 5-column layout they were read from. maxMaterial, the
// largest material number, is passed through unchanged.
pw.printf("%5d%5d%5d%n",nodeCount,elemCount,maxMaterial);//個数記入
pw.println(""); //1行分空白行
pw.println("COOR");
for(int l=0; l<nodeCount; l++){
    // ketago equal to 1 selects three decimals and any other value four; both keep 10-character
    // columns, so 12.5 prints as "    12.500".
    if(Mesh_Data_Elem.ketago == 1){ // 小数点以下3桁
    // Five spaces after the 5-digit node number make X start at column 10, the same layout the
    // reader parses.
    pw.printf("%5d     %10.3f%10.3f%n",nodeNumber[l], sortedX[l], sortedY[l]);//節点NO、X座標、Y座標   改行あり
    } else {
    pw.printf("%5d     %10.4f%10.4f%n",nodeNumber[l], sortedX[l], sortedY[l]);
}}
pw.println("");
pw.println("ELEM"); //要素ヘッダー   改行あり

for(int l=0; l<elemCount; l++){
    // Each row uses the six 5-column fields of the input layout, now carrying new element and node
    // numbers.
    pw.printf("%5d%5d%5d%5d%5d%5d%n",elemNumber[l], elemGroup[l], elemNode1[l], elemNode2[l], elemNode3[l], elemNode4[l]);
//要素NO;要素G;要素節点1;要素節点2;要素節点3;要素節点4;    改行あり
}
pw.println("");  //空白行を入れてから
pw.println("");  //もう一行
// Closing the PrintWriter also closes the writer and file stream under it; PrintWriter reports
// write errors through checkError rather than exceptions, so they do not reach the IOException
// handler.
pw.close();
} // try

catch (FileNotFoundException e) {
// Raised for a missing input file or an output file that cannot be created; the message goes to
// standard output and main returns normally.
System.out.println("ファイルがありません");
} catch (IOException e){
System.out.println("入出力エラーです");
}
} //main



///////////////////////////////////////////////

} // Class
