/*
 * Loads one vivo template native ad, sized to a percentage of screen width, and shows it as an
 * overlay on the host Activity. The constructor works out the width and placement, builds the
 * request and starts loading. The SDK then calls onAdReady, which puts the returned view into a
 * freshly inflated frame inside nativeAdContainer and adds that to the Activity. Show, click,
 * failure and close events go to the caller's AdCallback, and hidead destroys the ad view and
 * detaches the overlay.
 */
package com.lp.elqiam;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kly.tljje.vivo.R;
import com.lp.dsphh.AdCallback;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.demo.util.Utils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class VivoDefineNativeAd_image implements UnifiedVivoNativeExpressAdListener
{

    private static final String TAG = "VivoDefineNativeAd1";
    private UnifiedVivoNativeExpressAd nativeExpressAd;       // 原生模板广告
    private VivoNativeExpressView nativeExpressView;         // 模板广告view对象
    private NativeResponse mNativeResponse;
    private AdCallback adcb;
    private Context actcontext;
    /**
     * Outer overlay made in the constructor; onAdReady fills it and onAdClose empties it.
     */
    public FrameLayout nativeAdContainer;
    int x,y,size;
    private boolean isRegister=true;
    private boolean isAllRegister=true;
    /**
     * actcon must be an Activity, since it is cast for the SDK, the window manager and
     * addContentView.
     */
    public VivoDefineNativeAd_image(Context actcon, String posid, int x,int y,int scalew,AdCallback cb)
    {
        actcontext = actcon;
        adcb = cb;
        size=scalew;
        this.x=x;
        this.y=y;
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            if (nativeAdContainer != null) {
                if (((ViewGroup) nativeAdContainer.getParent())!=null) {
                    nativeAdContainer.removeAllViews();
                    ViewGroup pview = (ViewGroup) nativeAdContainer.getParent();
                    pview.removeView(nativeAdContainer);
                }
            }
        }


        nativeAdContainer= new FrameLayout(actcontext);

        Utils.hideSoftInput((Activity)actcontext);

        AdParams.Builder builder = new AdParams.Builder(posid);

        builder.setVideoPolicy(2);
        int panelWidth = ((Activity)actcontext).getWindowManager().getDefaultDisplay().getWidth();
        int panelHeight = ((Activity)actcontext).getWindowManager().getDefaultDisplay().getHeight();
        // Template width is size percent of the screen width, e.g. 1080 and size 50 give 540.
        int width=panelWidth*size/100;

        builder.setNativeExpressWidth(width);
        // vlp is built here, before loadAd, because onAdReady needs it; the field initializer that
        // sets it to null runs before the constructor body, so it does not wipe this value.
        vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The margins are halved because onAdReady applies vlp both to the inner frame and to the
        // overlay, so the two offsets add up to about x and y percent: width 1080 and x 20 give
        // 108 twice, 216 in all.
        vlp.leftMargin=panelWidth*x/100/2;
        vlp.topMargin=panelHeight*y/100/2;
        System.out.println(panelWidth);
        System.out.println(x);
        System.out.println(panelWidth * x / 100);
        System.out.println(width);

        // 1. 获取模板广告
        nativeExpressAd = new UnifiedVivoNativeExpressAd((Activity)actcontext, builder.build(), this);
        // 2. 请求广告
        nativeExpressAd.loadAd();
    }

FrameLayout.LayoutParams vlp = null;

    @Override
    public void onAdReady(VivoNativeExpressView view) {
        Log.i(TAG, "onAdReady................");
        showTip("广告加载成功");

        // A null view is ignored, which leaves nothing on screen and sends no callback.
        if (view == null) {
            return;
        }
        nativeExpressView = view;
        nativeExpressView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.i(TAG, "onVideoStart................");
            }

            @Override
            public void onVideoPause() {
                Log.i(TAG, "onVideoPause................");
            }

            @Override
            public void onVideoPlay() {
                Log.i(TAG, "onVideoPlay................");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.i(TAG, "onVideoError................" + vivoAdError.getMsg() + ":" + vivoAdError.getCode());
            }

            @Override
            public void onVideoCompletion() {
                Log.i(TAG, "onVideoCompletion................");
            }

            @Override
            public void onVideoCached() {
                Log.i(TAG, "onVideoCached................");
            }
        });
        // Old content is cleared before the new frame goes in.
        nativeAdContainer.removeAllViews();
        // 将模板广告放入布局中的容器并显示
         ViewGroup  vg = (ViewGroup)LayoutInflater.from(actcontext).inflate(R.layout.activity_native_advance_text_img_640_320_2, null);
        // The frame is detached from its inflated parent because a view can have only one parent.
        final FrameLayout adView = (FrameLayout) vg.findViewById(R.id.native_ad_container2);
        vg.removeView(adView);
        adView.addView(nativeExpressView);
         nativeAdContainer.addView(adView, vlp);
        ((Activity)actcontext).addContentView(nativeAdContainer, vlp);
    }

    /**
     * Does nothing before an ad is ready; after that it destroys the view and, if the overlay is
     * attached, empties and detaches it.
     */
    public void hidead()
    {
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            if (nativeAdContainer != null) {
                if (((ViewGroup) nativeAdContainer.getParent())!=null) {
                    nativeAdContainer.removeAllViews();
                    ViewGroup pview = (ViewGroup) nativeAdContainer.getParent();
                    pview.removeView(nativeAdContainer);
                }
            }
        }
    }

    /**
     * Unlike onAdClick, this method, onAdShow and onAdClose call adcb without a null check, so a
     * callback must be given.
     */
    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.i(TAG, "onAdFailed................");
        showTip("广告加载失败:" + vivoAdError.toString());
        adcb.onFailed(vivoAdError.toString());
    }

    @Override
    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
        Log.i(TAG, "onAdClick................");
        showTip("广告被点击");
        if (adcb!=null)
            adcb.onClick();
    }

    @Override
    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
        Log.i(TAG, "onAdShow................");
        showTip("广告曝光");

            adcb.onGgShow();

    }

    /**
     * Closing empties the overlay but leaves it attached to the Activity; hidead is what detaches
     * it.
     */
    @Override
    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
        Log.i(TAG, "onAdClose................");
        showTip("广告被关闭");
        nativeAdContainer.removeAllViews();
            adcb.onClose(false);
    }

    /**
     * Tips go only to standard output.
     */
    protected void showTip(String msg) {
        System.out.println(msg);
    }
}
