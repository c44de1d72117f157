package com.lp.lhsug;

import android.content.DialogInterface;

class VivoChannel$2$1 implements DialogInterface.OnClickListener {
    final VivoChannel$2 outer;

    VivoChannel$2$1( final VivoChannel$2 outer ) {
        this.outer = outer;
    }


    public void onClick( DialogInterface dialog, int which ) {
        outer.psif.onFalse( outer.id );
    }
}
