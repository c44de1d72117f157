/*
 * Parameterless hook; ExtendButtonView calls it when its image button is clicked.
 */
package com.lp.ui;

public interface Callback {
	public void doCallBack();
}
