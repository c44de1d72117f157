/*
 * Single-method callback that VivoChannel invokes after each successful account login.
 */
package com.lp.lhsug;

public interface LoginCallback {
    void doCallBack();
}
