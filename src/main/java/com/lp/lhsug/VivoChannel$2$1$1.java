package com.lp.lhsug;

class VivoChannel$2$1$1 implements Runnable {
    final VivoChannel$2$1 outer;

    VivoChannel$2$1$1( final VivoChannel$2$1 outer ) {
        this.outer = outer;
    }


    public void run() {
        System.exit( 0 );
    }
}
