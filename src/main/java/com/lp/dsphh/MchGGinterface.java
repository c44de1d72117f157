/*
 * Ad SDK contract: setup, preload, readiness check and display of the Sping ad, hiding two ad
 * views, a native ad placed by x, y and percent, and reward or video ads, each reporting through
 * AdCallback.
 */
package com.lp.dsphh;

import android.app.Activity;
import android.app.Application;

public interface MchGGinterface extends BSDKinterface {

    void setSpingCallback(AdCallback cb);

    void activityInit(Activity actContext);

    void appInit(Application application);

    void fsSpingObj(AdCallback cb);

    void hideHengfObg();

    void hideNativeCpingObg();

    boolean isSpingReady();

    void nativeCpingObg(int x, int y, int percent, AdCallback cb);

    void preloadSping();

    void showRewardVideo(AdCallback cb);

    void showVideoAd(AdCallback cb);
}
