package com.lp.lhsug;

import com.lp.dsphh.PayListener;

class VivoChannel$2 {
    PayListener psif;

    int id;
}
