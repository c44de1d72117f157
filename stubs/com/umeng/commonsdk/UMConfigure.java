/*
 * 友盟(Umeng) UMConfigure 的替身 (stand-in), 不是真正的友盟SDK: 友盟SDK不在任何仓库里。
 * 只有项目调用的 getOaid: 稍后在主线程回调本设备的标识 (ANDROID_ID)。
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {

    public static void getOaid(final Context context, final OnGetOaidListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The Umeng SDK reports the device OAID here; this stub passes ANDROID_ID instead.
                listener.onGetOaid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            }
        });
    }
}
