/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package com.lp.util;

public interface NormalCallBack {
    void doCallBack();
}
