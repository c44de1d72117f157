/*
 * Holds one text item for MyCanvasView, converting its design position by scalew/scaleh and its
 * size by scale at construction, so it should be created after those factors are set.
 */
package com.lp.ui;

import android.content.Context;
import android.graphics.Color;

public class MyFont {
	int x;
	int y;
	int size;
	String str;
	int color;
	Context context;

	public MyFont(Context context, int size, String str, int x, int y) {
		color = Color.BLACK;
		this.context = context;
		this.x = x;
		this.y = y;
		float scale = MyCanvasView.scale;
		this.x *= MyCanvasView.scalew;
		this.y *= MyCanvasView.scaleh;
		this.size = (int) (size * scale);
		System.out.println("size:" + this.size);
		this.str = str;
	}

	public void setColor(int r) {
		color = r;
	}
}
