/*
 * Reads device identifiers. getImei returns the telephony device ID, or null on versions above
 * Android Q. getQaid asks the Umeng SDK for the OAID and hands it to the callback's uiCallBack
 * when the listener fires.
 */
package com.lp.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lp.dsphh.ReturnCallback;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class ImeiUtils {

    public static String getImei(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();

        } catch (Exception e) {
            // Any failure, including a SecurityException without phone-state permission, yields
            // null.
            return null;
        }
    }

    public static void getQaid(Context context, final ReturnCallback rc) {
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                rc.uiCallBack(oaid);
            }
        });

    }
}
