/*
 * Analytics wrapper contract: app and activity setup, pause and resume hooks, and keyed event
 * reporting.
 */
package com.lp.dsphh;

import android.content.Context;

public interface UmengSDKInterface {

    void init(Context actContext);

    void appinit(Context context);

    void onPause();

    void onResume();

    void onEvent(String key);

    void onEventValue(String key);

}
