package com.lp.lhsug;

import android.app.Activity;

import com.lp.McSdkManager;

// 生命周期转给渠道
public class f {

    public static f instance;

    public static f getInstance() {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    public void onResume(Activity activity) {
        McSdkManager.getInstance().paysdk.onResume();
    }

    public void onPause(Activity activity) {
        McSdkManager.getInstance().paysdk.onPause();
    }
}
