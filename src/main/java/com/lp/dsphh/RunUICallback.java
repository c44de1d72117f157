/*
 * Work for McUIManager.runUiThead to run on the UI thread.
 */
package com.lp.dsphh;

public interface RunUICallback {

    void uiCallBack();

}
