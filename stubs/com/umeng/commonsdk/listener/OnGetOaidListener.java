/*
 * 友盟(Umeng) OnGetOaidListener 的替身 (stand-in), 不是真正的友盟SDK。
 */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {

    void onGetOaid(String oaid);
}
