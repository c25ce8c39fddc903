/*
 * Dialog subclass offering the platform's two constructors, with and without a theme.
 */
package com.galtazo.sdk;

import android.app.Dialog;
import android.content.Context;

/**
 * SDK 界面使用的对话框
 */
public class AppDialog extends Dialog {

	public AppDialog(Context context) {
		super(context);
	}

	public AppDialog(Context context, int theme) {
		super(context, theme);
	}
}
