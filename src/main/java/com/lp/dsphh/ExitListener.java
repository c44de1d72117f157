/*
 * Reports whether the user exits or cancels when leaving is requested.
 */
package com.lp.dsphh;

public interface ExitListener {

    void onExit();

    void onCancel();

}
