// Stand-in for the vivo ad SDK (not the real one): the view of a native express ad,
// a FrameLayout the app adds to its layout. It shows the ad's title at the requested
// width, with a close control, child 1 ("X", content description "close").
// Attached to a window: onAdShow (posted on the main looper, if still attached then); a click on the view
// itself: onAdClick; a click on the close control: onAdClose.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {

    private final UnifiedVivoNativeExpressAdListener listener;

    VivoNativeExpressView(Context context, String title, int widthPx, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        this.listener = listener;

        TextView body = new TextView(context);
        body.setText(title);
        addView(body, new FrameLayout.LayoutParams(
                widthPx > 0 ? widthPx : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView close = new TextView(context);
        close.setText("X");
        close.setContentDescription("close");
        addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VivoNativeExpressView.this.listener.onAdClick(VivoNativeExpressView.this);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VivoNativeExpressView.this.listener.onAdClose(VivoNativeExpressView.this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAttachedToWindow()) {
                    listener.onAdShow(VivoNativeExpressView.this);
                }
            }
        });
    }

    // 替身只有图片广告，没有视频事件
    public void setMediaListener(MediaListener mediaListener) {
    }

    // 替身没有要释放的资源
    public void destroy() {
    }
}
