package com.lp.lhsug;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import com.lp.util.SPUtil;

class VivoChannel$1$2 implements DialogInterface.OnClickListener {
    final VivoChannel$1 outer;

    VivoChannel$1$2( final VivoChannel$1 outer ) {
        this.outer = outer;
    }


    public void onClick( DialogInterface dialog, int which ) {
        SPUtil.putValue( outer.channel.context, "LDID", outer.id );
        SPUtil.putValue( outer.channel.context, "LDIDB", true );
        Toast.makeText( outer.channel.context, "3秒后游戏即将崩溃退出，请再次进入游戏，看看道具是否到账", Toast.LENGTH_LONG ).show();
        new Handler().postDelayed( new VivoChannel$1$2$1( this ), 3000 );
    }
}
