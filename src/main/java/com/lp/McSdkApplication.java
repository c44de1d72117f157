package com.lp;

import com.lp.lhsug.jvygpze;

public class McSdkApplication extends jvygpze {

    @Override
    public void onCreate() {
        super.onCreate();
        McSdkManager.getInstance().appInit(this);
    }


}
