package com.lp.ui;

import android.view.View;

/**
 * Common setters for custom widgets; MyImageButton scales the given design coordinates in
 * flushRect.
 */
public interface ObjectInterface {
	/**
	 * 所有自定义的组件都需要添加到view view 可以为activity
	 * 
	 * @param view
	 */
	public void addTo(View view);

	/**
	 *  // 设置在x,y 轴上坐标位置
	 * @param x
	 */
	public void setPositionX(int x);

	public void setPositionY(int y);

	public void setPosition(int x, int y);

	public void setOnClickListen(ClickListn cl);

}
