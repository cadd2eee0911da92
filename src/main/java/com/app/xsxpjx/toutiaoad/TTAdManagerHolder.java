/*
 * Initializes the ad SDK lazily with the app id from SplashModle and hands out its shared
 * TTAdManager; the loaders in this package call init before get so the SDK is ready before their
 * first request.
 */
package com.app.xsxpjx.toutiaoad;

import android.content.Context;

import com.app.xsxpjx.modle.SplashModle;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 SDK 入口：首次加载广告前用 csjappid 初始化一次
 */
public class TTAdManagerHolder {
    /**
     * Becomes true after the first init, and later init calls then return at once without touching
     * the SDK.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    static void init(Context context) {
        if (!sInit) {
            // Uses the application context so the SDK does not keep a reference to the calling
            // activity.
            TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                    .appId(SplashModle.getSplashModle().getCsjappid())
                    .build());
            sInit = true;
        }
    }
}
