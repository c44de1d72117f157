// Stand-in for the vivo ad SDK (not the real one): the video view of a native ad,
// only named in NativeResponse.registerView; the stand-in has no video.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeVideoView extends FrameLayout {

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
