/*
 * Static wrapper over the private "config" preferences file. Missing keys read as false, 0, 0L or
 * "" unless a default is given. Every getter and setter uses sp, so calling one before init throws
 * a NullPointerException.
 */
package com.app.xsxpjx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装，使用前在 Application 中调用 init
 */
public class SharedPreUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context keeps the static field from holding an activity.
        sp = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk asynchronously, but a later get in the same process already sees
        // the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
