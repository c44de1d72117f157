/*
 * Loads a template native ad whose view the SDK renders, and shows it as an overlay on the host
 * activity. preload stops when an ad is showing or a request is pending (isOnShow, isrequestAd).
 * It then tears down the previous view on the UI thread, sets the requested width in dp from the
 * display metrics and starts a load. onAdReady stores the returned view and sets isReady. showAd
 * then makes a new container, and showad1 moves the stored view into it, placing it centered or at
 * a percentage offset read from ChggManager. SDK show, click and close callbacks are forwarded to
 * the AdCallback; close also clears the overlay and preloads again.
 */
package com.lp.elqiam;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.kly.tljje.vivo.R;
import com.lp.dsphh.AdCallback;
import com.lp.dsphh.nativeInterface;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.demo.util.Utils;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class VivoDefineNativeAd1 implements UnifiedVivoNativeExpressAdListener,nativeInterface {

    private static final String TAG = "VivoDefineNativeAd1";

    private UnifiedVivoNativeExpressAd nativeExpressAd;
    /**
     * Latest view handed over by onAdReady; nativeExpressView is the one actually attached, which
     * hidead and preload destroy.
     */
    VivoNativeExpressView view;
    private VivoNativeExpressView nativeExpressView;
    private boolean isRegister = true;
    private boolean isAllRegister = true;
    private NativeResponse mNativeResponse;
    /**
     * Created by each preload and used by showad1 for placement, so showing depends on a preload
     * having run first, which isReady guarantees.
     */
    FrameLayout.LayoutParams vlp = null;
    /**
     * True from the start of a load until onAdReady or onAdFailed, so that preload never starts a
     * second request meanwhile.
     */
    boolean isrequestAd = false;
    boolean isOnShow = false;
    boolean isReady = false;

    private AdCallback adcb;
    private Context actcontext;
    String posid;

    public VivoDefineNativeAd1(Context actcon, String id) {
        actcontext = actcon;
        posid = id;
        // The context must be an Activity; the constructor also hides the soft keyboard.
        Utils.hideSoftInput((Activity) actcon);
    }

    @Override
    public void onAdReady(VivoNativeExpressView view) {
        Log.i(TAG, "onAdReady................"+posid);
        showTip("广告加载成功");
        this.view = view;
        isReady = true;
        isrequestAd = false;//有返回就置为false
    }

    /**
     * View teardown is posted to the UI thread because these views may only be touched there; the
     * flag is cleared at once.
     */
    @Override
    public void hidead() {
        isOnShow = false;
        ((Activity) actcontext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeExpressView != null) {
                    nativeExpressView.destroy();
                }

                if (nativeAdContainer != null && (ViewGroup) nativeAdContainer.getParent() != null) {
                    nativeAdContainer.removeAllViews();
                    ((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
                }
            }
        });
    }

    /**
     * A failure clears both flags but schedules no retry; the next preload comes from showAd or
     * from the caller.
     */
    @Override
    public void onAdFailed(VivoAdError error) {
        Log.i(TAG, "onAdFailed...."+posid);
        showTip("广告加载失败1:" + error.toString());
        if (adcb != null) {
            adcb.onFailed(error.toString());
        }
        isrequestAd = false;
        isReady = false;
        showTip("请求失败");
    }

    @Override
    public void onAdClick(VivoNativeExpressView view) {
        Log.i(TAG, "onAdClick................");
        showTip("广告被点击");
        System.out.println("onClick-0");
        System.out.println(adcb);
        if (adcb != null) {
            adcb.onClick();
        }
    }

    @Override
    public void onAdShow(VivoNativeExpressView view) {
        Log.i(TAG, "onAdShow................");
        showTip("广告曝光");
        isOnShow = true;
        if (adcb != null) {
            adcb.onGgShow();
        }
    }

    /**
     * isOnShow is cleared before preload, because preload returns at once while it is still true;
     * preload then detaches the emptied container and destroys the old view.
     */
    @Override
    public void onAdClose(VivoNativeExpressView view) {
        Log.i(TAG, "onAdClose................");
        showTip("广告被关闭");
        nativeAdContainer.removeAllViews();
        if (adcb != null) {
            adcb.onClose(false);
        }
        isOnShow = false;
        preload();
    }

    protected void showTip(String msg) {
        System.out.println(msg);
    }

    /**
     * Returns without loading while an ad is on screen or a request is pending, so overlapping
     * calls start at most one load.
     */
    public void preload() {
        if (isOnShow)
        {
            System.out.println("广告正在展示中");
            return;
        }
        if (isrequestAd)
        {
            System.out.println("正在请求广告");
            return;
        }
        ((Activity) actcontext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAdContainer != null && (ViewGroup) nativeAdContainer.getParent() != null) {
                    if (nativeAdContainer != null) {
                        nativeAdContainer.removeAllViews();
                    }
                    ((ViewGroup) nativeAdContainer.getParent()).removeView(nativeAdContainer);
                }

                if (nativeExpressView != null) {
                    nativeExpressView.destroy();
                }
            }
        });
        isReady = false;
        isrequestAd = true;
        AdParams.Builder builder = new AdParams.Builder(posid);
        builder.setVideoPolicy(1);

        int width = screenWidth * 1 / 2;

        WindowManager vm = (WindowManager) actcontext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        vm.getDefaultDisplay().getMetrics(dm);
        int width1 = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        // Pixels are turned into dp: a 1080x2340 screen at density 3.0 gives 360x780.
        screenWidth = (int) (width1 / density);
        screenHeight = (int) (height / density);
        System.out.println(screenWidth + ";" + screenHeight);

        // Portrait requests the full screen width in dp (4/4), and landscape requests the screen
        // height in dp, so 780x360 dp gives a width of 360.
        if (screenHeight > screenWidth) {
            int swh = screenWidth * 4 / 4;
            System.out.println(swh);
            builder.setNativeExpressWidth(swh);
            vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            int swh = screenHeight;
            System.out.println(swh);
            builder.setNativeExpressWidth(swh);
            vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        nativeExpressAd = new UnifiedVivoNativeExpressAd((Activity) actcontext, builder.build(), this);
        nativeExpressAd.loadAd();
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    public boolean isOnShow() {
        return isOnShow;
    }

    int screenWidth;
    int screenHeight;

    public FrameLayout nativeAdContainer;

    public void showAd(AdCallback acb) {
        adcb = acb;
        // Without a ready ad this only starts a load and returns; the caller must call showAd
        // again once it is ready.
        if (!isReady) {
            System.out.println("==ad not load== reload=");
            preload();
            return;
        }

        System.out.println("==showAd=");

        nativeAdContainer = new FrameLayout(actcontext);
        if (view != null) {
            nativeExpressView = view;
            System.out.println("==showad1=");
            showad1();
        }
    }


    void showad1() {
        ((Activity) actcontext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The express view is detached from any earlier parent so adView.addView below
                // does not throw IllegalStateException.
                if (nativeExpressView != null && (ViewGroup) nativeExpressView.getParent() != null) {
                    ((ViewGroup) nativeExpressView.getParent()).removeView(nativeExpressView);
                }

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

                nativeAdContainer.removeAllViews();

                ViewGroup vg = (ViewGroup) LayoutInflater.from(actcontext).inflate(
                        R.layout.activity_native_advance_text_img_640_320_2, null);

                // The frame is removed from its inflated parent before it is reused, for the same
                // reason.
                FrameLayout adView = (FrameLayout) vg.findViewById(R.id.native_ad_container2);
                vg.removeView(adView);

                adView.addView(nativeExpressView);
                System.out.println(screenWidth + ":" + screenHeight);

                System.out.println("definey:" + ChggManager.getInstance().definey);
                // 未指定位置时居中，否则按屏幕百分比设置边距
                if ((ChggManager.getInstance().definex == 0)&& (ChggManager.getInstance().definey == 0)) {
                    vlp.gravity = Gravity.CENTER;
                } else {
                    // A stored percentage becomes a margin: definex 10 on a 1080 px wide screen
                    // gives leftMargin 108. Both values are reset to 0 right after, so the offset
                    // holds for this show only.
                    vlp.leftMargin = ChggManager.getInstance().definex * actcontext.getResources().getDisplayMetrics().widthPixels / 100;
                    vlp.topMargin = ChggManager.getInstance().definey * actcontext.getResources().getDisplayMetrics().heightPixels / 100;
                    ChggManager.getInstance().definex = 0;
                    ChggManager.getInstance().definey = 0;
                }
                nativeAdContainer.addView(adView);
                ((Activity) actcontext).addContentView(nativeAdContainer, vlp);

                System.out.println("=adView=showAd=");
                // isReady is cleared so the next showAd starts a fresh load instead of reusing
                // this view.
                isReady = false;
            }
        });
    }
}
