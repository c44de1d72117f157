package com.lp.lhsug;

import android.content.DialogInterface;

class VivoChannel$7 implements DialogInterface.OnClickListener {
    final VivoChannel channel;

    VivoChannel$7( final VivoChannel channel ) {
        this.channel = channel;
    }


    public void onClick( DialogInterface dialog, int which ) {
        channel.isaward = false;
    }
}
