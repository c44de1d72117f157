/*
 * Lazily created singleton whose resume and pause calls go to the paysdk object held by
 * McSdkManager, which must already be set; the Activity argument is not passed on.
 */
package com.lp.lhsug;

import android.app.Activity;

import com.lp.McSdkManager;

// 生命周期转给渠道
public class LifecycleManager {

    public static LifecycleManager instance;

    public static LifecycleManager getInstance() {
        if (instance == null) {
            instance = new LifecycleManager();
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
