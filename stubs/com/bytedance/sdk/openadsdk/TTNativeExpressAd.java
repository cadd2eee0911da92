// Stand-in for Pangle com.bytedance.sdk.openadsdk.TTNativeExpressAd (never handed out).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();

    void destroy();
}
