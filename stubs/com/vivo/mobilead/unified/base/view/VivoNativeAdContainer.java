// Stand-in for the vivo ad SDK (not the real one): the container a self-rendered
// native ad is laid out in (from a layout file) and registered on with
// NativeResponse.registerView; a plain FrameLayout.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {

    public VivoNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
