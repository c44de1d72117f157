/*
 * Delivers a string answer, as used by BSDKinterface.getMessage.
 */
package com.lp.dsphh;

public interface ReturnCallback {

    void uiCallBack(String message);

}
