/*
 * Loads a template banner into a caller's container and renders it. The static entry points all
 * use one shared instance, whose mTTAd holds the ad now on screen; each successful load destroys
 * that ad before showing the new one, and ADDestroy releases it.
 */
package com.app.xsxpjx.toutiaoad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲 banner（模板渲染），放进 container；同一时间只保留一条
 */
public class TTBannerAD {
    private static final TTBannerAD BANNER = new TTBannerAD();
    /**
     * The ad now shown, or null before the first successful load and after destroy.
     */
    private TTNativeExpressAd mTTAd;

    public static void LoadBannerAD(Activity activity, String codeId, ViewGroup container, int widthDp, int heightDp) {
        BANNER.load(activity, codeId, container, widthDp, heightDp);
    }

    public static void ADDestroy(Activity activity) {
        BANNER.destroy();
    }

    void load(final Activity activity, String codeId, final ViewGroup container, int widthDp, int heightDp) {
        // A missing activity or container gives no request and no log.
        if (activity == null || container == null) {
            return;
        }
        // Runs before get() so the SDK has its app id before the first ad request.
        TTAdManagerHolder.init(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .build();
        TTAdManagerHolder.get().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("TTBannerAD", "onError: " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Results for an activity that is already finishing are dropped, so no views go
                // into a closing screen; only the first ad in the list is used.
                if (ads == null || ads.isEmpty() || activity.isFinishing()) {
                    return;
                }
                // The instance is shared, so loading into a second container also destroys the ad
                // shown in the first.
                destroy();
                mTTAd = ads.get(0);
                container.removeAllViews();
                container.addView(mTTAd.getExpressAdView());
                // Called after the view is in the container, so the rendered template appears
                // there.
                mTTAd.render();
            }
        });
    }

    void destroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }
}
