package com.lp.lhsug;

class VivoChannel$1 {
    VivoChannel channel;

    int id;
}
