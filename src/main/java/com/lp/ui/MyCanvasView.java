/*
 * Draws and hit-tests image buttons and text on one Android View, scaled from a design canvas
 * (800x480 by default) to the screen. Buttons live in two stores: a list filled by addImageButton,
 * and a tag-keyed TreeMap that addUIXML fills by parsing a Cocos Studio UI export from assets. The
 * constructors read the display size into static fields, and setWH/initScaleWH derive the factors
 * that MyImageButton and MyFont copy when built, so those objects should be created after the view
 * and after any setWH call. onDraw paints map buttons, then list buttons (stepping their moves and
 * animations), then text, and keeps redrawing.
 */
package com.lp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 自定义canvas view 处理按钮点击事件,画图等
 */
public class MyCanvasView extends View {
	/**
	 * Buttons added directly. They are drawn above every map button and are the only ones whose
	 * moves and frame animations onDraw advances.
	 */
	List<MyImageButton> mbl = new ArrayList<MyImageButton>();
	/**
	 * Text items, drawn last so they appear on top of all buttons.
	 */
	List<MyFont> mfl = new ArrayList<MyFont>();

	// 使用TreeMap来进行管理
	Map<Integer, MyImageButton> uil = new TreeMap<Integer, MyImageButton>(
			new Comparator<Integer>() {
				// Plain ascending order, so drawing and hit tests walk tags from smallest to
				// largest.
				public int compare(Integer obj1, Integer obj2) {
					return obj1.compareTo(obj2);
				}
			});
	/**
	 * Design canvas size that positions are authored in; scalew = screenWidth / mnwidth maps it to
	 * pixels, e.g. a 1600x960 screen gives scalew = scaleh = 2.
	 */
	public static int mnwidth = 800; // 默认为800*480的画布大小.鉴于bmp并不能代表你显示图片的画布大小因此我们需要用这个
	public static int mnheight = 480;
	public static float screenWidth;
	public static float screenHeight;
	/**
	 * Uniform factor min(screen side) / min(design side); a 1080x1920 screen against 800x480 gives
	 * 1080 / 480 = 2.25.
	 */
	public static float scale; // 屏幕的大小和默认分辨率形成的比例
	public static float scalew; // 宽高分别比
	public static float scaleh; // 宽高分别比
	static float min; // 屏幕最小数
	/**
	 * Overwritten by every constructor, setWH and addUIXML before scale is derived from it.
	 */
	static float minsj = 1; // 设计图中的最小数（设计画布图的长或者宽）

	Dialog dialog;

	/**
	 * 设置我们的画布大小
	 * 
	 * @param w
	 * @param h
	 */
	public static void setWH(int w, int h) {
		// Needs screenWidth/screenHeight already set by a constructor; before that they are 0 and
		// every factor becomes 0. Bitmaps already scaled keep their size, though flushRect reads
		// scalew/scaleh live.
		mnwidth = w;
		mnheight = h;
		float min = screenWidth < screenHeight ? screenWidth : screenHeight;
		MyCanvasView.min = min;
		minsj = w < h ? w : h;
		scale = min / minsj;
		initScaleWH();
	}

	/**
	 * 这里我们系统的默认分辨率是800*480 我们允许外面进行修改 求比例，后做缩放
	 */
	public static void initScaleWH() {
		// The per-axis factors stretch to fill the screen without keeping aspect ratio; 1920x1080
		// over 800x480 gives 2.4 and 2.25.
		scalew = screenWidth / mnwidth;
		scaleh = screenHeight / mnheight;
	}

	public MyCanvasView(Context context) {
		super(context);
		// Uses the whole display's metrics, not this view's measured size, so the factors assume
		// the view fills the screen.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		min = screenWidth < screenHeight ? screenWidth : screenHeight;
		minsj = mnwidth < mnheight ? mnwidth : mnheight;
		scale = min / minsj;

		initScaleWH();
	}

	public MyCanvasView(Context context, Dialog dia) {
		super(context);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		float min = screenWidth < screenHeight ? screenWidth : screenHeight;
		minsj = mnwidth < mnheight ? mnwidth : mnheight;
		scale = min / minsj;
		dialog = dia;
		initScaleWH();
	}

	/**
	 * 触发点击实现
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN fires clicks; MOVE and UP return true so the rest of the gesture is
		// consumed here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float x = event.getX();
			float y = event.getY();
			int b = -1;

			// Keeps the last visible list button under the point that has a click or position
			// listener, so a later-added button, drawn on top, wins overlaps.
			for (int i = 0; i < mbl.size(); i++) {
				if (mbl.get(i).btrect.contains(x, y) && mbl.get(i).isVisiable()) {
					if (mbl.get(i).cl != null) {
						b = i;
					}
					if (mbl.get(i).cpl != null) {
						b = i;
					}
				}
			}

			boolean iscf = false;
			// Both callbacks are fired; each does nothing when its listener is null.
			if (b >= 0) {
				mbl.get(b).onClick();
				mbl.get(b).onClickPosition((int) x, (int) y);
				iscf = true;
			}

			int a = -1;
			// Same last-match rule for the map, but only buttons with a click listener count; with
			// ascending iteration the highest matching tag wins.
			for (Map.Entry<Integer, MyImageButton> entry : uil.entrySet()) {
				MyImageButton mb = entry.getValue();
				if (mb.isVisiable() && mb.btrect.contains(x, y)
						&& entry.getValue().cl != null) {
					a = entry.getKey();
				}
			}

			// Looks the chosen tag up again to fire it; when both stores are hit, the list button
			// and the map button each receive the click.
			for (Map.Entry<Integer, MyImageButton> entry : uil.entrySet()) {
				if (a == entry.getKey()) {
					MyImageButton mb = entry.getValue();
					mb.onClick();
					mb.onClickPosition((int) x, (int) y);
					iscf = true;
					break;
				}
			}
			// A handled DOWN returns before invalidate and the superclass handler.
			if (iscf) {
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			return true;
		case MotionEvent.ACTION_UP:
			return true;
		default:
			break;
		}
		invalidate();
		return super.onTouchEvent(event);
	}

	/**
	 * 提供了内置了如何解析一份cocos studio 的xml文件
	 * 
	 * @param pathName
	 */
	public void addUIXML(String pathName) {
		// Recomputes scale from the current static sizes before buttons are built from them.
		float min = screenWidth < screenHeight ? screenWidth : screenHeight;
		minsj = mnwidth < mnheight ? mnwidth : mnheight;
		scale = min / minsj;
		// On read failure the helper returns a message without the marker, so the loop never runs
		// and nothing is added.
		String uis = readAssetsFile(getContext(), pathName);
		String fc = "#EditorCommon.JsonModel.Component.GUI";
		int index = uis.indexOf(fc);
		List<String> list = new ArrayList<String>();

		// Each pass cuts the text just past the next component marker and looks ahead for the
		// following one, so uis holds this component and everything after it.
		while (index != -1) {
			uis = uis.substring(index + fc.length());
			index = uis.indexOf(fc);
			// Only components with scale9Enable in the remaining text become buttons; the image
			// path comes from fileNameData when present, else normalData.
			if (uis.indexOf("scale9Enable") != -1) {
				String imageStr = StringUtil.getStr(uis, "classname", "name",
						"scale9Enable");
				String imagename = null;
				if (imageStr.indexOf("fileNameData") != -1) {
					imagename = StringUtil.getStr(imageStr, "fileNameData",
							"\": \"", "\",");
				} else {
					imagename = StringUtil.getStr(imageStr, "normalData",
							"\": \"", "\",");
				}
				// A non-numeric value throws NumberFormatException and ends the whole parse.
				int x = Integer.valueOf(StringUtil.getStr(imageStr, "\"x\"",
						": ", ","));
				int y = Integer.valueOf(StringUtil.getStr(imageStr, "\"y\"",
						": ", ","));
				System.out.println(x + "+" + y);

				Bitmap b = getImageFromAssetsFile(getContext(), imagename);
				if (b == null) continue; // 图片打不开就跳过这个控件
				// Turns a centre point with a bottom-left origin into Android's top-left corner:
				// with mnheight 480, y 100 and a 40-pixel-tall bitmap, top = 480 - 100 - 20 = 360.
				x -= b.getWidth() / 2; // 由于x,y 是按下角的坐标开始绘制
				y = mnheight - y - b.getHeight() / 2;
				System.out.println(x + "+" + y);

				// The tag keys the map, so a repeated tag replaces the earlier button.
				int tag = Integer.valueOf(StringUtil.getStr(imageStr, "\"tag\"",
						": ", ","));
				// This constructor scales the bitmap by scalew/scaleh and places its screen
				// rectangle at x*scalew, y*scaleh.
				MyImageButton mbb1 = new MyImageButton(getContext(), b, x, y);
				uil.put(tag, mbb1);
			}

		}

	}

	/**
	 * 得到assets下的bitmap
	 * 
	 * @param fileName
	 * @return
	 */
	public Bitmap getImageFromAssetsFile(Context context, String fileName) {
		// Returns null when the asset can't be opened; BitmapFactory also gives null for
		// undecodable data.
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * 讀取txt,或者json文件
	 * 
	 * @param fileName
	 * @return
	 */
	public String readAssetsFile(Context context, String fileName) {
		String text = null;
		try {
			InputStream is = context.getAssets().open(fileName);
			// Sizes the buffer from available(), reads once, then decodes the bytes as UTF-8.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			text = new String(buffer, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
			// Failure yields this fixed message rather than null, so callers always get a string.
			return "读取错误，请检查文件名";
		}
		return text;
	}

	/**
	 * 这里是我们的onDraw 动画
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint p;

		// Map buttons draw first in ascending tag order, so higher tags and all list buttons
		// appear above lower tags.
		for (Map.Entry<Integer, MyImageButton> entry : uil.entrySet()) {
			MyImageButton mb = entry.getValue();
			if (mb.isVisiable()) {
				p = new Paint();
				p.setAlpha(mb.alpha);
				canvas.drawBitmap(mb.bitmap, mb.btrect.left, mb.btrect.top, p);
			}
		}

		for (int i = 0; i < mbl.size(); i++) {
			MyImageButton mb = mbl.get(i);
			if (mb.isVisiable()) {
				p = new Paint();
				if (mb.alpha != 255) {
					p.setAlpha(mb.alpha);
				}
				// 判断是否需要进行旋转，这里我放在了 1、updatePositionAction之前
				if (mb.isXZ) {
					// Turns 3 more degrees each frame about the bitmap centre in screen
					// coordinates: left 100, top 50 and a 40x40 bitmap pivot at (120, 70).
					Matrix matrix = new Matrix();
					int x = (int) mb.btrect.left;
					int y = (int) mb.btrect.top;
					matrix.postTranslate(x, y);
					mb.angle += 3;
					matrix.postRotate(mb.angle, x + mb.bitmap.getWidth() / 2, y
							+ mb.bitmap.getHeight() / 2);
					canvas.drawBitmap(mb.bitmap, matrix, p);
				} else {
					canvas.drawBitmap(mb.bitmap, mb.btrect.left, mb.btrect.top,
							p);
				}

				// 动画行为核实，判断是否需要进行更新
				mb.updatePositionAction();
				// Position and frame steps run after drawing, so each change shows on the next
				// frame.
				mb.updateAnimation();

			}
		}

		for (int i = 0; i < mfl.size(); i++) {
			p = new Paint();
			MyFont mf = mfl.get(i);
			p.setFlags(Paint.ANTI_ALIAS_FLAG);
			p.setStyle(Paint.Style.FILL);
			p.setTextSize(mf.size);
			p.setColor(mf.color);
			// The baseline sits half the text size below y.
			canvas.drawText(mf.str, mf.x, mf.y + mf.size / 2, p);
		}

		// Requesting a redraw from inside onDraw keeps frames coming with no timer; this is what
		// drives the move and animation steps.
		invalidate();
	}

	public void addMyFontStr(MyFont mf) {
		mfl.add(mf);
	}

	/**
	 * Linear scan of the map; returns null when no entry has the tag.
	 */
	public MyImageButton getImageButtonByTag(int tag) {
		for (Map.Entry<Integer, MyImageButton> entry : uil.entrySet()) {
			if (entry.getKey() == tag) {
				return entry.getValue();
			}
		}
		return null;
	}

	public void addImageButton(MyImageButton mb) {
		mbl.add(mb);
	}

	/**
	 * Affects only the list; map buttons are removed through removeFromUi.
	 */
	public void removeButton(MyImageButton mb) {
		mbl.remove(mb);
	}

	public void removeFromUi(MyImageButton mb) {
		// 循环遍历Map
		Iterator<Map.Entry<Integer, MyImageButton>> it = uil.entrySet().iterator();
		// Removes every map entry holding this exact instance (reference comparison), through the
		// iterator so the map can change while looping.
		while (it.hasNext()) {
			Map.Entry<Integer, MyImageButton> entry = it.next();
			int key = entry.getKey();
			MyImageButton value = entry.getValue();
			if (value == mb) {
				System.out.println("delete this: " + key + " = " + key);
				it.remove();
			}
		}
	}

}
