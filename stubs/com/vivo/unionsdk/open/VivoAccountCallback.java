/*
 * vivo 联运SDK (vivo union SDK) VivoAccountCallback 的替身 (stand-in), 不是真正的vivo SDK: 它不在任何仓库里。
 * 登录结果的回调: VivoUnionSDK.login 之后在主线程调用 onVivoAccountLogin。
 */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {

    void onVivoAccountLogin(String openId, String userName, String userToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
