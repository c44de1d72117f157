package com.lp.lhsug;

import android.app.Activity;
import android.content.DialogInterface;

import com.lp.dsphh.ExitListener;
import com.lp.util.ActivityCollector;

class VivoChannel$6 implements DialogInterface.OnClickListener {
    final ExitListener exitListener;

    final VivoChannel channel;

    VivoChannel$6( final VivoChannel channel, final ExitListener exitListener ) {
        this.channel = channel;
        this.exitListener = exitListener;
    }


    public void onClick( DialogInterface dialog, int which ) {
        exitListener.onExit();
        ActivityCollector.getInstance().exit();
        ( (Activity) channel.context ).finish();
    }
}
