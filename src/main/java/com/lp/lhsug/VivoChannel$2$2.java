package com.lp.lhsug;

import android.content.DialogInterface;

class VivoChannel$2$2 implements DialogInterface.OnClickListener {
    final VivoChannel$2 outer;

    VivoChannel$2$2( final VivoChannel$2 outer ) {
        this.outer = outer;
    }


    public void onClick( DialogInterface dialog, int which ) {
        outer.psif.onCancel( outer.id );
    }
}
