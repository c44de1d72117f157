/*
 * Receives a state string through a single callback.
 */
package com.lp.dsphh;

public interface TakeValueListener {

    void doCallBack(String state);

}
