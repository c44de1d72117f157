/*
 * Payment outcome callbacks: cancel and failure get the pay id, and success gets a result value.
 */
package com.lp.dsphh;

public interface PayListener {

    void onCancel(int payId);

    void onSuccess(int result);

    void onFalse(int payId);

}
