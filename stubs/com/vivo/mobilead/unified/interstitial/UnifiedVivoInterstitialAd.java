// Stand-in for the vivo ad SDK (not the real one): an interstitial ad.
// loadAd() answers later on the main looper: onAdReady, or onAdFailed for an empty
// position id. showAd() shows a plain Dialog with the ad's title and text:
// onAdShow once it is shown, onAdClick on a tap on it, onAdClose once it is closed
// (its "X" button, content description "close", or back).
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private boolean loaded = false;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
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
                loaded = true;
                listener.onAdReady();
            }
        });
    }

    // 替身只有图片广告，没有视频事件
    public void setMediaListener(MediaListener mediaListener) {
    }

    public void showAd() {
        if (!loaded) {
            System.out.println("interstitial not loaded");
            return;
        }
        final Dialog dialog = new Dialog(activity);
        LinearLayout ad = new LinearLayout(activity);
        ad.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText("title " + params.getPositionId());
        ad.addView(title);
        TextView desc = new TextView(activity);
        desc.setText("desc " + params.getPositionId());
        ad.addView(desc);
        Button close = new Button(activity);
        close.setText("X");
        close.setContentDescription("close");
        ad.addView(close);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                listener.onAdShow();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClose();
            }
        });
        dialog.setContentView(ad);
        dialog.show();
    }
}
