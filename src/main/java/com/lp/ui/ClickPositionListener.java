/*
 * Listener given the integer x and y of a click.
 */
package com.lp.ui;

public interface ClickPositionListener {
	public void onClick(int x,int y);

}
