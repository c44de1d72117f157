package com.lp.lhsug;

import android.content.DialogInterface;

import com.lp.dsphh.PayListener;

class VivoChannel$1$3 implements DialogInterface.OnClickListener {
    final VivoChannel$1 outer;

    private final PayListener psif;

    private final int id;

    VivoChannel$1$3( final VivoChannel$1 outer, final PayListener psif, final int id ) {
        this.outer = outer;
        this.psif = psif;
        this.id = id;
    }


    public void onClick( DialogInterface dialog, int which ) {
        psif.onFalse( id );
    }
}
