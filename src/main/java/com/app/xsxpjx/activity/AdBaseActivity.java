/*
 * Base activity that the app's screens extend for shared lifecycle behaviour. On create it loads a
 * saved time flag into a static field and closes the screen when there is no network. On every
 * resume it may show an interstitial ad: when the ad gate allows, a random draw picks either the
 * interstitial built by getIAD or TTInsertAD. The interstitial itself falls back to TTInsertAD
 * when it gets no ad or fails to render. The interstitial instance is cached per placement id and
 * dropped in onStop, so each visible session builds it anew.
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

public class AdBaseActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        // A screen shown while a Wi-Fi proxy is set closes instead of showing ads.
        if(TimeControlUtils.isSetWifiProxy(this)){
            finish();
        } else if (TimeControlUtils.LunchNumAD()) {
            // One draw in three takes the interstitial path; the other two go to TTInsertAD.
            int i = randAdNum();
            if (i == 1) {
                showAD();
            } else {
                TTInsertAD.loadInsertAD(this);
            }
        }

        // Paired with the analytics call in onPause; both run on each activity that extends this
        // class.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Subclasses read SplashActivity.istime after calling super.onCreate, so it is set
            // here first; a failed read falls back to false.
            SplashActivity.istime = SharedPreUtils.getBoolean(SplashActivity.ISSPTIME);
        } catch (Exception e) {
            SplashActivity.istime = false;
            e.printStackTrace();
        }
        if (!NetworkStateUtil.checkNetworkState(this)) {
            Toast.makeText(this, "抱歉~没有网络！请在设置中打开网络~", Toast.LENGTH_SHORT).show();
            finish();
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * 生成要随机的数字
     */
    public static int randAdNum() {
        int[] nums = {1, 2, 3};
        // Math.random() is in [0, 1), so rand is 0, 1 or 2. For example, 0.5 gives 0 and nums[0] =
        // 1, while 2.7 gives 2 and nums[2] = 3.
        int rand = (int) (Math.random() * 3);
        return nums[rand];
    }


    private UnifiedInterstitialAD iad;
    private String posId;

    /**
     * Returns the cached interstitial while the configured placement id is unchanged; otherwise it
     * closes and destroys the old one and builds a new one for the current id. posId holds the id
     * the current iad was built with.
     */
    private UnifiedInterstitialAD getIAD() {


        String interidQ = SplashModle.getSplashModle().getInteridQ();

        if (this.iad != null && (posId.equals(interidQ))) {
            return this.iad;
        }

        posId = interidQ;
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            Map<String, String> map = new HashMap<>();
            map.put("tag_i1", "value_i1");
            map.put("tag_i2", "value_i2");
            iad = new UnifiedInterstitialAD(this, interidQ, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onNoAD(AdError error) {
                    // No ad for this placement: TTInsertAD is tried instead, so the resume still
                    // attempts an ad.
                    TTInsertAD.loadInsertAD(AdBaseActivity.this);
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

                @Override
                public void onRenderSuccess() {
                    // The ad is shown only once it has rendered; showAD's loadAD call just starts
                    // the request.
                    if (iad != null) {
                        iad.show();
                    }
                }

                @Override
                public void onRenderFail() {
                    TTInsertAD.loadInsertAD(AdBaseActivity.this);
                }
            }, map);
        }
        return iad;
    }

    private void showAD() {
        getIAD().loadAD();
    }

    @Override
    protected void onStop() {
        // Releases the ad when the screen leaves view; the next onResume that picks the
        // interstitial builds a fresh one through getIAD.
        if (iad != null) {
            iad.destroy();
            iad = null;
        }
        super.onStop();
    }
}
