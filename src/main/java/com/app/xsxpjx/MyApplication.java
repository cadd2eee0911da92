package com.app.xsxpjx;

import android.app.Application;

import com.app.xsxpjx.utils.SharedPreUtils;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreUtils.init(this);
    }
}
