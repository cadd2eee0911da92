/*
 * Sets the app-wide night mode at start-up from the saved "modelkey" value, which indexes modes: 0
 * follows the system, 1 forces light, 2 forces dark, so the stored value must be 0, 1 or 2.
 * SharedPreUtils is initialised first because the lookup reads from it.
 */
package com.app.xsxpjx;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.app.xsxpjx.utils.SharedPreUtils;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreUtils.init(this);
        int[] modes = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES};
        AppCompatDelegate.setDefaultNightMode(modes[SharedPreUtils.getInt("modelkey", 0)]);
    }
}
