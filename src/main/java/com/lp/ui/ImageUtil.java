/*
 * Static bitmap helpers for scaling, cropping, overlaying, loading from assets and drawing numbers
 * from a strip of ten digit glyphs. Many return null or draw nothing when given a null bitmap.
 * Callers that draw numbers must supply a strip whose width splits into ten equal cells.
 */
package com.lp.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	public static Bitmap imgMatix(Bitmap bitmap,float nwidth,float newheight ){  
	  	 if(bitmap==null){
	  		System.out.println("\ufffd\ufffd\u037c\u01ac\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
	  		return null;
	  	 }
	     int wid = bitmap.getWidth();  
	     int hei = bitmap.getHeight();   
	     // Factors map the current size onto the target: a 200x100 bitmap asked for 100x100 scales
	     // by 0.5 and 1.0, giving about the requested pixels.
	     float scaleWidth = nwidth / wid;  
	     float scaleHeight = newheight / hei;        
	     Matrix matrix = new Matrix();  
	     matrix.postScale(scaleWidth, scaleHeight);  
	     return Bitmap.createBitmap ( bitmap, 0, 0, wid,hei,matrix,true);
	 }  
	
	public static void drawNumber(Bitmap bmp,int number,Canvas canvas,float x,float y,Position pos){
		
		 if(bmp==null){
		  		System.out.println("\ufffd\ufffd\u037c\u01ac\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		  		return ;
		  	 }
		// Cells are one tenth of the strip width, and digit d is cut from column d.
		int bmpw=bmp.getWidth()/10;
		int bmph=bmp.getHeight()/1;
		int i=0;
		int b;
		Bitmap cutBmp;
		Paint paint = new Paint();
		int half=bmpw*String.valueOf(number).length()/2; // 居中: 整个数字宽度的一半
		// Digits are drawn least significant first, moving left one cell each step; number must be
		// zero or more so the final digit picks a real column. With cell 20 and 123, plain
		// placement puts 3 at x, 2 at x-20 and 1 at x-40. CENTER adds half (30) minus a cell,
		// putting them at x+10, x-10 and x-30, so the number spans x-30 to x+30.
		while((number/10)>=1){
			 b=number%10;
			 if(pos==Position.CENTER){
				 cutBmp=Bitmap.createBitmap(bmp, b*bmpw, 0, bmpw, bmph);
				 canvas.drawBitmap(cutBmp, x-i*bmpw+half-bmpw, y, paint);
			 }else{
				 cutBmp=Bitmap.createBitmap(bmp, b*bmpw, 0, bmpw, bmph);
				canvas.drawBitmap(cutBmp, x-i*bmpw, y, paint);
			 }			
			number/=10;
			i++;
		}
		if(pos==Position.CENTER){
			cutBmp=Bitmap.createBitmap(bmp, number*bmpw, 0, bmpw, bmph);
			canvas.drawBitmap(cutBmp, x-i*bmpw+half-bmpw, y, paint);
		 }else{
			 cutBmp=Bitmap.createBitmap(bmp, number*bmpw, 0, bmpw, bmph);
			canvas.drawBitmap(cutBmp, x-i*bmpw, y, paint);
		 }			
		
	}
	public static void DrawBitmap(Bitmap bitmap, float x, float y, Canvas canvas,Paint paint){
		if(bitmap!=null){
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}
	public static void drawBitPiece(Bitmap bmp,int number,Canvas canvas,float x,float y){
		 if(bmp==null){
		  		System.out.println("\ufffd\ufffd\u037c\u01ac\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		  		return ;
		  	 }
			// Splits bmp into a 9-by-6 grid and redraws each cell at its matching offset from (x,
			// y); leftover pixels when the size isn't divisible are not drawn.
			int bmpw=bmp.getWidth()/9;
			int bmph=bmp.getHeight()/6;
			
			Paint paint = new Paint();
			for(int i=0;i<6;i++){
				for(int j=0;j<9;j++){
					Bitmap cutBmp=Bitmap.createBitmap(bmp, j*bmpw, i*bmph, bmpw,bmph);
					canvas.drawBitmap(cutBmp, x+j*bmpw, y+i*bmph, paint);
					
				}
			
			}
			
	}
	
	/**
	 * Unlike imgMatix, the two floats are scale factors, not sizes: 2 doubles that axis.
	 */
	public static Bitmap imgMatixBili(Bitmap bitmap,float newwidth,float newheight ){  
	  	 if(bitmap==null){
	  		System.out.println("\ufffd\ufffd\u037c\u01ac\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
	  		return null;
	  	 }
	     int wid = bitmap.getWidth();  
	     int hei = bitmap.getHeight();   
	     float scaleWidth = newwidth;  
	     float scaleHeight = newheight;        
	     Matrix matrix = new Matrix();  
	     matrix.postScale(scaleWidth, scaleHeight);  
	     return Bitmap.createBitmap ( bitmap, 0, 0, wid,hei,matrix,true);
	 }  
	public static Bitmap imgMatixBili(Bitmap bitmap,float scale ){  
	  	 if(bitmap==null){
	  		System.out.println("\ufffd\ufffd\u037c\u01ac\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
	  		return null;
	  	 }
	     int wid = bitmap.getWidth();  
	     int hei = bitmap.getHeight();   
	     float scaleWidth = scale;  
	     float scaleHeight = scale;        
	     Matrix matrix = new Matrix();  
	     matrix.postScale(scaleWidth, scaleHeight);  
	     return Bitmap.createBitmap ( bitmap, 0, 0, wid,hei,matrix,true);
	 }  
	 public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height){
		 if(source!=null)
		 return Bitmap.createBitmap(source, x, y, width, height);
		 else 
			 return null;
	 }
	 public static int getBitmapWidth(Bitmap bitmap){
		 if(bitmap!=null)
		 return bitmap.getWidth();
		 else
			 return 0;
	 }
	 public static int getBitmapHight(Bitmap bitmap){
		 if(bitmap!=null)
		 return bitmap.getHeight();
		 else 
			 return 0;
	 }
	 public static Bitmap imgMatixScale(Bitmap bitmap,float scaleX,float scaleY){ 
		  int wid = bitmap.getWidth();  
		     int hei = bitmap.getHeight();  
		     
		     Matrix matrix = new Matrix();  
		     matrix.postScale(scaleX, scaleY);  
		     return Bitmap.createBitmap ( bitmap, 0, 0, wid,hei,matrix,true);
	 }
	/**
	 * The result has src's size; watermark is drawn over it at the top-left, and any part of it
	 * beyond that size is cut off.
	 */
	public static Bitmap createBitmap(Bitmap src, Bitmap watermark) {    
	    if (src == null) {    
	        return null;    
	    }    
	    
	    int w = src.getWidth();    
	    int h = src.getHeight();    
	    //create the new blank bitmap    
	    Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);//创建一个新的和SRC长度宽度一样的位图    
	    Canvas cv = new Canvas(newb);    
	    //draw src into    
	    cv.drawBitmap(src, 0, 0, null);//在 0，0坐标开始画入src    
	    //draw watermark into    
	    cv.drawBitmap(watermark, 0, 0, null);//在 0，0坐标开始画入水印    
	    //save all clip    
	    cv.save();//保存    
	    cv.restore();
	    return newb;    
	}    
	
	public static Bitmap drawPartBitmap(Bitmap bitmap,int x,int y,int width,int height){
		return Bitmap.createBitmap(bitmap, x, y, width, height);
		
	}
	public static void splitNum(Bitmap bitmap,int num,int x,int y,Canvas canvas){
		String number=String.valueOf(num);		
		// Digits are read left to right, each matched against 0 to 9, and its tenth of the strip
		// is drawn one cell further right, so 45 puts 4 at x and 5 one cell after. A minus sign
		// matches nothing and leaves an empty cell.
		for(int i=0;i<number.length();i++){
			String index=number.substring(i,i+1);
			for(int j=0;j<10;j++){
			if(index.equals(String.valueOf(j))){
				Bitmap spBitmap=Bitmap.createBitmap(bitmap, bitmap.getWidth()*j/10, 0, bitmap.getWidth()/10, bitmap.getHeight());
				canvas.drawBitmap(spBitmap, spBitmap.getWidth()*i+x, y, new Paint());
			}
		}
			
		}
		
	}
	public static void OnReleaseImage(Bitmap m_bitmap) {
		if (m_bitmap != null) {
			// A recycled bitmap must not be drawn or read again.
			m_bitmap.recycle();
		}
	}
	public static Bitmap getImageFromAssetsFile(Context context, String fileName)   
    {   
        Bitmap image = null;   
        AssetManager am = context.getResources().getAssets();   
        try   
        {   
            // Returns null when the asset cannot be opened; BitmapFactory also yields null for
            // data it cannot decode.
            InputStream is = am.open(fileName);   
            image = BitmapFactory.decodeStream(is);   
            is.close();   
        }   
        catch (IOException e)   
        {   
            e.printStackTrace();   
        }   
  
        return image;   
  
    }  
}
