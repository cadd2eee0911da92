/*
 * Requests a full-screen video ad with the interstitial code id from SplashModle and shows it once
 * the SDK reports the video cached, provided the activity is still alive. Errors are only logged,
 * and nothing is shown when no ad comes back.
 */
package com.app.xsxpjx.toutiaoad;

import android.app.Activity;
import android.util.Log;

import com.app.xsxpjx.modle.SplashModle;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 穿山甲插屏（全屏视频）广告，缓存完成后展示；没有广告时什么也不做
 */
public class TTInsertAD {

    public static void loadInsertAD(final Activity act) {
        // A null or finishing activity gives no request at all.
        if (act == null || act.isFinishing()) {
            return;
        }
        // Needed before get() so the SDK is initialized with the app id.
        TTAdManagerHolder.init(act);
        AdSlot adSlot = new AdSlot.Builder()
                .setAdLoadType(TTAdLoadType.LOAD)
                .setCodeId(SplashModle.getSplashModle().getCsjinterid())
                .build();
        TTAdManagerHolder.get().createAdNative(act).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("TTInsertAD", "onError: " + code + " " + message);
            }

            // Nothing happens on load; showing waits for the cached callback that carries the ad,
            // and the no-argument cached callback is empty too.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // Checked again because the activity may finish while the video is being cached.
                if (!act.isFinishing()) {
                    ad.showFullScreenVideoAd(act, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
            }
        });
    }
}
