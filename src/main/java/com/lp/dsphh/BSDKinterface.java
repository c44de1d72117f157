/*
 * Lifecycle hooks that an SDK wrapper receives from the host Activity, plus getMessage, which
 * answers a key through a ReturnCallback.
 */
package com.lp.dsphh;

import android.content.Intent;

public interface BSDKinterface {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntentInvoked(Intent intent);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void getMessage(String key, ReturnCallback rcb);

}
