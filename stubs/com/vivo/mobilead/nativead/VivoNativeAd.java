// Stand-in for the vivo ad SDK (not the real one): a self-rendered native ad.
// loadAd() answers later on the main looper: onADLoaded with one NativeResponse
// (title and text from the position id, a 640x320 image at a file:///android_asset/
// URL, so no network), or onNoAD for an empty position id.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.Collections;

public class VivoNativeAd {

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String posid = params.positionId;
                if (TextUtils.isEmpty(posid)) {
                    listener.onNoAD(new AdError(1, "empty position id"));
                    return;
                }
                listener.onADLoaded(Collections.singletonList(new NativeResponse(
                        "title " + posid, "desc " + posid,
                        "file:///android_asset/" + posid + ".png", 640, 320, listener)));
            }
        });
    }
}
