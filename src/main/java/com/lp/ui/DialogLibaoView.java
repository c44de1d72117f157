/*
 * Shows a supplied view as a full-screen, untitled, non-cancelable dialog on a transparent
 * background, sized from the display metrics. onDismiss clears McUIManager's dialogLibaoShow flag
 * when it runs as a dismiss listener.
 */
package com.lp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lp.McUIManager;

public class DialogLibaoView  extends Dialog implements DialogInterface.OnDismissListener{

		/**
		 * Static, so it holds the context of the most recently constructed dialog; onCreate reads
		 * it to reach the window service.
		 */
		static Context context;
		View typeView;
		public DialogLibaoView(View typeView) {
			super(typeView.getContext());
			context = typeView.getContext();
			this.typeView = typeView;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        Window dialogWindow = getWindow();
	        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
	        // Window features must be requested before content is added, which is why
	        // setContentView comes last.
	        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
	        //设置透明度为0的背景
	        ColorDrawable dw = new ColorDrawable(0);
	        dialogWindow.setBackgroundDrawable(dw);
	        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
	        dialogWindow.setGravity(Gravity.CENTER);
	        
	        WindowManager	windowsManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
	    	DisplayMetrics dm = new DisplayMetrics();
	    	windowsManager.getDefaultDisplay().getMetrics(dm);
	    	// The display's pixel size becomes the layout width and height, with zero offset from
	    	// the centre gravity.
	    	int width = dm.widthPixels;
	    	int height = dm.heightPixels;
	    	lp.x = 0;
	    	lp.y = 0;
	    	lp.height = height;
	    	lp.width = width;
	     setCancelable(false);
	     setContentView(typeView);
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			System.out.println("libao show\ufffd\ufffd\ufffd\ufffd");
			McUIManager.getInstance().dialogLibaoShow = false;
		}
	}
