/*
 * Static pass-throughs to VivoUnionSDK, so callers use one class for init, payment, role reporting
 * and missed-order handling. initSdk reads AppID from the VivoChannel singleton, so that value
 * must already be set when it runs. Every other method forwards its arguments unchanged, apart
 * from the reportOrderComplete overloads, which supply defaults.
 */
package com.lp.paydemo.util;

import android.app.Activity;
import android.content.Context;

import com.lp.lhsug.VivoChannel;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Collections;
import java.util.List;

/**
 * vivo 联运SDK 的调用入口
 */
public class VivoUnionHelper {

    public static void initSdk(Context context, boolean debug) {
        VivoUnionSDK.initSdk(context, VivoChannel.getInstance().AppID, debug);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        VivoUnionSDK.payV2(activity, payInfo, callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    // 道具发放后上报订单完成
    public static void reportOrderComplete(String transNo) {
        // Defaults autoReport to false.
        reportOrderComplete(transNo, false);
    }

    public static void reportOrderComplete(String transNo, boolean autoReport) {
        // Wraps the single transaction number in an immutable one-element list.
        VivoUnionSDK.reportOrderComplete(Collections.singletonList(transNo), autoReport);
    }

    /**
     * Always passes autoReport as false; use the single-number overload to choose otherwise.
     */
    public static void reportOrderComplete(List<String> transNos) {
        VivoUnionSDK.reportOrderComplete(transNos, false);
    }

    public static void queryMissOrderResult(String uid) {
        VivoUnionSDK.queryMissOrderResult(uid);
    }
}
