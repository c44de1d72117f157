/*
 * vivo 联运SDK VivoExitCallback 的替身 (stand-in), 不是真正的vivo SDK。
 * 退出确认框的两个按钮: 确定 -> onExitConfirm, 取消 -> onExitCancel。
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {

    void onExitConfirm();

    void onExitCancel();
}
