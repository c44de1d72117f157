package com.lp.lhsug;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.lp.aium;

class VivoChannel$8 implements DialogInterface.OnClickListener {
    final VivoChannel channel;

    final Activity actContext;

    VivoChannel$8( final VivoChannel channel, final Activity actContext ) {
        this.channel = channel;
        this.actContext = actContext;
    }


    public void onClick( DialogInterface dialog, int which ) {
        channel.isaward = true;
        Intent in = new Intent( actContext.getApplicationContext(), aium.class );
        actContext.startActivity( in );
    }
}
