/*
 * vivo 联运SDK ChannelInfoCallback 的替身 (stand-in), 不是真正的vivo SDK。
 * VivoUnionSDK.getChannelInfo 在主线程用渠道信息调用 onReadResult。
 */
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {

    void onReadResult(String result);
}
