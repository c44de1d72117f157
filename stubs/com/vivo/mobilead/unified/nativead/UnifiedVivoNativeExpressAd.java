// Stand-in for the vivo ad SDK (not the real one): a native express (template) ad.
// loadAd() answers later on the main looper: onAdReady with a VivoNativeExpressView
// (the ad's title, as wide as AdParams' native express width), or onAdFailed for an
// empty position id.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(1, "empty position id"));
                    return;
                }
                float density = activity.getResources().getDisplayMetrics().density;
                int widthPx = Math.round(params.getNativeExpressWidth() * density);
                listener.onAdReady(new VivoNativeExpressView(activity,
                        "title " + params.getPositionId(), widthPx, listener));
            }
        });
    }
}
