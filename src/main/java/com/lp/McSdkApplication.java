/*
 * Runs the parent's startup first, then passes this Application to the SDK manager's appInit.
 */
package com.lp;

import com.lp.lhsug.GameApplication;

public class McSdkApplication extends GameApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        McSdkManager.getInstance().appInit(this);
    }


}
