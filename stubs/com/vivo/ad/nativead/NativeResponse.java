// Stand-in for the vivo ad SDK (not the real one): one loaded self-rendered native
// ad: its title, text and image. registerView(container, ...) reports onAdShow
// (posted on the main looper) and makes a click on the container, or on the click
// views given, report onClick.
package com.vivo.ad.nativead;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

public class NativeResponse {

    private final String title;
    private final String desc;
    private final String imgUrl;
    private final int imgWidth;
    private final int imgHeight;
    private final NativeAdListener listener;

    public NativeResponse(String title, String desc, String imgUrl, int imgWidth, int imgHeight, NativeAdListener listener) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    // 替身的广告没有图标
    public String getIconUrl() {
        return "";
    }

    public List<String> getImgUrl() {
        return Collections.singletonList(imgUrl);
    }

    // {宽, 高}
    public int[] getImgDimensions() {
        return new int[]{imgWidth, imgHeight};
    }

    // 替身只有图片广告（8 = 视频）
    public int getAdType() {
        return 1;
    }

    // 0 = 应用未安装
    public int getAPPStatus() {
        return 0;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView == null ? null : Collections.singletonList(clickView), null);
    }

    public void registerView(VivoNativeAdContainer container, List<View> clickViews, NativeVideoView videoView) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        };
        container.setOnClickListener(click);
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(click);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(NativeResponse.this);
            }
        });
    }
}
