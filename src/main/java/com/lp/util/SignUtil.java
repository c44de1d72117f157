/*
 * Returns the app's first signing certificate as a hex string, or null on any failure.
 */
package com.lp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SignUtil {

    // 应用的签名 (与config里singpkg的Base64解码结果比较)
    public static String getSignature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only signatures[0] is read; toCharsString hex-encodes its bytes, and an empty array
            // falls into the catch and yields null.
            return packageInfo.signatures[0].toCharsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
