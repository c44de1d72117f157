/*
 * No-argument click hook that ExtendButtonView sets on MyImageButton to relay clicks.
 */
package com.lp.ui;

public interface ClickListn {
	public void onclick();
}
