/*
 * Shows an agreement page in a WebView inside a full-screen transparent dialog. The constructor's
 * second argument picks the page. With 0, the URL configured in config.txt is loaded when a
 * blocking HEAD check returns HTTP 200 and the YINSIZHENGCE setting is not "2"; otherwise a
 * bundled asset page is loaded. Any other value loads a second bundled page. refreshView runs in
 * onCreate and again in every show(), so the check and the page load repeat on each show. The back
 * image switches the host Activity to immersive full screen and then reports onPositiveClick,
 * while the Back key only dismisses the dialog.
 */
package com.lp.lhsug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lp.McSdkManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebAgreementDialog extends Dialog {

	private String message;
	private String title;
	private String positive;
	/**
	 * The value 0 selects the configured or local page, and any other value selects the fixed
	 * local agreement page.
	 */
	private int texttype =0;	
	private int imageResId = -1;
	private boolean isSingle = false;

	/**
	 * The worker thread in isValid writes this flag and the calling thread polls it. volatile
	 * makes the write visible to the poll loop.
	 */
	volatile boolean hasReturned = false;
	private Context actContext;
	private WebView webview;
	private int screenWidth,screenHeight;

	private ImageView agreebtn;
	
	private ImageView backbtn;
	
	View layoutView;

	/**
	 * textt is stored as texttype, and the context must be an Activity.
	 */
	public WebAgreementDialog(Context context,int textt) {
		super(context);
		texttype = textt;
		actContext = context;
		screenWidth = ((Activity) actContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) actContext).getWindowManager()
				.getDefaultDisplay().getHeight();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// This is a different asset from the one the other two dialogs use, and it must contain
		// views tagged back and webview.
		layoutView = getAssetsLayout("res/layout/common_dialog_layout_sdk.xml");
		setContentView(layoutView);

		setCanceledOnTouchOutside(true);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setCanceledOnTouchOutside(false);
		initView();
		refreshView();
		initEvent();

		setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				System.out.println("keyCode:" + keyCode);
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Back dismisses only this dialog, unlike the other dialogs, which finish the
					// Activity.
					System.out.println("KEYCODE_BACK:");

					WebAgreementDialog.this.dismiss();
					return true;
				} else {
					return false;
				}
			}
		});
	}
	
	/**
	 * Applies immersive sticky full-screen flags to the host Activity's decor view. This hides the
	 * status and navigation bars and lays content out as if they were absent. On Android 9 and
	 * later it also lets the window extend into short-edge display cutouts.
	 */
	public void hidebottom()
	{
		View v = ((Activity) actContext).getWindow().getDecorView();
			
		//沉浸式
		   final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar
	   int flag2 =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	  |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	  |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	  int flag = flags | flag2;
	 
	 v.setSystemUiVisibility(flag);
	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
	   ((Activity) actContext).getWindow().getAttributes().layoutInDisplayCutoutMode= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
	  }
		
	}

	public View getAssetsLayout(String filename) {

		AssetManager assetManager = actContext.getResources().getAssets();
		try {
			XmlResourceParser xmlPullParser = assetManager.openXmlResourceParser("assets/"+filename);
			LayoutInflater inflate = (LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			return inflate.inflate(xmlPullParser, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	public View getViewByTag(View viewGroup, Object tag) {

		return viewGroup.findViewWithTag(tag);

	}

	public static int getResId(Context context, String resName, String resType) {

		return context.getResources().getIdentifier(resName, resType,
				context.getPackageName());
	}


	/**
	 * Only the back image gets a listener. It restores immersive mode before reporting
	 * onPositiveClick.
	 */
	private void initEvent() {
		
		backbtn.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View arg0) {
	        	hidebottom();
	            if (onClickBottomListener != null) {
	                onClickBottomListener.onPositiveClick();
	            }
	        }
		});
		
	}

	/**
	 * Holds the result of the most recent isValid check, written by the worker thread.
	 */
	volatile boolean isValidUrl;
	/**
	 * Blocks the calling thread, sleeping 20 ms at a time, until a HEAD request to strLink
	 * finishes, and returns true only for HTTP 200. A malformed URL, a network error or any other
	 * status yields false. Both flags are reset first so that a previous result is not reused.
	 */
	public boolean isValid(final String strLink) {
		isValidUrl = false;
		hasReturned = false;
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					URL url = new URL(strLink);
					HttpURLConnection urlconn = (HttpURLConnection) url
							.openConnection();
					urlconn.setRequestMethod("HEAD");
					// A Not Found response message leaves the result false; only the status-code
					// test below can set it true.
					if (urlconn.getResponseMessage().compareTo("Not Found") == 0)
						isValidUrl = false;
					if (urlconn.getResponseCode() == HttpURLConnection.HTTP_OK)
						isValidUrl = true;
					hasReturned = true;
					urlconn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
					isValidUrl = false;
					// hasReturned is set on failure too, otherwise the wait loop would never end.
					hasReturned = true;
				}
			}

		}).start();

		while (hasReturned == false) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		System.out.println("isv:" + isValidUrl);
		return isValidUrl;
	}

	private void refreshView() {
		String file = "config.txt";
		String stringAssetFile = McSdkManager.getInstance().getAssetFile(actContext,
				file);
		String COMPANY_RUL = McSdkManager.getInstance().getStr(stringAssetFile,
				"COMPANY_RUL", "<string>", "</string>");
		String YINSIZHENGCE = McSdkManager.getInstance().getStr(stringAssetFile,
				"YINSIZHENGCE", "<string>", "</string>");
		// The check runs whatever texttype is, so the network request is made even when a local
		// page will be shown.
		boolean isValidXml = isValid(COMPANY_RUL);
		if (texttype==0) {
			// The remote page needs both a URL that answers 200 and a YINSIZHENGCE value other
			// than "2". For example, a 404 response or the value "2" both fall back to the asset
			// test.html.
			if (isValidXml && !("2".equals(YINSIZHENGCE))) {
				webview.loadUrl(COMPANY_RUL);
			} else {
				System.out.println("加载本地");
				webview.loadUrl("file:///android_asset/test.html");
			}
		} else {
			webview.loadUrl("file:///android_asset/useragreement20210224.html");
		}

		webview.getSettings().setJavaScriptEnabled(true);
		
		System.out.println("isValid:" + isValidXml);
		System.out.println(COMPANY_RUL);
		System.out.println("isValid111:" + isValidXml);

		// Every link followed inside the page loads in this same WebView, and returning true tells
		// the WebView the app has handled the navigation.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 使用自带webview跳转
				System.out.println("shouldOverrideUrlLoading");
				view.loadUrl(url);
				return true;
			}
		});

	}

	@Override
	public void show() {
		super.show();
		refreshView();	
	}

	/**
	 * Finds the back image and the WebView by tag and applies the same immersive flags to the
	 * WebView. It then loads the back image from assets.
	 */
	private void initView() {
		backbtn = (ImageView) getViewByTag(layoutView, "back");
		
		webview = (WebView) getViewByTag(layoutView, "webview");
		
			final int flag2 = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;//布局位于状态栏下方
			final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar

			  int flag = flag2 | flags;
					webview.setSystemUiVisibility(flag);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				((Activity) actContext).getWindow().getAttributes().layoutInDisplayCutoutMode=
				WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				}
			
		// If yszc_back.png is missing or cannot be decoded, the bitmap is null and the drawable
		// has no image.
		Bitmap buttonImage = getImageFromAssetsFile(actContext, "yszc_back.png");
		backbtn.setBackground(new BitmapDrawable(buttonImage));
	}
	
    /**
     * This is null by default, and then the back image only restores immersive mode.
     */
    public OnClickBottomListener onClickBottomListener;

    public WebAgreementDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {

        /**
         * positive按钮点击事件
         */
        public void onPositiveClick();
    }

	   /**
	    * Decodes an asset image by file name. It returns null when the file cannot be opened, and
	    * BitmapFactory also gives null for data it cannot decode.
	    */
	   public Bitmap getImageFromAssetsFile(Context context,String fileName) 
	   { 
	       Bitmap image = null; 
	       AssetManager am = context.getResources().getAssets(); 
	       try 
	       { 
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
