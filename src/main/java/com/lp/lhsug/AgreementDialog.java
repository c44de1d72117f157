/*
 * Shows a consent dialog whose content view is inflated from a binary layout in the app's assets,
 * with widgets found by tag rather than by id. Callers set the title, message, button labels,
 * image and single-button flag through chained setters before showing. refreshView copies those
 * fields into the widgets and rebuilds the agreement line, turning its two bracketed titles into
 * clickable links that call into McSdkManager. The positive button reaches the listener only while
 * the checkbox is ticked. The Back key finishes the host Activity instead of just closing the
 * dialog.
 */
package com.lp.lhsug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lp.McSdkManager;
import com.lp.ui.Callback;

public class AgreementDialog extends Dialog {

	/**
	 * The two bracketed titles must appear in this text verbatim, because addTextClick finds them
	 * with indexOf to place the link spans.
	 */
	private String agreeTextContent = "阅读并同意《用户服务协议》和《隐私政策》。";
	private String message;
	private String title;
	private String positive;
	private String negtive;
	/**
	 * The value -1 means no image, and refreshView then hides the image view.
	 */
	private int imageResId = -1;
	/**
	 * When true, refreshView hides the negative button and the column line view.
	 */
	private boolean isSingle = false;

	/**
	 * This must be an Activity, because the constructor and the Back-key handler both cast it.
	 */
	private Context actContext;
	private int screenWidth,screenHeight;

	private Button negtiveBn;
	private Button positiveBn;
	private TextView titleTv;
	private TextView messageTv;
	private TextView agreeText;
	private CheckBox chkagree;
	private ImageView imageIv;
	private View columnLineView;
	
	/**
	 * This is the root inflated from assets in onCreate, and every lookup in initView searches
	 * below it, so it is null until the dialog is first created.
	 */
	View layoutView;
	/**
	 * This text is appended to the toast shown when positive is tapped without the checkbox
	 * ticked, and setDialogGameType replaces it.
	 */
	String gametype = "游戏";

	/**
	 * Screen size in pixels is read once here, so a rotation afterwards does not change the sizes
	 * used by onCreate and initView. A context that is not an Activity makes the cast throw
	 * ClassCastException.
	 */
	public AgreementDialog(Context context) {
		super(context);
		actContext = context;
		screenWidth = ((Activity) actContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) actContext).getWindowManager()
				.getDefaultDisplay().getHeight();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutView = getAssetsLayout("res/layout/common_dialog_layout_sdk1.xml");
		// This must run before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutView);
		FrameLayout.LayoutParams layoutParams;
		// In landscape the width is five quarters of the screen height, e.g. 1920x1080 gives
		// 1080*5/4 = 1350 px, while portrait uses the full width. The height always wraps the
		// content.
		if(screenWidth>screenHeight)
		{
			layoutParams =  new FrameLayout.LayoutParams(screenHeight*5/4,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		else{
			layoutParams =  new FrameLayout.LayoutParams(screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		layoutParams.gravity = Gravity.CENTER;
		layoutView.setLayoutParams(layoutParams);
		// Touches outside the content do not dismiss the dialog.
		setCanceledOnTouchOutside(false);
		// Order matters here: initView fills the widget fields that refreshView and initEvent
		// dereference.
		initView();
		refreshView();
		initEvent();

		setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				System.out.println("keyCode:" + keyCode);
				// Back finishes the host Activity and consumes the key, so Back cannot close the
				// dialog alone. Other keys fall through to the default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					System.out.println("KEYCODE_BACK:");
					
					

					((Activity)actContext).finish();
					return true;
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * Inflates a compiled layout XML stored under assets/, with the prefix added here, and with no
	 * parent. It returns null if opening or inflation throws.
	 */
	public View getAssetsLayout(String filename) {

		AssetManager assetManager = actContext.getResources().getAssets();
		try {
			XmlResourceParser xmlPullParser = assetManager.openXmlResourceParser("assets/"+filename);
			LayoutInflater inflate = (LayoutInflater) actContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			return inflate.inflate(xmlPullParser, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Returns the first view in the subtree whose tag equals the argument, the root included, or
	 * null if none matches.
	 */
	public View getViewByTag(View viewGroup, Object tag) {

		return viewGroup.findViewWithTag(tag);

	}

	/**
	 * Looks up a resource by name and type in this app's package; getIdentifier returns 0 when it
	 * is absent.
	 */
	public static int getResId(Context context, String resName, String resType) {

		return context.getResources().getIdentifier(resName, resType,
				context.getPackageName());
	}
	
	public void setDialogGameType(String type)
	{
		gametype = type;
	}


	private void initEvent() {
		// A positive tap does nothing without a listener. With one, it is forwarded only when the
		// checkbox is ticked; otherwise a long toast ending in gametype is shown.
		positiveBn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (onClickBottomListener != null) {
					if (chkagree.isChecked())
						onClickBottomListener.onPositiveClick();
					else
						Toast.makeText(actContext, "您需要勾选同意才能进入"+gametype, Toast.LENGTH_LONG).show();
				}
			}
		});

		// Negative is forwarded whenever a listener is set, with no checkbox condition.
		negtiveBn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View p1) {
				
				if (onClickBottomListener != null) {
					onClickBottomListener.onNegtiveClick();
				}
			}
		});

	}

	/**
	 * This runs from onCreate and again from show(). On the first show both calls happen, because
	 * super.show() creates the dialog first, so the widgets are filled twice.
	 */
	private void refreshView() {
		if (!TextUtils.isEmpty(title)) {
			titleTv.setText(title);
			titleTv.setVisibility(View.VISIBLE);
		} else {
			titleTv.setVisibility(View.GONE);
		}

		// An empty message leaves whatever text the layout already had.
		if (!TextUtils.isEmpty(message)) {
			messageTv.setText(message);
		}

		if (!TextUtils.isEmpty(positive)) {
			positiveBn.setText(positive);
		} else {
			positiveBn.setText("同意并继续");
		}

		// With no explicit negative label, the label depends on the prefix of umChannel: XM is
		// tested first, then OPPO, then a default applies.
		if (!TextUtils.isEmpty(negtive)) {
			negtiveBn.setText(negtive);
		} else {
			if(McSdkManager.getInstance().umChannel==null)
			{
			     // With umChannel null a toast is shown and the method returns here. The agreement
			     // text, image, single-mode layout and link spans below are then not applied.
			     Toast.makeText(actContext, "检查下有没有配置application的name属性", Toast.LENGTH_SHORT).show();
			     return;
			}
			else
			if( McSdkManager.getInstance().umChannel.startsWith("XM") ) {
				negtiveBn.setText("退出");
			}			
			else if( McSdkManager.getInstance().umChannel.startsWith("OPPO") ) {
				negtiveBn.setText("拒绝");
			}
			else
			{
				negtiveBn.setText("不同意");
			}
		}
		
		// The plain text must be in place before addTextClick, which locates each title in the
		// TextView's current text.
		agreeText.setText(agreeTextContent);

		if (imageResId != -1) {
			imageIv.setImageResource(imageResId);
			imageIv.setVisibility(View.VISIBLE);
		} else {
			imageIv.setVisibility(View.GONE);
		}

		if (isSingle) {
			columnLineView.setVisibility(View.GONE);
			negtiveBn.setVisibility(View.GONE);
		} else {
			negtiveBn.setVisibility(View.VISIBLE);
			columnLineView.setVisibility(View.VISIBLE);	
		}
		
		System.out.println(agreeTextContent);
		
		// Both calls share one builder, so the second call's spans are added alongside the first's
		// rather than replacing them.
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append(agreeTextContent);
		addTextClick(style,"《隐私政策》",new Callback(){

			@Override
			public void doCallBack() {
				McSdkManager.getInstance().ysxy(actContext);
			}

		});
		
		addTextClick(style,"《用户服务协议》",new Callback(){

			@Override
			public void doCallBack() {
				McSdkManager.getInstance().yhxy(actContext);
			}

		});
			
	}
	
	/**
	 * Marks ctext inside the builder with a ClickableSpan that runs callback and a blue
	 * ForegroundColorSpan. Positions come from agreeText's current text, which must match the
	 * builder's text. With the default agreement string, the privacy title spans 14 to 20 and the
	 * service title spans 5 to 13, end exclusive.
	 */
	public  void addTextClick(SpannableStringBuilder style,final String ctext,final Callback callback)
	{
		System.out.println(agreeText.getText().toString());
		int  start = agreeText.getText().toString().indexOf(ctext);
		  // 起始字符
		int end = start + ctext.length();

		ClickableSpan clickableSpan = new ClickableSpan() {

		@Override
		public void onClick(View widget){

		callback.doCallBack();
		}

		};
		// EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at either edge.
		style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreeText.setText(style);

		// The LinkMovementMethod set below is what routes taps on the TextView to the
		// ClickableSpan. The text is set again afterwards so that the colour span is shown.
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
		// 文字颜色
		style.setSpan(foregroundColorSpan,start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 设置Text点击可跳转网页链接
		agreeText.setMovementMethod(LinkMovementMethod.getInstance());
		// setMovementMethod 方法设置链接为可跳转状态
		agreeText.setText(style);
	}

	/**
	 * Re-applies the fields, so changes made through setters after creation appear each time the
	 * dialog is shown.
	 */
	@Override
	public void show() {
		super.show();
		refreshView();
	}

	/**
	 * Widgets are found by the tags in the asset layout, and a missing tag leaves its field null.
	 */
	private void initView() {
		negtiveBn = (Button) getViewByTag(layoutView, "negtive_sdk");
		positiveBn = (Button) getViewByTag(layoutView, "positive_sdk");
		titleTv = (TextView) getViewByTag(layoutView, "title_sdk");
		messageTv = (TextView) getViewByTag(layoutView, "message_sdk");
		imageIv = (ImageView) getViewByTag(layoutView, "image_sdk");
		columnLineView = getViewByTag(layoutView, "column_line_sdk");
		agreeText= (TextView) getViewByTag(layoutView, "agree_text");
		chkagree= (CheckBox) getViewByTag(layoutView, "agree_CheckBox");
		
		 // The value "0" for Check_Agree ticks and hides the checkbox, so the positive button
		 // proceeds at once. Any other value shows the checkbox unticked.
		 String file = "config.txt";
		    String stringAssetFile = McSdkManager.getInstance().getAssetFile(actContext,file);
		    String Check_Agree = McSdkManager.getInstance().getStr(stringAssetFile,"Check_Agree", "<string>", "</string>");
		    if(Check_Agree.equals("0")) {
			  			   
		  	 chkagree.setChecked(true);
			   chkagree.setVisibility(View.GONE);
		  }else {
			    
		   chkagree.setChecked(false);
		   chkagree.setVisibility(View.VISIBLE);
		  }
		
		FrameLayout scrollTextView = (FrameLayout) getViewByTag(layoutView,
				"scrollTextView_sdk");
		FrameLayout.LayoutParams layoutParams ;
		// Landscape uses half the width by a fifth of the height, e.g. 1920x1080 gives 960x216.
		// Portrait uses four fifths of the width by half the height, e.g. 1080x1920 gives 864x960.
		if(screenWidth>screenHeight)
		{
			layoutParams =  new FrameLayout.LayoutParams(screenWidth/2,screenHeight
					* 1 / 5);
		}
		else{
			layoutParams =  new FrameLayout.LayoutParams(screenWidth*4/ 5,screenHeight
					* 1 / 2);
		}
		
		layoutParams.gravity = Gravity.CENTER;
		scrollTextView.setLayoutParams(layoutParams);  
	}
	
    /**
     * This is null by default, and then both button taps are ignored.
     */
    public OnClickBottomListener onClickBottomListener;

    /**
     * Returns this so that the setters can be chained before show().
     */
    public AgreementDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {

        /**
         * positive按钮点击事件
         */
        public void onPositiveClick();

        /**
         * negtive的点击事件
         */
        public void onNegtiveClick();
    }

	public String getMessage() {
		return message;
	}

	public AgreementDialog setMessage(String message) {
		this.message = message;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public AgreementDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getPositive() {
		return positive;
	}

	public AgreementDialog setPositive(String positive) {
		this.positive = positive;
		return this;
	}

	public String getNegtive() {
		return negtive;
	}

	public AgreementDialog setNegtive(String negtive) {
		this.negtive = negtive;
		return this;
	}

	public int getImageResId() {

		return imageResId;
	}

	public boolean isSingle() {

		return isSingle;
	}

	public AgreementDialog setSingle(boolean isSingle) {

		this.isSingle = isSingle;
		return this;
	}

	/**
	 * Pass a drawable resource id here; -1 hides the image.
	 */
	public AgreementDialog setImageResId(int imageResId) {

		this.imageResId = imageResId;
		return this;
	}


}
