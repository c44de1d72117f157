/*
 * A float x/y pair used for positions, move targets and per-frame steps.
 */
package com.lp.ui;

public class Positon {
	float x;
	float y;

	public Positon(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
