/*
 * Shows an agreement dialog from an XML layout stored in the app's assets, and the accept button
 * reports back only after the user ticks a checkbox. The constructor records the host Activity and
 * the screen size. onCreate inflates and sizes the layout, then runs initView to find views by
 * tag, refreshView to push the stored texts into them, and initEvent to wire the buttons; later
 * steps use the views found first. The chained setters only store values, and show calls
 * refreshView again so values set after creation reach the screen. The two bracketed phrases in
 * the consent line become blue links that call into McSdkManager.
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
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lp.McSdkManager;
import com.lp.ui.Callback;

import java.io.IOException;
import java.io.InputStream;

public class AgreementDialogType2 extends Dialog {


    private TextView messageTv;
    private TextView agreeText;
    View rootLayout;
    /**
     * Appended to the toast shown when accept is pressed without the box ticked; changed through
     * setDialogGameType.
     */
    String gametype = "游戏";

    private Button negtiveBn;
    private Button positiveBn;
    private TextView titleTv;
    private ImageView imageIv;
    private CheckBox chkagree;
    private View columnLineView;
    /**
     * Receives both button taps; while it is null neither button does anything, not even the
     * toast.
     */
    public OnClickBottomListener onClickBottomListener;


    /**
     * addTextClick finds the two bracketed phrases by searching this exact text, so any edit must
     * keep both phrases spelled the same.
     */
    private String agreeTextContent = "阅读并同意《用户服务协议》和《隐私政策》。";
    private String message;
    private String title;
    private String positive;
    private String negtive;
    /**
     * -1 means no image: refreshView hides imageIv unless a resource id was set.
     */
    private int imageResId = -1;
    /**
     * When true, refreshView hides the negative button and its divider, leaving only the accept
     * button.
     */
    private boolean isSingle = false;

    private Context actContext;
    /**
     * Read once in the constructor, so a later rotation does not update these; every size set
     * below is a fraction of them.
     */
    private int screenWidth ;//屏幕宽
    private int screenHeight;//屏幕高
    /**
     * The context must be an Activity: it is cast here to read the display size and again by the
     * back-key handler to finish it.
     */
    public AgreementDialogType2(Context context) {
        super(context);
        actContext = context;
        screenWidth  =((Activity) context).getWindowManager().getDefaultDisplay().getWidth();//屏幕宽
        screenHeight =((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = getAssetsLayout("res/layout/common_dialog_layout_sdk_1.xml");
        // requestWindowFeature has to be called before setContentView, which is why the title is
        // dropped between inflating and attaching the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(rootLayout);

        FrameLayout.LayoutParams rootlayoutParams;
        // Landscape uses half the screen width and portrait the full width, with wrapped height;
        // e.g. 1920x1080 landscape gives 960 px, 1080x1920 portrait gives 1080 px.
        if (screenWidth>screenHeight){//横屏
            rootlayoutParams = new FrameLayout.LayoutParams(screenWidth * 1/ 2, FrameLayout.LayoutParams.WRAP_CONTENT);
        }else{
            rootlayoutParams = new FrameLayout.LayoutParams(screenWidth * 1 - 0, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        rootlayoutParams.gravity = Gravity.CENTER;
        // The layout was inflated without a parent, so it carries no layout params until these are
        // set.
        rootLayout.setLayoutParams(rootlayoutParams);

        // Tapping outside does not close the dialog; only the back key or the listener's handling
        // of a button ends it.
        setCanceledOnTouchOutside(false);
        // initView must come first because refreshView and initEvent dereference the view fields
        // it fills.
        initView();
        refreshView();
        initEvent();


        // 返回键直接关闭宿主Activity
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                System.out.println("keyCode:"+keyCode);
                // Back closes the host Activity, not only the dialog, and returning true stops the
                // default cancel; other keys fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    System.out.println("KEYCODE_BACK:");
                    ((Activity)actContext).finish();
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });

    }

    /**
     * Opens the file under the assets/ prefix as a compiled XML parser and inflates it with no
     * parent; any failure is printed and null is returned.
     */
    public View getAssetsLayout(String filename) {
        AssetManager assetManager =actContext.getResources().getAssets();
        try {
            XmlResourceParser xmlPullParser = assetManager.openXmlResourceParser(
                    "assets/"+filename
            );
            LayoutInflater inflater = (LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(xmlPullParser, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Views in the asset layout are found by their tag strings; the result is null when no view
     * has the tag.
     */
    public View getViewByTag(View viewGroup,Object tag) {
        return viewGroup.findViewWithTag(tag);
    }

    /**
     * Resolves a resource id by name and type in the app's own package; getIdentifier gives 0 when
     * nothing matches.
     */
    public static int getResId(Context actContext,String variableName, String resName) {
        return actContext.getResources().getIdentifier(variableName, resName,   actContext.getPackageName());
    }

    public void setDialogGameType(String gametype){
        this.gametype = gametype;
    }
    /**
     * Accept calls onPositiveClick only when the checkbox is ticked and otherwise shows a toast
     * ending in gametype; decline always forwards to onNegtiveClick.
     */
    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    if(chkagree.isChecked()) {
                        onClickBottomListener.onPositiveClick();
                    }else{
                        Toast.makeText(actContext,"您需要勾选同意才能进入"+gametype,Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });

    }

    /**
     * Applies stored strings to the views with built-in fallbacks, then rebuilds the consent line
     * with its two links. It runs from onCreate and again from show, so each step just overwrites
     * the previous result.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        // agreeText has to hold this text before addTextClick runs, because the phrase positions
        // are searched in the TextView's current text.
        if (!TextUtils.isEmpty(agreeTextContent)) {
            agreeText.setText(agreeTextContent);
        }
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("同意");
        }
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            // With no custom label, the text depends on the prefix of umChannel: "退出" (exit), "拒绝"
            // (refuse), or "不同意" (disagree) for any other channel.
            if (McSdkManager.getInstance().umChannel.startsWith("XM")){
                negtiveBn.setText("退出");
            }else if(McSdkManager.getInstance().umChannel.startsWith("OPPO")) {
                negtiveBn.setText("拒绝");
            }else{
                negtiveBn.setText("不同意");
            }
        }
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
        // Both links go onto this one builder, so after the second call the TextView shows both
        // clickable phrases.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(agreeTextContent);

        addTextClick(spannable, "《隐私政策》", new Callback() {
            @Override
            public void doCallBack() {
                McSdkManager.getInstance().ysxy(actContext);
            }
        });
        addTextClick(spannable, "《用户服务协议》", new Callback() {
            @Override
            public void doCallBack() {
                McSdkManager.getInstance().yhxy(actContext);
            }
        });
    }

    /**
     * Locates keyword in the shown text, covers that range with a click span running callback and
     * a blue colour span, and installs LinkMovementMethod so taps reach the span. With the default
     * text, 《隐私政策》 spans 14 to 20 and 《用户服务协议》 spans 5 to 13; the offsets fit the builder because
     * it holds the same characters.
     */
    public void addTextClick(SpannableStringBuilder spannable,String keyword,final Callback callback){
        String keywordtext = keyword;
        System.out.println(agreeText.getText().toString());
        int startIndex = agreeText.getText().toString().indexOf(keywordtext); // 获取要设置点击事件的文字的起始位置

        int endIndex = startIndex + keywordtext.length(); // 获取要设置点击事件的文字的结束位置

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                callback.doCallBack();
            }

        };

        spannable.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
       agreeText.setText(spannable);

        // 设置文字的颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));

        spannable.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置TextView的可点击状态
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again after the colour span is added so the TextView shows the colour as well as the
        // click span.
        agreeText.setText(spannable);

    }


    /**
     * Dialog.show creates the dialog on its first call, which already runs refreshView; this
     * second call applies setters used after creation.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }
    private void initView() {
        negtiveBn = (Button) getViewByTag(rootLayout,"negtive_sdk");
        positiveBn = (Button)getViewByTag(rootLayout,"positive_sdk");
        titleTv = (TextView) getViewByTag(rootLayout,"title_sdk");
        messageTv = (TextView) getViewByTag(rootLayout,"message_sdk");
        imageIv = (ImageView) getViewByTag(rootLayout,"image_sdk");
        columnLineView = getViewByTag(rootLayout,"column_line_sdk");
        agreeText = (TextView) getViewByTag(rootLayout,"agree_text");
        chkagree = (CheckBox) getViewByTag(rootLayout,"agree_CheckBox");

        // Check_Agree from the assets config.txt controls the checkbox: "0" pre-ticks and hides it
        // so accept works at once, any other value shows it unticked.
        String configfile =  McSdkManager.getInstance().getAssetFile(actContext,"config.txt");
        String agree = McSdkManager.getInstance().getStr(configfile,"Check_Agree","<string>","</string>");
        // Check_Agree 为 0 时默认勾选并隐藏复选框
        if(agree.equals("0")){
            chkagree.setChecked(true);
            chkagree.setVisibility(View.GONE);
        }else{
            chkagree.setChecked(false);
            chkagree.setVisibility(View.VISIBLE);
        }

        FrameLayout.LayoutParams contentlayoutParams ;
        FrameLayout scrollTextView  = (FrameLayout) getViewByTag(rootLayout,"scrollTextView_sdk");
        // Content area: landscape is half width by a fifth of height, e.g. 960x216 on 1920x1080;
        // portrait is four fifths by half, e.g. 864x960 on 1080x1920.
        if (screenWidth>screenHeight){//横屏
            contentlayoutParams = new FrameLayout.LayoutParams(screenWidth * 1/ 2, screenHeight * 1 / 5);
        }else{
            contentlayoutParams = new FrameLayout.LayoutParams(screenWidth*4/5, screenHeight * 1 / 2);
        }
        contentlayoutParams.gravity = Gravity.CENTER;
        scrollTextView .setLayoutParams(contentlayoutParams);

        // logo_title.png from assets becomes the title view's background, so it stretches to that
        // view's bounds.
        ImageView LogoTitle = (ImageView) getViewByTag(rootLayout,"title_image");
        Bitmap bitmapimg = getImageFromAssetsFile(actContext,"logo_title.png");
        Drawable bitmapimgdrawable = new BitmapDrawable(bitmapimg);
        LogoTitle.setBackground(bitmapimgdrawable);
    }

    /**
     * Decodes an image from assets; gives null when opening fails, and BitmapFactory may also give
     * null for data it cannot decode.
     */
    public Bitmap getImageFromAssetsFile(Context context,String fileName)
    {
        Bitmap bitmap = null;
        AssetManager am = context.getResources().getAssets();
        try
        {
            InputStream  is= am.open(fileName);
            bitmap= BitmapFactory.decodeStream(is);
            is.close();

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;

    }


    /**
     * Each setter returns this for chaining and only stores the value; the screen changes on the
     * next refreshView, which show triggers.
     */
    public AgreementDialogType2 setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }



    public String getMessage() {
        return message;
    }

    public AgreementDialogType2 setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AgreementDialogType2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public AgreementDialogType2 setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public AgreementDialogType2 setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public AgreementDialogType2 setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public AgreementDialogType2 setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    /**
     * Callback for the two bottom buttons; onPositiveClick fires only once the checkbox is ticked.
     */
    public interface OnClickBottomListener {
        /**
         * positive button
         */
        void onPositiveClick();

        /**
         * negtive button
         */
        void onNegtiveClick();
    }

}
