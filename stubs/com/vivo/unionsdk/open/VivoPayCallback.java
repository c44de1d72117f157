/*
 * vivo 联运SDK VivoPayCallback 的替身 (stand-in), 不是真正的vivo SDK。
 * 支付结果的回调: VivoUnionSDK.payV2 之后在主线程调用, orderResultInfo 从不为 null。
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {

    void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}
