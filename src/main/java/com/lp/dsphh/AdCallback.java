/*
 * Callbacks for an ad being shown, clicked, closed, failing or granting a reward.
 */
package com.lp.dsphh;

public interface AdCallback {

    void onGgShow();

    void onClick();

    void onClose(boolean b);

    void onFailed(String s);

    void onCompleteAward();

}
