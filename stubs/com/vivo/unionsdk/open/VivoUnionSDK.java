/*
 * vivo 联运SDK VivoUnionSDK 的替身 (stand-in), 不是真正的vivo SDK: 它不在任何仓库里, 这里不联网、不收钱。
 * - login: 本机玩家登录 (id 由 ANDROID_ID, 没有时由包名得出), 之后在主线程回调账号回调, 从不在调用之内。
 * - payV2: 之后在主线程回调 -1 (取消支付, 未付款)。只有测试自己调用 setNextPayResult 才能让下一笔付款:
 *   0 = 支付成功, -100 = 已付款但结果未知; 这两种订单记为"已付款、未上报完成" (存在 SharedPreferences 里)。
 *   每笔支付之后恢复为 -1。
 * - queryMissOrderResult: 之后在主线程把"已付款、未上报完成"的订单交给 MissOrderEventHandler;
 *   reportOrderComplete 按交易号把它们标记为完成。
 * - exit: AlertDialog 确认框; getChannelInfo: 之后在主线程回调由 initSdk 的 Context 读出的渠道信息。
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VivoUnionSDK {

    private static final int PAY_SUCCESS = 0;
    private static final int PAY_CANCEL = -1;
    private static final int PAY_UNKNOWN = -100;

    private static Context appContext;
    private static String appId;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderEventHandler;
    private static int nextPayResult = PAY_CANCEL;

    public static void initSdk(Context context, String appid, boolean debug) {
        appContext = context.getApplicationContext();
        appId = appid;
        System.out.println("VivoUnionSDK(替身) initSdk appId=" + appid + " debug=" + debug);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        String base = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (base == null) {
            base = activity.getPackageName();
        }
        final String openId = Integer.toHexString(base.hashCode());
        final String userName = "vivo_" + openId;
        final String token = UUID.randomUUID().toString();
        post(new Runnable() {
            @Override
            public void run() {
                accountCallback.onVivoAccountLogin(openId, userName, token);
            }
        });
    }

    /**
     * 只给测试用: 让下一笔 payV2 的结果为 code (0 支付成功, -100 已付款但未确认, 其它为未付款)。
     */
    public static void setNextPayResult(int code) {
        nextPayResult = code;
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        final int code = nextPayResult;
        nextPayResult = PAY_CANCEL;
        final OrderResultInfo info = new OrderResultInfo(payInfo.getCpOrderNumber(), UUID.randomUUID().toString().replace("-", ""));
        System.out.println("VivoUnionSDK(替身) payV2 " + payInfo.getCpOrderNumber() + "," + payInfo.getProductName()
                + "," + payInfo.getOrderAmount() + "分 -> " + code);
        if (code == PAY_SUCCESS || code == PAY_UNKNOWN) {
            orders().edit().putString(info.getTransNo(), info.getCpOrderNumber()).commit();
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(code, info);
            }
        });
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        appContext = context.getApplicationContext();
        missOrderEventHandler = handler;
    }

    public static void queryMissOrderResult(String uid) {
        post(new Runnable() {
            @Override
            public void run() {
                List<OrderResultInfo> list = new ArrayList<>();
                for (Map.Entry<String, ?> e : orders().getAll().entrySet()) {
                    list.add(new OrderResultInfo((String) e.getValue(), e.getKey()));
                }
                missOrderEventHandler.process(list);
            }
        });
    }

    public static void reportOrderComplete(List<String> transNos, boolean autoReport) {
        System.out.println("VivoUnionSDK(替身) reportOrderComplete " + transNos + " " + autoReport);
        SharedPreferences.Editor editor = orders().edit();
        for (String transNo : transNos) {
            editor.remove(transNo);
        }
        editor.commit();
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        System.out.println("VivoUnionSDK(替身) reportRoleInfo " + roleInfo);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void getChannelInfo(final ChannelInfoCallback callback) {
        final String result = "channel=vivo&appId=" + appId + "&packageName=" + appContext.getPackageName();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult(result);
            }
        });
    }

    // 已付款、未上报完成的订单: 交易号 -> 游戏订单号
    private static SharedPreferences orders() {
        return appContext.getSharedPreferences("vivo_union_standin_orders", Context.MODE_PRIVATE);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
