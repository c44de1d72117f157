/*
 * Shows a generic two-button dialog built from the same asset layout and tag lookups as
 * AgreementDialog, with no agreement checkbox or link text. refreshView copies the fields set by
 * the chained setters into the widgets during onCreate and again on every show(). The window is
 * made transparent and full-size, so what is seen comes from the layout's own background and the
 * computed height of the scroll area. Button taps go to OnClickBottomListener when one is set, and
 * the Back key finishes the host Activity.
 */
package com.lp.lhsug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonDialog extends Dialog {

	private String message;
	private String title;
	private String positive;
	private String negtive;
	private int imageResId = -1;
	private boolean isSingle = false;

	private Context actContext;
	private int screenWidth,screenHeight;

	private Button negtiveBn;
	private Button positiveBn;
	private TextView titleTv;
	private TextView messageTv;
	private ImageView imageIv;
	private View columnLineView;
	
	View layoutView;

	/**
	 * The context must be an Activity. Its display size in pixels is read once here and used later
	 * by initView.
	 */
	public CommonDialog(Context context) {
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutView);

		setCanceledOnTouchOutside(true);
		// ColorDrawable(0) is fully transparent, which removes the default dialog frame behind the
		// inflated layout.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The later call wins, so touches outside the content do not cancel the dialog.
		setCanceledOnTouchOutside(false);
		// initView must run first, because refreshView and initEvent use the widget fields it
		// sets.
		initView();
		refreshView();
		initEvent();

		setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				System.out.println("keyCode:" + keyCode);
				// Back closes the host Activity, not just the dialog, and consumes the key. Other
				// keys are left to the default handling.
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
	 * The path is prefixed with assets/, and null comes back when opening or inflating throws.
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

	public View getViewByTag(View viewGroup, Object tag) {

		return viewGroup.findViewWithTag(tag);

	}

	public static int getResId(Context context, String resName, String resType) {

		return context.getResources().getIdentifier(resName, resType,
				context.getPackageName());
	}


	/**
	 * Unlike AgreementDialog, positive is forwarded here with no checkbox condition.
	 */
	private void initEvent() {
		positiveBn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (onClickBottomListener != null) {
					onClickBottomListener.onPositiveClick();
				}
			}
		});

		negtiveBn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View p1) {
				
				if (onClickBottomListener != null) {
					onClickBottomListener.onNegtiveClick();
				}
			}
		});

	}

	private void refreshView() {
		if (!TextUtils.isEmpty(title)) {
			titleTv.setText(title);
			titleTv.setVisibility(View.VISIBLE);
		} else {
			titleTv.setVisibility(View.GONE);
		}

		// An empty message keeps the layout's own text.
		if (!TextUtils.isEmpty(message)) {
			messageTv.setText(message);
		}

		if (!TextUtils.isEmpty(positive)) {
			positiveBn.setText(positive);
		} else {
			positiveBn.setText("确定");
		}

		// The default negative label is fixed here, unlike the channel-based choice in
		// AgreementDialog.
		if (!TextUtils.isEmpty(negtive)) {
			negtiveBn.setText(negtive);
		} else {
			negtiveBn.setText("不同意");
		}

		if (imageResId != -1) {
			imageIv.setImageResource(imageResId);
			imageIv.setVisibility(View.VISIBLE);
		} else {
			imageIv.setVisibility(View.GONE);
		}

		// Single mode hides both the negative button and the column line view.
		if (isSingle) {
			columnLineView.setVisibility(View.GONE);
			negtiveBn.setVisibility(View.GONE);
		} else {
			negtiveBn.setVisibility(View.VISIBLE);
			columnLineView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Re-runs refreshView so that changes made through setters after creation are displayed. On
	 * the first call, onCreate has already run it once.
	 */
	@Override
	public void show() {
		super.show();
		refreshView();
	}

	private void initView() {
		negtiveBn = (Button) getViewByTag(layoutView, "negtive_sdk");
		positiveBn = (Button) getViewByTag(layoutView, "positive_sdk");
		titleTv = (TextView) getViewByTag(layoutView, "title_sdk");
		messageTv = (TextView) getViewByTag(layoutView, "message_sdk");
		imageIv = (ImageView) getViewByTag(layoutView, "image_sdk");
		columnLineView = getViewByTag(layoutView, "column_line_sdk");
		
		FrameLayout scrollTextView = (FrameLayout) getViewByTag(layoutView,
				"scrollTextView_sdk");
		FrameLayout.LayoutParams layoutParams;
		// The scroll area fills the width and takes half the screen height in landscape or two
		// thirds in portrait, e.g. 1080x1920 gives 1280 px. Integer division truncates.
		if(screenWidth>screenHeight)
		{
			layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,screenHeight
					* 1 / 2);
		}
		else{
			layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,screenHeight
					* 2 / 3);
		}
		
		layoutParams.gravity = Gravity.CENTER;
		scrollTextView.setLayoutParams(layoutParams); 


	}
	
    /**
     * This is null by default, which leaves both buttons inert.
     */
    public OnClickBottomListener onClickBottomListener;

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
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

	public CommonDialog setMessage(String message) {
		this.message = message;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public CommonDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getPositive() {
		return positive;
	}

	public CommonDialog setPositive(String positive) {
		this.positive = positive;
		return this;
	}

	public String getNegtive() {
		return negtive;
	}

	public CommonDialog setNegtive(String negtive) {
		this.negtive = negtive;
		return this;
	}

	public int getImageResId() {

		return imageResId;
	}

	public boolean isSingle() {

		return isSingle;
	}

	public CommonDialog setSingle(boolean isSingle) {

		this.isSingle = isSingle;
		return this;
	}

	public CommonDialog setImageResId(int imageResId) {

		this.imageResId = imageResId;
		return this;
	}


}
