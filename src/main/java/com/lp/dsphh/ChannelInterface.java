/*
 * Channel SDK contract: activity and application setup, exit confirmation, a more action, payment
 * by id, price and item name, and payment query.
 */
package com.lp.dsphh;

import android.app.Activity;
import android.app.Application;

public interface ChannelInterface extends BSDKinterface {

    void activityInit(Activity actContext);

    void appInit(Application application);

    void exit(ExitListener listener);

    void more();

    void mcpay(int i, float price, String itemName, PayListener listener);

    void doQuery(PayListener listener);

}
