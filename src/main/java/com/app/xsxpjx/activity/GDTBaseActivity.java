/*
 * Base activity that adds shared checks and interstitial ads to its subclasses. onCreate copies a
 * saved preference into SplashActivity.istime and finishes the screen when there is no network.
 * onResume finishes the screen when TimeControlUtils reports a Wi-Fi proxy; otherwise it may load
 * an interstitial. Both onResume and onPause report to Umeng analytics. The interstitial is cached
 * for the placement ID that SplashModle supplies, shown once rendered, replaced by TTInsertAD when
 * there is no ad or rendering fails, and destroyed in onStop.
 */
package com.app.xsxpjx.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.modle.SplashModle;
import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.NetworkStateUtil;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class GDTBaseActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // If reading the preference throws, istime falls back to false, so the flag always ends up
        // with a value.
        try {
            SplashActivity.istime = SharedPreUtils.getBoolean(SplashActivity.ISSPTIME);
        } catch (Exception e) {
            SplashActivity.istime = false;
            e.printStackTrace();
        }

        // finish() only marks the activity to close. super.onCreate still runs below, and so does
        // subclass code that follows its super call.
        if (!NetworkStateUtil.checkNetworkState(this)) {
            Toast.makeText(this, "抱歉~没有网络！请在设置中打开网络~", Toast.LENGTH_SHORT).show();
            finish();
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
//判断是否设置了代理
        if (TimeControlUtils.isSetWifiProxy(this)) {
            // Finishing here skips the ad, but the analytics resume below is still reported.
            finish();
        } else if (TimeControlUtils.LunchNumAD() )
        {
            showAD();
        }
        MobclickAgent.onResume(this);
        super.onResume();
    }


    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * 随机 1-3
     */
    public int randAdNum() {
        // Math.random() is always below 1, so the index is 0, 1 or 2. For example, 0.72 * 3 = 2.16
        // gives index 2, which returns 3.
        int[] adNum = {1, 2, 3};
        int i = (int) (Math.random() * 3);
        return adNum[i];
    }
    /**
     * Placement ID the cached iad was built for. getIAD compares it with the current ID to decide
     * whether the ad can be reused.
     */
    private String posId;
    private UnifiedInterstitialAD iad;

    private UnifiedInterstitialAD getIAD() {
        String interidQ= SplashModle.getSplashModle().getInteridQ();
        // The cached ad is reused only when it was built for the current placement ID. Otherwise
        // the old one is closed and destroyed before a new one is made.
        if (iad != null && posId.equals(interidQ)) {
            return iad;
        } else {
            posId=interidQ;
            if (iad != null) {
                iad.close();
                iad.destroy();
                iad = null;
            }
        }
        if (iad == null) {

            Map<String, String> extraInfo = new HashMap<>();
            extraInfo.put("tag_i1", "value_i1");
            extraInfo.put("tag_i2", "value_i2");
            iad = new UnifiedInterstitialAD(this, interidQ, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {

                }

                @Override
                public void onVideoCached() {

                }

                // When no interstitial is available, the ad from TTInsertAD is shown instead.
                @Override
                public void onNoAD(AdError adError) {
                    TTInsertAD.loadInsertAD(GDTBaseActivity.this);
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADClicked() {

                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {


                }

                // The interstitial is displayed only from here, once rendering succeeds; loadAD on
                // its own shows nothing.
                @Override
                public void onRenderSuccess() {
                    if (iad != null) {
                        iad.show();
                    }
                }

                @Override
                public void onRenderFail() {
                    TTInsertAD.loadInsertAD(GDTBaseActivity.this);
                }
            }, extraInfo);

        }
        return iad;
    }

    /**
     * Builds or reuses the interstitial and requests a load. Display follows later, in
     * onRenderSuccess.
     */
    private void showAD() {
        getIAD().loadAD();
    }

    @Override
    protected void onStop() {
        // Destroying and clearing iad makes the next onResume build a fresh ad, even though posId
        // keeps its old value.
        if (iad != null) {
            iad.destroy();
            iad = null;
        }
        super.onStop();
    }

}
