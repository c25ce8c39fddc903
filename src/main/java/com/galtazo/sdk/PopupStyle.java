/*
 * A PopupWindow from the default constructor, with mutable static modes 0, 1 and 2.
 */
package com.galtazo.sdk;

import android.widget.PopupWindow;

/**
 * 弹出框
 *
 */
public final class PopupStyle extends PopupWindow{

	public static int modeNone = 0;
	public static int modePrimary = 1;
	public static int modeSecondary = 2;
	
	
	/**
	 * 构造器
	 */
	public PopupStyle() {
		super();
	}
}
