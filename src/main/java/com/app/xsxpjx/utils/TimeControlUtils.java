/*
 * Assorted static helpers: Wi-Fi proxy detection, an interstitial ad frequency counter kept in
 * SharedPreUtils under LUNCHNUM, assets reading, ad switches read from SplashModle, the device id,
 * a timestamp in seconds and a random lowercase-alphanumeric string.
 */
package com.app.xsxpjx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.app.xsxpjx.modle.SplashModle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;

public class TimeControlUtils {
    /**
     * Preferences key for the launch counter that LunchNumAD reads, resets and stores.
     */
    private static final String LUNCHNUM = "lunchnumad";

    /**
     * 是否设置了 WiFi 代理（防抓包）
     */
    public static boolean isSetWifiProxy(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ProxyInfo proxy = cm.getDefaultProxy();
            // A proxy counts only with a non-empty host and a positive port; a missing service or
            // any other exception gives false.
            return proxy != null && !TextUtils.isEmpty(proxy.getHost()) && proxy.getPort() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 插屏广告频率：去广告后不再显示，否则每打开 interidnum 次显示一次
     */
    public static boolean LunchNumAD() {
        // With "cancelad" set the counter is not advanced either, so it keeps its last value.
        if (SharedPreUtils.getBoolean("cancelad")) {
            return false;
        }
        int max;
        try {
            // A null, blank or non-numeric setting falls back to 25 launches.
            max = Integer.parseInt(SplashModle.getSplashModle().getInteridnum().trim());
        } catch (Exception e) {
            max = 25;
        }
        // With max 3, the first two calls store 1 and 2 and return false; the third gets 3, resets
        // the count to 0 and returns true.
        int num = SharedPreUtils.getInt(LUNCHNUM, 0) + 1;
        // A max of 1 or less makes every call return true.
        if (num >= max) {
            SharedPreUtils.putInt(LUNCHNUM, 0);
            return true;
        }
        SharedPreUtils.putInt(LUNCHNUM, num);
        return false;
    }

    /**
     * 读取 assets 文件全文，失败返回 ""
     */
    public static String readAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding only after all bytes are collected keeps a multi-byte UTF-8 character
            // intact when it is split across two reads.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 原生广告总开关
     */
    public static boolean getOpen() {
        // Only the exact string "1" turns this on; calling equals on the constant means a null
        // setting gives false instead of throwing.
        return "1".equals(SplashModle.getSplashModle().getOpenall());
    }

    /**
     * 文章详情原生广告开关
     */
    public static boolean getOpen1() {
        // Same rule as getOpen, read from a separate setting.
        return "1".equals(SplashModle.getSplashModle().getOpena());
    }

    /**
     * 设备 ANDROID_ID，取不到时返回 ""
     */
    public static String getDevicesID(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null ANDROID_ID becomes "", the same result as a failed lookup.
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 当前时间戳（秒）
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        // Each character is picked uniformly from the 36 in chars; a length of 0 or less gives "".
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
