/*
 * Loads one vivo native ad for a position id and draws it as a square overlay on the host
 * Activity, placed by screen percentages. The constructor starts the load, and the SDK answers
 * through onADLoaded or onNoAD. onADLoaded keeps the first response and calls showAd at once.
 * showAd rebuilds the overlay from the kept response each time it runs, sizes the picture after
 * layout and registers the views with the SDK. hidead and the close view only detach the overlay,
 * and results go back through the caller's AdCallback.
 */
package com.lp.elqiam;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.kly.tljje.vivo.R;
import com.lp.dsphh.AdCallback;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class VivoDefineNativeAd_icon  implements NativeAdListener
{
    private static final String TAG = "NativeAdvance640X320Activity";

    VivoNativeAd mVivoNativeAd;

    private AQuery mAQuery;
    /**
     * The response that showAd renders; it stays null until onADLoaded accepts a result, and
     * showAd does nothing while it is null.
     */
    private NativeResponse mNativeResponse;
    private AdCallback adcb;
    private Context actcontext;
    /**
     * x and y are percentages of screen width and height that become the overlay's left and top
     * margins; size is the percentage of screen width used for the square side.
     */
    int x,y,size;
    /**
     * actcon must be an Activity, because it is cast to Activity for the SDK and later for the
     * window manager and addContentView; loading starts here, so cb should be usable from this
     * point on.
     */
    public VivoDefineNativeAd_icon(Context actcon, String posid, int x,int y,int scalew,AdCallback cb)
    {
        actcontext = actcon;
        adcb = cb;
        this.x=x;
        this.y=y;
        this.size=scalew;
        mAQuery = new AQuery(actcontext);

            /*1. 初始化*/
        NativeAdParams.Builder builder = new NativeAdParams.Builder(posid);
        mVivoNativeAd = new VivoNativeAd((Activity) actcontext, builder.build(), this);

           /* 2. 获取广告*/
        mVivoNativeAd.loadAd();

    }

    /**
     * Detaches the overlay from whatever parent holds it but keeps the response, so a later showAd
     * can build it again; it does nothing if showAd never built it or it is already detached.
     */
    public void hidead()
    {
        if (nativeAdContainer!=null)
        {
            if (nativeAdContainer.getParent()!=null)
            {
                ViewGroup parent = (ViewGroup) nativeAdContainer.getParent();
                parent.removeView(nativeAdContainer);

            }
        }
    }
    /**
     * Outer overlay, made anew by each showAd and read by hidead and the close handler.
     */
    public FrameLayout nativeAdContainer;
    /**
     * Both flags start true and nothing in this class changes them, so showAd registers adView
     * together with the install button.
     */
    private boolean isRegister=true;
    private boolean isAllRegister=true;
    public void showAd()
    {
        System.out.println("==showAd==");

        if (mNativeResponse==null) return;
        int panelWidth = ((Activity)actcontext).getWindowManager().getDefaultDisplay().getWidth();
        int panelHeight = ((Activity)actcontext).getWindowManager().getDefaultDisplay().getHeight();

           // Removes the overlay left by an earlier call, so repeated calls do not stack copies on
           // screen.
           if (nativeAdContainer!=null) {
            if (nativeAdContainer.getParent()!=null) {
                ViewGroup pview = (ViewGroup) nativeAdContainer.getParent();
                if (pview!=null)
                   pview.removeView(nativeAdContainer);
            }
        }
        nativeAdContainer= new FrameLayout(actcontext);
        // Side of the square in pixels: the *12 and /12 cancel up to integer rounding, leaving
        // about size percent of the screen width, e.g. width 1080 and size 20 give
        // 1080*12*20/100/12 = 216.
        int width= panelWidth *12*size/100/12;
        FrameLayout.LayoutParams vlp;
        // Both orientations get the same square.
        if (panelHeight>panelWidth) {
            vlp = new FrameLayout.LayoutParams(width, width);
        }else{
            vlp = new FrameLayout.LayoutParams(width, width);
        }
        // Margins turn the x and y percentages into pixels, e.g. x 10 on a 1080 wide screen gives
        // 108.
        vlp.leftMargin=panelWidth*x/100;
        vlp.topMargin=panelHeight*y/100;

        // 1. 获取nativeView
        final ViewGroup vg= (ViewGroup)LayoutInflater.from(actcontext).inflate(R.layout.activity_native_advance_text_img_640_320_icon, null);
        // The ad container is taken out of its inflated parent before going into the overlay,
        // because an Android view can have only one parent and addView would throw otherwise.
        final VivoNativeAdContainer adView = (VivoNativeAdContainer) vg.findViewById(R.id.native_ad_container1);
        vg.removeView(adView);
        nativeAdContainer.addView(adView);
        ((Activity)actcontext).addContentView(nativeAdContainer, vlp);

            // 2. 获取组件
        final ImageView ivImage = (ImageView) adView.findViewById(R.id.img_iv1);
        TextView llAppInfo = (TextView) adView.findViewById(R.id.desc_tv1);
            // 应用名称
        final TextView tvAppTitle = (TextView) adView.findViewById(R.id.title_tv1);
        Button btnInstall = (Button) adView.findViewById(R.id.click_bn1);

       // The close view is looked up inside nativeAdContainer, which finds it only because adView
       // was added to it above.
       View unlike = nativeAdContainer.findViewById(R.id.close_iv1);
        // Closing removes the overlay on the UI thread and reports onClose(false); the kept
        // response stays, so showAd can show it again.
        unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("===unlike=");
                ((Activity)actcontext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parent = (ViewGroup) nativeAdContainer.getParent();
                        parent.removeView(nativeAdContainer);


            }});

                adcb.onClose(false);
            }
        }
        );
        // 3. 布局完成后按图片比例调整图片高度并加载图片
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            // Runs after a layout pass, when ivImage has a measured width to scale from.
            @Override
            public void onGlobalLayout()
            {
                // The listener removes itself so the resize and image load happen once; the older
                // removal method serves devices before Jelly Bean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // Picture dimensions from the response: index 0 is width, index 1 is height.
                int srcWidth = mNativeResponse.getImgDimensions()[0];
                int srcHeitht = mNativeResponse.getImgDimensions()[1];

                float destWidth = ivImage.getMeasuredWidth();
                int panelWidth = ((Activity)actcontext).getWindowManager().getDefaultDisplay().getWidth();
                int panelHeight = ((Activity)actcontext).getWindowManager().getDefaultDisplay().getHeight();
                // In landscape the width used for scaling is capped at half the screen width.
                if (panelWidth>panelHeight) {
                    if (destWidth>panelWidth/2)
                    {
                        destWidth=panelWidth/2;
                    }
                }
                // Height keeps the picture's aspect ratio, e.g. a width of 400 and a 640x320
                // picture give 400/640*320 = 200.
                float destHeight = destWidth / srcWidth * srcHeitht;
                int destHeightI = 0;
                try {
                    destHeightI = Math.round(destHeight);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The height is capped at half the screen height.
                if (destHeightI>panelHeight/2) {
                    destHeightI=panelHeight/2;
                }
                // 3. 重新设置组件内容
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams.height = destHeightI;
                ivImage.setLayoutParams(layoutParams);

                System.out.println(mNativeResponse.getImgUrl());
                if (mNativeResponse.getImgUrl() != null) {
                            // Only the first image URL is loaded into ivImage, with fading turned
                            // off.
                            Picasso.with(actcontext).load(mNativeResponse.getImgUrl().get(0)).noFade().into(ivImage);

                }
            }


        });

        TextUtils.isEmpty(mNativeResponse.getIconUrl());
        llAppInfo.setText(mNativeResponse.getDesc() == null ? "" : mNativeResponse.getDesc());
        tvAppTitle.setText(mNativeResponse.getTitle() != null ? mNativeResponse.getTitle() : "");
        // Ad type 8 hides the button; any other type gets a background that setButton picks from
        // the app status.
        if (mNativeResponse.getAdType() == 8) {
            btnInstall.setVisibility(View.GONE);
        } else {
            setButton(btnInstall);
        }

        // 4. 注册视图
        if (isAllRegister){
            if (isRegister)
                mNativeResponse.registerView(adView, btnInstall);
            else
                mNativeResponse.registerView(adView, (List) null, (NativeVideoView) null);
        }
        // onGgShow is reported once the views are attached and registered, not when the SDK calls
        // onAdShow, which only logs.
        adcb.onGgShow();

    }

    /**
     * Status 0 picks bg_install_btn, 1 picks bg_open_btn, and any other value picks bg_detail_btn.
     */
    private void setButton(Button btn_adInstall) {
        int mAppStatus = mNativeResponse.getAPPStatus();

        switch (mAppStatus) {
            case 0: {
                btn_adInstall.setBackgroundDrawable(actcontext.getApplicationContext().getResources().getDrawable(R.drawable.bg_install_btn));
            }
            break;
            case 1: {
                btn_adInstall.setBackgroundDrawable(actcontext.getApplicationContext().getResources().getDrawable(R.drawable.bg_open_btn));
            }
            break;
            default: {
                btn_adInstall.setBackgroundDrawable(actcontext.getApplicationContext().getResources().getDrawable(R.drawable.bg_detail_btn));
            }
            break;
        }
    }
    @Override
    public void onADLoaded(List<NativeResponse> nativeResponsesL)
    {
        // A null or empty list, or a null first entry, logs and returns without calling the
        // callback, so the caller gets neither onGgShow nor onFailed.
        if(nativeResponsesL == null
                || nativeResponsesL.size() <= 0
                || nativeResponsesL.get(0) == null)
        {
            System.out.println("NOADReturn");
            return;
        }
        System.out.println("===onADLoaded===");

        // Only the first response is kept, and it is shown straight away by the showAd call below.
        mNativeResponse = nativeResponsesL.get(0);

        // 设置广告内容，并注册广告视图
        showAd();


    }

    @Override
    public void onClick(NativeResponse nativeResponse) {

    }

    @Override
    public void onAdShow(NativeResponse nativeResponse)
    {
        System.out.println("onAdShow");
    }

    @Override
    public void onAdClose() {

    }

    /**
     * A load failure reaches the callback as one message holding the SDK error code and text;
     * nothing is sent when the callback is null.
     */
    @Override
    public void onNoAD(AdError error) {
        if (adcb!=null)
            adcb.onFailed("加载原生广告失败,错误码："+error.getErrorCode()+","+error.getErrorMsg());
    }
}
