/*
 * Wraps one MyImageButton in a MyCanvasView and forwards movement, animation, image, visibility
 * and position calls to it. Clicks on the button are relayed to the Callback passed to the
 * constructor.
 */
package com.lp.ui;

import android.content.Context;
import android.graphics.Bitmap;

public class ExtendButtonView extends MyCanvasView {
	
	/**
	 * Creates no button, so the delegating methods need one of the other constructors.
	 */
	public ExtendButtonView(Context context) {
		super(context);

	}
	boolean isVisiable;
	MyImageButton mb;
	public ExtendButtonView(Context c,String bitmapPath,final Callback cb,float nx,float ny,int w,int h){
		super(c);
		setWH(w, h);
		// nx and ny are percentages of mnwidth and mnheight, read after setWH: with mnwidth 800,
		// nx 25 places the button at x 200.
		mb=new MyImageButton(c, bitmapPath, mnwidth*nx/100, mnheight*ny/100);
		addImageButton(mb);
		mb.setOnClickListen(new ClickListn() {
			
			@Override
			public void onclick() {
				cb.doCallBack();				
			}
		});
		
	}
	public ExtendButtonView(Context c,Bitmap bitmapPath,final Callback cb,float nx,float ny,int w,int h,boolean isscalwh){
		super(c);
		setWH(w, h);
		mb=new MyImageButton(c, bitmapPath, mnwidth*nx/100, mnheight*ny/100,isscalwh);
		addImageButton(mb);
		mb.setOnClickListen(new ClickListn() {
			
			@Override
			public void onclick() {
				cb.doCallBack();				
			}
		});
		
	}
	
	public void stopMoveAction(){
		mb.stopMoveAciton();
	}
	public void resumeMoveAction(){
		mb.resumeMoveAciton();
	}
	public void runActionMove(Positon p,int time,Callback cb){
		mb.actionMove(p, time,cb);
	}
	public void runAcitonAnimation(Bitmap[] bitarr,boolean repeat){
		mb.animationAction(bitarr, repeat);
		
	}
	public void changeImage(Bitmap bit){
		mb.changeImage(bit);
	}
	/**
	 * Starts false and reflects only the last hide or show call.
	 */
	public boolean isVisiable(){
		return isVisiable;
	}
	public void hide(){
		isVisiable=false;
		mb.setVisiable(isVisiable);
	}
	public void show(){
		isVisiable=true;
		mb.setVisiable(isVisiable);
	}
	public void setPy(int y){
		mb.setPositionY(y);
	}
	public void setPx(int x){
		mb.setPositionX(x);
	}
	@Override
	public float getX(){
		return mb.x;
	}
	@Override
	public float getY(){
		return mb.y;
	}
}
