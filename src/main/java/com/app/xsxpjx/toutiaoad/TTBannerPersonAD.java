/*
 * Same static entry points as TTBannerAD but backed by its own TTBannerAD instance, so loading or
 * destroying here never touches the banner held by TTBannerAD itself.
 */
package com.app.xsxpjx.toutiaoad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * “我的”页与随机文字页的穿山甲 banner，和 TTBannerAD 相同，但各自持有自己的广告
 */
public class TTBannerPersonAD {
    private static final TTBannerAD BANNER = new TTBannerAD();

    public static void LoadBannerAD(Activity activity, String codeId, ViewGroup container, int widthDp, int heightDp) {
        BANNER.load(activity, codeId, container, widthDp, heightDp);
    }

    public static void ADDestroy(Activity activity) {
        BANNER.destroy();
    }
}
