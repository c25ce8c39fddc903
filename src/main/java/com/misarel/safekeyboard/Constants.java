/*
 * Names the package that supplies the keyboard's layouts, images and styles.
 */
package com.misarel.safekeyboard;

/**
 * 键盘的布局、图片与样式所在的资源包（宿主应用的包名）
 */
public class Constants {
	public static String MOTHER_PKGNAME = "cn.com.cyroza.meixin";
}
