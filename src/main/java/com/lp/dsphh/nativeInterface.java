/*
 * Native ad contract to preload, check readiness or visibility, show with callbacks and hide.
 */
package com.lp.dsphh;

public interface nativeInterface {

    void preload();

    boolean isReady();

    boolean isOnShow();

    void showAd(AdCallback cb);

    void hidead();

}
