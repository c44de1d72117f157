/*
 * The same ad event callbacks as AdCallback, with an extra onLoad event.
 */
package com.lp.dsphh;

public interface AdLoadCallback {

    void onLoad();

    void onGgShow();

    void onClick();

    void onClose(boolean b);

    void onFailed(String s);

    void onCompleteAward();

}
