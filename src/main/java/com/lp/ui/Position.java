/*
 * Three horizontal alignment choices: left, centre and right.
 */
package com.lp.ui;

public enum Position {
	LEFT, CENTER, RIGHT
}
