/*
 * Reads the text lines already loaded in FileRead.line1 as group-code/value pairs and collects the
 * layer, linetype and color of each "AcDbEntity" record and the vertices of each "AcDbPolyline"
 * record after it. It writes the result to polyline.txt under Mesh_Data_Elem.pathn. One scan in
 * main fills the per-entity and per-polyline arrays. A second loop takes each polyline's vertex
 * mean as its centre, has naisou put the vertices in counterclockwise order, and prints them.
 * FileRead.line1 and FileRead.noca must be filled before main runs.
 */
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class Polyline {
	/**
	 * dic1 sets the size of the per-entity and per-polyline attribute arrays, so at most 30000 of
	 * each can be stored.
	 */
	private int dic1=30000;
	private int norep;
	private String msg;
	static int irno;
	static int norea;
	static String nlayer,sensyu,pathn,filename;
	private String[] syuru = {"AcDbLine","AcDbPolyline","AcDbCircle","AcDbText","AcDbMText"};
	/**
	 * Each entry is the length of the matching syuru string; a line is compared by length first,
	 * then by text.
	 */
	private int[] nsyuru = {8,12,10,8,9};
	private String[] secti = {"ENTITIES","AcDbLayerTableRecord","AcDbEntity","TABLES","ENDSEC"};
	private int[] nsecti = {8,20,10,6,6};
	private String[] grcodeY = {"  2","  6"," 62","  0","370"};
	private String[] grcodeE = {"  8","  6"," 62","100"};
	private String[] grcodeP = {" 90"," 70"," 10"," 20"};
	private String[] nalayer = new String[200];
	private String[] selayer = new String[200];
	private int[] irnola = new int[200];
	private String[] nalayer0 = new String[dic1];
	private String[] selayer0 = new String[dic1];
	private int[] irnola0 = new int[dic1];
	private String[] nalayer1 = new String[dic1];
	private String[] selayer1 = new String[dic1];
	private int[] irnola1 = new int[dic1];
	private int[] pkous = new int[5000];
	private int[] tojik = new int[5000];
	/**
	 * Indexed [polyline][vertex], so there is room for 5000 polylines of at most 100 vertices
	 * each.
	 */
	private double[][] x3 = new double[5000][100];
	private double[][] y3 = new double[5000][100];
	private double[] x4 = new double[5000];
	private double[] y4 = new double[5000];
	private double xt0,yt0;
	private double[][] xy5 = new double[5000][2];
	static PrintWriter pw = null;        //ファイルの書き込み
	private float c1;
	private int[] alayer = new int[5000];

	Polyline(){    
	}

	void main() {
		filename=Mesh_Data_Elem.pathn + "polyline.txt";
		try{
			FileOutputStream fos = new FileOutputStream(filename);
			OutputStreamWriter out = new OutputStreamWriter(fos,"SJIS");
			pw = new PrintWriter(out);
			int nos = 1;   
			// nors and nore start at -1 so the first record found is stored at index 0.
			int nors =-1;
			int nore=-1;
			for(int i=0;i<FileRead.noca;i++){
				// An "AcDbEntity" line opens a record whose values are read up to the next
				// three-character "100" line.
				if(FileRead.line1[i].length()==nsecti[2]){
					msg=FileRead.line1[i].substring(0,nsecti[2]);
					if(msg.equals(secti[2])){
						nors=nors+1;
						do{
							i=i+1;
							if(FileRead.line1[i].length()==3){
								msg=FileRead.line1[i].substring(0,3);
								for(int l=0;l<4;l++){
									if(msg.equals(grcodeE[l])){
										if(l==0){ //レイヤ名
											i=i+1;
											nalayer0[nors]=FileRead.line1[i];
										}else if(l==1){  //実線の指定
											i=i+1;
											selayer0[nors]=FileRead.line1[i].toUpperCase();
										}else if(l==2){ //色指定
											i=i+1;
											double f1=Double.parseDouble(FileRead.line1[i]);
											irnola0[nors]=(int)f1;
										}else if(l==3){
											// This break only leaves the for loop; the do-while
											// test ends the record on this same "100" line.
											break;
										}
									}
								}
							}
						}while(!(msg.equals(grcodeE[3])&& FileRead.line1[i].length()==3));
					}
				}
				if(FileRead.line1[i].length()==nsyuru[nos]){
					msg=FileRead.line1[i].substring(0,nsyuru[nos]);
					if(msg.equals(syuru[nos])){
						nore=nore+1;
						// The polyline takes the values of the latest entity record; a null
						// linetype or a color of 0 is then looked up by layer name in nalayer,
						// selayer and irnola.
						irnola1[nore]=irnola0[nors];
						selayer1[nore]=selayer0[nors];
						nalayer1[nore]=nalayer0[nors];
						if(selayer1[nore]==null){
							for(int l=0;l<norep;l++){
								if(nalayer1[nore].equals(nalayer[l]))
								selayer1[nore]=selayer[l];
							}
						}
						if(irnola1[nore]==0){
							for(int l=0;l<norep;l++){
								if(nalayer1[nore].equals(nalayer[l]))
								irnola1[nore]=irnola[l];
							}
						}
						int k=-1;
						// Code 10 advances k before it stores x, so the next code 20 value fills y
						// of the same vertex; reading stops at a three-character "  0" line.
						do{
							i=i+1;
							if(FileRead.line1[i].length()==3){
								msg=FileRead.line1[i].substring(0,3);
								for(int l=0;l<4;l++){
									if(msg.equals(grcodeP[l])){
										if(l==0){
											i=i+1;
											double f1=Double.parseDouble(FileRead.line1[i]);
											pkous[nore]=(int)f1;
										}else if(l==1){
											i=i+1;
											double f1=Double.parseDouble(FileRead.line1[i]);
											tojik[nore]=(int)f1;
										}else if(l==2){
											i=i+1;
											k++;
											x3[nore][k]=Double.parseDouble(FileRead.line1[i]);
										}else if(l==3){
											i=i+1;
											y3[nore][k]=Double.parseDouble(FileRead.line1[i]);
										}
									}
								}
							}
						}while(!(msg.equals(grcodeY[3])&& FileRead.line1[i].length()==3));
					}
				}
			}
			norea=nore+1;
			pw.printf("%5d%n",norea);   //すべての内容を読み込んでからポリライン数 norea を出力
			for(int i=0;i<nore+1;i++){
				int kkk=pkous[i];
				double ccc=0.0;
				double ddd=0.0;
				for(int k=0;k<kkk;k++){
					x4[k]=x3[i][k];
					y4[k]=y3[i][k];
					ccc=ccc+x4[k];   //各ポリゴンの重心を求める
					ddd=ddd+y4[k];
				}
				// For example, vertices (0,0), (2,0), (2,2) and (0,2) give the centre (1,1).
				xt0=ccc/kkk;
				yt0=ddd/kkk;
				xy5=naisou(xt0, yt0, kkk, x4, y4);    //ポリライン頂点の反時計回り並び替え
				//ポリライン頂点座標を出力する
				c1=Float.parseFloat(nalayer1[i]);
				// The layer name must be numeric text; "7" and "7.0" are both written as 7.
				alayer[i]=(int)c1;
				pw.printf("%5d%n",alayer[i]);  //ポリライン番号を出力
				pw.printf("%5d%n",kkk);    //ポリライン頂点数を出力
				for(int k=0;k<kkk;k++){
					x4[k]=xy5[k][0];
					y4[k]=xy5[k][1];
					// Each vertex line holds the 1-based polyline and vertex indices, then x and y
					// to three decimals.
					pw.printf("%3d%3d%16.3f%16.3f%n",i+1,k+1,x4[k],y4[k]); //頂点番号と頂点座標を出力する
				}
			}
			// The writer is closed only after every polyline has been written.
			pw.close();
		}catch(FileNotFoundException e){
			System.out.println("ファイルがありません");
		}catch(IOException e){
			System.out.println("入出力エラーです");
		}
	}

	/**
	 * Returns a new array whose first n rows each hold {x, y}; n must not exceed 100.
	 */
	public double[][] naisou(double xts, double yts, int n, double[] xl,
	    		double[] yl) {    //ポリライン頂点の反時計回り並び替え
		double xx,yy,ar,xy;
		int n3,k1,k2,kk;
		double[] rd = new double[100]; 
		double[] xr = new double[100];
		double[] yr = new double[100];
		double[][] xry= new double[100][2];
		double ra=0.017453279346227646;     //ラジアン変換係数 
		// Gives each vertex an angle in degrees, from 0 up to below 360, around (xts, yts); a
		// vertex exactly at the centre keeps 0.
		for(int i=0;i<n;i++){
			xx=xl[i]-xts; //xts は重心 x座標
			yy=yl[i]-yts; //yts は重心 y座標
			xy=0;
			if(yy==0 && xx>0){
				xy=0;
			}else if(xx==0 && yy>0){
				xy=90*ra;
			}else if(yy==0 && xx<0){
				xy=180*ra;
			}else if(xx==0 && yy<0){
				xy=270*ra;
			}else if(xx>0 && yy>0){
				xy=(float) Math.atan(yy/xx);
			}else if(xx<0 && yy>0){
				xy=180*ra+(float) Math.atan(yy/xx);
			}else if(xx<0 && yy<0){
				xy=180*ra+(float) Math.atan(yy/xx);
			}else if(xx>0 && yy<0){
				xy=360*ra+(float) Math.atan(yy/xx);
			}
			rd[i]=xy/ra;
		}
		k1=0;k2=0;
		// Counts falling versus rising angle steps, the closing step included; if falling steps are at
		// least as many, the order is taken as clockwise and reversed.
		for(int i=0;i<n;i++){
			ar=rd[(i+1)%n]-rd[i];
			if(ar<0) {
			k1=k1+1;
			}else{
			k2=k2+1;
			}
		}
		for(int i=0;i<n;i++){
			xr[i]=xl[i];
			yr[i]=yl[i];
		}
		n3 = n-1;
		// For a square with vertex angles 45, 135, 225 and 315, the steps are +90, +90, +90 and
		// -270, so k2=3 and k1=1 and the order is kept; the reverse order gives k1=3 and k2=1 and
		// is flipped.
		if(k2<=k1){
			for(int i=0;i<n;i++){
				xr[i]=xl[i];
				yr[i]=yl[i];
			}
			for(int i=0;i<n;i++){
				// Row 0 gets the last input vertex, and row n-1 gets the first.
				kk=n3-i;
				xry[i][0]=xr[kk];
				xry[i][1]=yr[kk];
			}
		}else{
			//既に反時計回りなのでそのままの順で返す
			for(int i=0;i<n;i++){
				xry[i][0]=xr[i];
				xry[i][1]=yr[i];
			}
		}
		return(xry);
	}
}
