/*
 * Static Toast helpers that do nothing when the context is null. makeText and the two-argument
 * show use the short duration, makeTextLong uses the long one, and the three-argument show takes
 * any duration.
 */
package com.app.xsxpjx.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 封装
 */

public final class TToast {
	/**
	 * Private, so the class is used only through its static methods.
	 */
	private TToast() {
	}

	/** UI context外部传入 */
	public static void makeText(Context context, String str) {
		if(context != null) {
			Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
		}
	}

	public static void show(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, String msg, int duration) {
		if (context != null) {
			Toast.makeText(context, msg, duration).show();
		}
	}

	public static void makeTextLong(Context context, CharSequence msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}
}
