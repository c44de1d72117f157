/*
 * Shows a dialog whose layout is a compiled XML file inflated from the assets instead of from R
 * resources, so every view is found by tag. Callers fill the title, message, button texts, image
 * and single-button mode through chained setters, then call show(). onCreate inflates and sizes
 * the layout, initView looks up the views, refreshView copies the fields into them, and initEvent
 * forwards the two button clicks to the OnClickBottomListener. showslts and showhelp use an
 * instance only as a factory that opens a fresh single-button dialog and keeps it in
 * currentDialog.
 */
package com.lp.lhsug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lp.McSdkManager;
import com.lp.ui.Callback;

import java.io.IOException;
import java.io.InputStream;

public class AgreementDialog2 extends Dialog {
    private String message;
    private String positive;
    private String negtive;
    private String title;
    /**
     * addTextClick finds each bracketed title in this text with indexOf, so both 《用户服务协议》 and
     * 《隐私政策》 must appear here verbatim.
     */
    private String agreeTextContent = "阅读并同意《用户服务协议》和《隐私政策》";
    private int imageResId = -1;
    private boolean isSingle;
    /**
     * Holds the dialog last opened by showslts or showhelp on this instance; each of them
     * dismisses it before replacing it.
     */
    AgreementDialog2 currentDialog;
    String gametype = "游戏";
    private ImageView imageIv;
    private TextView messageTv;
    private TextView titleTv;
    View contentView;
    private Context actContext;
    public OnClickBottomListener onClickBottomListener;
    private Button negtiveBn;
    private Button positiveBn;
    private View columnLineView;
    private TextView agreeText;

    /**
     * The display size is taken once in the constructor; onCreate and initView compare width with
     * height to choose landscape or portrait sizes.
     */
    private int screenWidth;
    private int screenHeight;

    public AgreementDialog2(Context context) {
        super(context);
        actContext = context;

        // Casting to Activity to reach the window manager means a context that is not an Activity
        // throws ClassCastException here.
        this.screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views in this layout have no generated ids, which is why initView looks them up by
        // tag.
        contentView = getAssetsLayout("res/layout/common_dialog_layout_sdk_slts.xml");

        // Window features must be requested before setContentView adds content, or Android throws,
        // so this call stays above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);


        FrameLayout.LayoutParams vlp;
        // Landscape lets the content wrap; portrait pins it to the full screen width, e.g. 1080 px
        // on a 1080×2340 screen.
        if (screenWidth > screenHeight) {
            vlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            vlp = new FrameLayout.LayoutParams(this.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        vlp.gravity = Gravity.CENTER;
        contentView.setLayoutParams(vlp);


        setCanceledOnTouchOutside(false);
        // initView must run first because refreshView and initEvent dereference the view fields it
        // sets.
        initView();
        refreshView();
        initEvent();
        setCancelable(false);
    }


    /**
     * Prefixes the name with "assets/", opens it as a compiled XML parser and inflates it without
     * a parent; any exception is printed and null is returned.
     */
    public View getAssetsLayout(String filename) {

        AssetManager am = actContext.getResources().getAssets();
        XmlResourceParser xml = null;
        try {
            xml = am.openXmlResourceParser("assets/" + filename);
            LayoutInflater inflater = (LayoutInflater) actContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(xml, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public View getViewByTag(View viewGroup, Object tag) {
        return viewGroup.findViewWithTag(tag);
    }

    public static int getResId(Context actContext, String currentName, String type) {
        return actContext.getResources().getIdentifier(currentName, type, actContext.getPackageName());
    }


    public void setDialogGameType(String gameType) {
        this.gametype = gameType;
    }

    /**
     * The buttons only notify the listener and never dismiss the dialog; with no listener set, a
     * click does nothing.
     */
    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * Runs from onCreate and again after every show(), so setter calls made later still appear on
     * the next show. An empty title hides the title view; an empty message keeps the layout's own
     * text.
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

        if (!TextUtils.isEmpty(agreeTextContent)) {
            agreeText.setText(agreeTextContent);
        }

        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }

        // With no explicit text, the label depends on the prefix of McSdkManager.umChannel:
        // "XM..." gives 退出, "OPPO..." gives 拒绝, and any other channel, such as VIVO, gives 不同意.
        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            if (McSdkManager.getInstance().umChannel.startsWith("XM"))
                negtiveBn.setText("退出");
            else if (McSdkManager.getInstance().umChannel.startsWith("OPPO"))
                negtiveBn.setText("拒绝");
            else
                negtiveBn.setText("不同意");
        }

        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);

        } else {
            imageIv.setVisibility(View.GONE);
        }
        if (isSingle) {
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
        }
        System.out.println("===isSingle==" + isSingle);
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文字
        style.append(agreeTextContent);
        //设置部分文字点击事件
        addTextClick(style, "《隐私政策》", new Callback() {
            @Override
            public void doCallBack() {
                McSdkManager.getInstance().ysxy(actContext);
            }

        });
        addTextClick(style, "《用户服务协议》", new Callback() {
            @Override
            public void doCallBack() {
                McSdkManager.getInstance().yhxy(actContext);
            }
        });

    }


    /**
     * Spans [firstIndex, firstIndex + length) of str with a click handler and a blue colour. The
     * index comes from the TextView rather than from style; the two match because refreshView
     * filled both from agreeTextContent. With the default text, 《隐私政策》 covers 14 to 20 and
     * 《用户服务协议》 covers 5 to 13.
     */
    public void addTextClick(SpannableStringBuilder style, String str, final Callback cb) {

        System.out.println(agreeText.getText().toString());
        int firstIndex = agreeText.getText().toString().indexOf(str);
        int lastIndex = str.length() + firstIndex;
        ClickableSpan click_spanOne = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                cb.doCallBack();
            }
        };
        style.setSpan(click_spanOne, firstIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeText.setText(style);
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpanOne =
                new ForegroundColorSpan(Color.parseColor("#0000FF"));
        style.setSpan(foregroundColorSpanOne, firstIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //配置给TextView
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        agreeText.setText(style);
    }

    @Override
    public void show() {
        // On the first call, super.show() runs onCreate, so the views exist before refreshView; on
        // that first show, refreshView therefore runs twice.
        super.show();
        refreshView();
    }

    /**
     * A tag missing from the layout leaves its field null, and the failure comes later, when
     * refreshView or initEvent uses the field.
     */
    private void initView() {
        negtiveBn = (Button) getViewByTag(contentView, "negtive_sdk");
        positiveBn = (Button) getViewByTag(contentView, "positive_sdk");
        titleTv = (TextView) getViewByTag(contentView, "title_sdk");
        messageTv = (TextView) getViewByTag(contentView, "message_sdk");
        imageIv = (ImageView) getViewByTag(contentView, "image_sdk");
        columnLineView = getViewByTag(contentView, "column_line_sdk");
        agreeText = (TextView) getViewByTag(contentView, "agree_text");

        FrameLayout scrollTextView = (FrameLayout) getViewByTag(contentView, "scrollTextView_sdk");


        String configContent = McSdkManager.getInstance().getAssetFile(actContext, "config.txt");

        McSdkManager.getInstance().getStr(configContent, "Check_Agree", "<string>", "</string>");


        FrameLayout.LayoutParams vlp = null;
        // Landscape gives the scroll area 1/3 of the width by 2/5 of the height; portrait gives
        // 4/5 by 1/3. A 1080×2340 portrait screen yields 864×780.
        if (screenWidth > screenHeight) {
            vlp = new FrameLayout.LayoutParams(this.screenWidth * 1 / 3, this.screenHeight * 2 / 5);
        } else {
            vlp = new FrameLayout.LayoutParams(this.screenWidth * 4 / 5, this.screenHeight * 1 / 3);
        }


        vlp.gravity = Gravity.CENTER;
        scrollTextView.setLayoutParams(vlp);
    }

    /**
     * Returns null when the file cannot be opened; BitmapFactory also returns null for data it
     * cannot decode.
     */
    public Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;

    }

    public AgreementDialog2 setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Resolves the app label through its resource id; any exception, such as labelRes being 0 when
     * the label is not a resource, returns null.
     */
    public synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the age notice from age and gamecontent, with null becoming empty; age 16 yields
     * "适用于年满16周岁". The new dialog is created from actContext, so this instance itself is never
     * shown.
     */
    public void showslts(int age, String gamecontent) {
        String content = "欢迎您使用《" + getAppName(actContext) + "》,本游戏是一款休闲类单机游戏。适用于年满"+age+"周岁及以上的用户，建议未成年人在家长监护下使用游戏产品。\n"+ (gamecontent == null ? "" : gamecontent)+"\n本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理:\n" +
                "\n" +
                "  (1)游戏时间限制:未满18岁用户仅可在周五、周六、周日和法定节假日每日的20时至21时时间内进行1小时游戏。\n" +
                "  (2)充值额度限制:不满8周岁的玩家，不允许充值; 8周岁以上未满16周岁的未成年人用户，单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币;1 6周岁以上的未成年人用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。未成年人用户仅可在周五、周六、周日和法定节假日每日20时至21时使用。未完成实名制认证的用户将无法登录游戏进行任何的游戏体验。\n";
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        currentDialog = new AgreementDialog2(actContext);
        // setSingle(true) hides the negative button, so onNegtiveClick stays empty. The dialog is
        // not cancelable, which makes the positive button the only way to close it.
        currentDialog.setTitle("适龄提示").setMessage(content).setSingle(true)
                .setOnClickBottomListener(new AgreementDialog2.OnClickBottomListener() {

                    @Override
                    public void onPositiveClick() {
                        currentDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {

                    }

                })
                .show();
    }

    public void showhelp() {

        String content = "如何联系我们\n" +
                "联系电话：000-00000000\n" +
                "客服邮箱：service@example.com\n" +
                "我们会及时受理处理问题。";
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        currentDialog = new AgreementDialog2(actContext);
        currentDialog.setTitle("反馈与帮助").setMessage(content).setSingle(true)
                .setOnClickBottomListener(new AgreementDialog2.OnClickBottomListener() {

                    @Override
                    public void onPositiveClick() {
                        currentDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {

                    }

                })
                .show();
    }

    public String getMessage() {
        return message;
    }

    /**
     * Setters only store the value and return this for chaining; the views change at the next
     * refreshView, which runs on show().
     */
    public AgreementDialog2 setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return this.title;
    }

    public AgreementDialog2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public AgreementDialog2 setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public AgreementDialog2 setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public AgreementDialog2 setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public AgreementDialog2 setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    /**
     * Callback for the two bottom buttons; implementations must dismiss the dialog themselves,
     * because it never closes on its own.
     */
    public interface OnClickBottomListener {
        /**
         * 正面事件
         */
        void onPositiveClick();

        /**
         * 反面事件
         */
        void onNegtiveClick();
    }
}
