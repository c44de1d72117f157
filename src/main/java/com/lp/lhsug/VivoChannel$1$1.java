package com.lp.lhsug;

import android.content.DialogInterface;

import com.lp.util.SPUtil;

class VivoChannel$1$1 implements DialogInterface.OnClickListener {
    final VivoChannel$1 outer;

    VivoChannel$1$1( final VivoChannel$1 outer ) {
        this.outer = outer;
    }


    public void onClick( DialogInterface dialog, int which ) {
        SPUtil.putValue( outer.channel.context, "LDID", outer.id );
        SPUtil.putValue( outer.channel.context, "LDIDB", true );
        outer.channel.doOrder();
    }
}
