/*
 * Wraps a vivo interstitial ad behind nativeInterface and keeps isReady and isOnShow flags that
 * the SDK listener updates. preload runs on the UI thread and creates the ad through loadImgAd
 * with a zero floor price, then starts loading; onAdReady marks it ready. showAd shows the ad when
 * it is ready and otherwise starts a load instead. Closing the ad clears both flags and preloads
 * again, so after the first preload each close fetches a new ad.
 */
package com.lp.elqiam;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lp.dsphh.AdCallback;
import com.lp.dsphh.nativeInterface;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class VivoInsertAd implements nativeInterface
{
    private static final String TAG = "VivoInsertAd";
     String posid;

    UnifiedVivoInterstitialAd vivoInterstitialAd;
    private AdParams imageAdParams;
    private Context actcontext;
    /**
     * Set by onAdReady and cleared on failure and on close; showAd shows only when it is true.
     */
    boolean isReady = false;
    boolean isOnShow = false;
    private int materialType;
    @Override public boolean isReady() {return isReady;}
    @Override
    public boolean isOnShow() {return isOnShow;}
    @Override
    public void hidead() {
    }
    protected void showTip(String msg) {
        System.out.println(msg);
    }
    /**
     * Only stores values, and nothing loads until preload; actcon must be an Activity for the
     * casts made there.
     */
    public VivoInsertAd(Context actcon,String posid)
    {
        actcontext = actcon;
        this.posid=posid;
        System.out.println("posid:"+this.posid);
    }
    /**
     * All the work runs inside runOnUiThread, so preload may be called from any thread.
     */
    @Override
    public void preload()
    {
        ((Activity)actcontext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdParams.Builder builder = new AdParams.Builder(posid);

                System.out.println("insertload:"+posid);
        // loadImgAd below replaces this instance before this method calls loadAd on it, so load
        // results arrive through interstitialAdListener rather than this inline listener.
        vivoInterstitialAd = new UnifiedVivoInterstitialAd((Activity)actcontext, builder.build(), new UnifiedVivoInterstitialAdListener() {

            @Override
            public void onAdReady() {
                Log.d(TAG, "onAdReady"+posid);
                showTip("onAdReady"+posid);
                isReady = true;
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                Log.d(TAG, "onAdFailed: " + error.toString()+":"+posid);
                showTip("onAdFailed" + error.toString());
                isReady = false;
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
                showTip("onAdClick");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow_insert");
                showTip("onAdShow_insert");
            }

            @Override
            public void onAdClose() {
                Log.d(TAG, "onAdClose");
                showTip("onAdClose");
            }
        });
                loadImgAd();
    }});
    }
    /**
     * Set by showAd; the listener reports clicks to it only when it is not null.
     */
    private AdCallback adcb;
    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {

        @Override
        public void onAdReady() {
            Log.d(TAG, "onAdReady");
            showTip("onAdReady");
            isReady = true;
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            Log.d(TAG, "onAdFailed: " + error.toString());
            showTip("onAdFailed" + error.toString());
            isReady = false;
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
            showTip("onAdClick");
            if (adcb!=null)
                adcb.onClick();
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow_insert");
            showTip("onAdShow_insert");
            isOnShow = true;
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "onAdClose");
            showTip("onAdClose");
            // Both flags reset and preload starts fetching the next ad, so showAd can succeed
            // again once onAdReady fires.
            isOnShow = false;
            isReady =false;
            preload();
        }
    };

    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.d(TAG, "onVideoStart");
            showTip("onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.d(TAG, "onVideoPause");
            showTip("onVideoPause");
        }

        @Override
        public void onVideoPlay() {
            Log.d(TAG, "onVideoPlay");
            showTip("onVideoPlay");
        }

        @Override
        public void onVideoError(VivoAdError error) {
            Log.d(TAG, "onVideoError: " + error.toString());
            showTip("onVideoError: " + error.toString());
        }

        @Override
        public void onVideoCompletion() {
            Log.d(TAG, "onVideoCompletion");
            showTip("onVideoCompletion");
        }

        @Override
        public void onVideoCached() {
            Log.d(TAG, "onVideoCached");
            showTip("onVideoCached");
        }
    };

    /**
     * Builds fresh params, replaces vivoInterstitialAd, starts loading and then attaches the video
     * listener.
     */
    private void loadImgAd() {
        // 1. 请求广告
        initImageAdParams();
        vivoInterstitialAd = new UnifiedVivoInterstitialAd((Activity)actcontext, imageAdParams, interstitialAdListener);
        vivoInterstitialAd.loadAd();
        // 添加视频播放回调监听
        vivoInterstitialAd.setMediaListener(mediaListener);
        materialType = MATERIAL_TYPE_IMG;
    }
    private void showImgAd() {
        if (vivoInterstitialAd != null) {
            vivoInterstitialAd.showAd();
        }
    }

    private static final int MATERIAL_TYPE_IMG = 1;

    /**
     * Returns the parsed floor price, or -1 if the text is empty or not a number; with the fixed
     * text "0" the result is 0.
     */
    private int getInputFloorPrice() {
        int floorPrice = -1;
        try {

            String priceStr = "0";
            if (!TextUtils.isEmpty(priceStr)) {
                floorPrice = Integer.parseInt(priceStr);
            }
        } catch (NumberFormatException ignored) {}
        return floorPrice;
    }

    private void initImageAdParams() {
        AdParams.Builder imageBuilder = new AdParams.Builder(posid);
        imageBuilder.setFloorPrice(getInputFloorPrice());
        imageAdParams = imageBuilder.build();
    }

    /**
     * When nothing is ready this starts a load and returns without showing, so the caller must
     * call again after isReady turns true; adcb is stored first in either case.
     */
    @Override
    public void showAd(AdCallback acb)
    {
        adcb=acb;
        if (!isReady)
            preload();
        else
        vivoInterstitialAd.showAd();
    }
}
