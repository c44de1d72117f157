/*
 * Application subclass whose onCreate only runs the default Android startup.
 */
package com.lp.lhsug;

import android.app.Application;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
