/*
 * Two-outcome callback: canShow receives a result code, canNotShow receives nothing.
 */
package com.lp.util;

public interface ShowGuidCallback {
    void canShow(int resultCode);

    void canNotShow();
}
