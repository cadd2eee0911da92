// Stand-in for Tencent GDT com.qq.e.ads.interstitial2.UnifiedInterstitialAD: no ad ever arrives.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map<String, String> extra) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(5004, "no ad")));
    }

    public void show() {
    }

    public void close() {
    }

    public void destroy() {
    }

    /**
     * Dropped here; GDT calls this listener before an app download starts.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener l) {
    }
}
