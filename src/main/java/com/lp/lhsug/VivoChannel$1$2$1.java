package com.lp.lhsug;

class VivoChannel$1$2$1 implements Runnable {
    final VivoChannel$1$2 outer;

    VivoChannel$1$2$1( final VivoChannel$1$2 outer ) {
        this.outer = outer;
    }


    public void run() {
        System.exit( 0 );
    }
}
