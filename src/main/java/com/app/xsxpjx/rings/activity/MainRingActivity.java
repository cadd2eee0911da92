/*
 * Hosts four ringtone tabs in a FragmentTabHost and restores the selected tab by its tag after
 * recreation. It also chains two interstitial ad networks. loadInsertAD asks the TTAdNative SDK
 * for a full-screen video ad, and on error it marks that network as failed and falls back to
 * showAD. showAD loads a UnifiedInterstitialAD that shows itself once rendered; on no fill it
 * marks its own failure and falls back to loadInsertAD. The two failure flags are shared between
 * the callbacks and stop the two networks from calling each other again once one has reported no
 * ad.
 */
package com.app.xsxpjx.rings.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTabHost;

import com.app.xsxpjx.R;
import com.app.xsxpjx.activity.AdBaseActivity;
import com.app.xsxpjx.modle.SplashModle;
import com.app.xsxpjx.rings.fragment.FenLeiRingFragment;
import com.app.xsxpjx.rings.fragment.FenLeiRingVideoFragment;
import com.app.xsxpjx.rings.fragment.PaiHangBanRingFragment;
import com.app.xsxpjx.rings.fragment.SearchRingFragmentR;
import com.app.xsxpjx.toutiaoad.TTAdManagerHolder;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.util.DownloadConfirmHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class MainRingActivity extends AdBaseActivity {
    private FragmentTabHost mTabHost;
    /**
     * Static and replaced on every loadInsertAD call, so it always holds the instance from the
     * latest request.
     */
    public static TTAdNative mTTAdNative;
    private SplashModle splashModle;
    public static int orientation = 1;

    /**
     * Cached interstitial, valid only for the placement id held in posId; onStop clears it.
     */
    private UnifiedInterstitialAD iad;
    /**
     * Set when the full-screen video network reports an error; the interstitial callbacks then
     * stop falling back to it.
     */
    private boolean isTTnocpad;
    /**
     * Set when the interstitial network reports no ad; the full-screen video error callback then
     * stops falling back to it.
     */
    private boolean isTXnocpad;
    private String posId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        splashModle = SplashModle.getSplashModle();
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabone();
        // 恢复保存的Tab页
        if (savedInstanceState != null) {
            // Tabs are matched by tag, not position, so the stored value must be one of "a", "b",
            // "c" or "d".
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));

        }
    }


    /**
     * Tags and indicator ids are not in screen order: the second tab shown has tag "c" and view 3
     * (search), and the third has tag "b" and view 2 (ranking).
     */
    private void tabone() {

        mTabHost.addTab(mTabHost.newTabSpec("a").setIndicator(getView(1)),
                FenLeiRingFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("c").setIndicator(getView(3)),
                SearchRingFragmentR.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("b").setIndicator(getView(2)),
                PaiHangBanRingFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("d").setIndicator(getView(4)),
                FenLeiRingVideoFragment.class, null);

    }


    /**
     * A fresh indicator view is inflated for each tab; an id outside 1–4 keeps the layout's
     * default text and image.
     */
    private View getView(int id) {
        View convertView = null;
        LayoutInflater inflater = getLayoutInflater();
        convertView = inflater.inflate(R.layout.home_tabs_layout_rings, null);
        TextView tab_text = (TextView) convertView.findViewById(R.id.tv_tabs_home);
        ImageView tab_img = (ImageView) convertView.findViewById(R.id.img);
        switch (id) {
            case 1:
                tab_text.setText("分类");
                tab_img.setImageResource(R.drawable.bg_ss_ring);
                break;
            case 2:
                tab_text.setText("排行榜");
                tab_img.setImageResource(R.drawable.bg_phb_ring);
                break;

            case 3:
                tab_text.setText("搜索");
                tab_img.setImageResource(R.drawable.bg_home_ring);
                break;
            case 4:
                tab_text.setText("动态");
                tab_img.setImageResource(R.drawable.bg_video_ring);
                break;
        }

        return convertView;
    }


    /**
     * 加载插屏广告
     */
    private UnifiedInterstitialAD getIAD() {
        // The placement id is re-read on every call, so a changed id in SplashModle replaces the
        // cached ad. On the first call iad is null, which short-circuits the test before posId
        // (still null) is dereferenced.
        String newPosId = SplashModle.getSplashModle().getInteridQ();
        if (this.iad != null && posId.equals(newPosId)) {
            return this.iad;
        }
        posId = newPosId;
        // The old ad is closed and destroyed before a new one is built for the new placement id.
        if (this.iad != null) {
            this.iad.close();
            this.iad.destroy();
            this.iad = null;
        }
        if (this.iad == null) {
            Map<String, String> placeCustomData = new HashMap<String, String>();
            placeCustomData.put("tag_i1", "value_i1");
            placeCustomData.put("tag_i2", "value_i2");
            this.iad = new UnifiedInterstitialAD(this, newPosId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // 广告准备好了
                    if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {// 如果需要自定义dialog弹窗
                        // The custom download-confirm listener is attached only after an ad is
                        // received, because it is set on the loaded ad.
                        iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                }

                @Override
                public void onVideoCached() {
                }

                // Marks this network as failed before falling back, so an error from the other
                // network will not call showAD again.
                @Override
                public void onNoAD(AdError error) {
                    // 广告拉取失败
                    if (!isTTnocpad) {
                        isTXnocpad = true;
                        loadInsertAD(MainRingActivity.this);

                    }
                }

                @Override
                public void onADOpened() {
                    // 广告开始展示的时候
                }

                @Override
                public void onADExposure() {
                    // 广告展示出来
                }

                @Override
                public void onADClicked() {
                    // 广告被点击
                }

                @Override
                public void onRenderSuccess() {
                    // 插屏广告渲染成功
                    if (iad != null) {
                        // Showing happens here rather than after loadAD, since the ad can only be
                        // shown once it has rendered.
                        iad.show();
                    }

                }

                @Override
                public void onRenderFail() {
                    // 插屏广告渲染失败
                    if (!isTTnocpad) {
                        // Unlike onNoAD, this fallback leaves isTXnocpad unset.
                        loadInsertAD(MainRingActivity.this);

                    }
                }

                @Override
                public void onADLeftApplication() {
                    // 广告离开当前界面，即将跳转到其他页面
                }

                @Override
                public void onADClosed() {
                    // 广告关闭
                }
            }, placeCustomData);
        }
        return this.iad;
    }

    @Override
    protected void onStop() {
        if (iad != null) {
            iad.destroy();
            // A destroyed ad cannot load again, so getIAD builds a new one after a restart.
            iad = null;
        }
        super.onStop();
    }

    /**
     * 拉取插屏广告
     */
    private void showAD() {
        // getIAD may return the cached ad or a new one built for the current placement id before
        // loading.
        getIAD().loadAD();
    }


    /**
     * 加载全屏视频广告
     *
     * @param act　调用广告的activity实例
     */
    public void loadInsertAD(Context act) {
        // A null context returns without touching either failure flag, so no fallback starts.
        if (act == null) {
            return;
        }
        //step2:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(act);
        //step3:创建广告请求参数AdSlot

        AdSlot adSlot = new AdSlot.Builder()
                .setAdLoadType(TTAdLoadType.LOAD)
                .setCodeId(SplashModle.getSplashModle().getCsjinterid())//广告位id
                .build();

        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            public boolean mIsLoaded;
            public TTFullScreenVideoAd mttFullVideoAd;

            @Override
            public void onError(int code, String message) {
                // Shows the SDK's error message, then marks this network as failed before falling
                // back to the interstitial.
                TToast.show(act, message);
                isTTnocpad = true;
                if (!isTXnocpad) {
                    showAD();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            // 视频资源缓存完成后展示广告
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                mIsLoaded = true;
                // Casts the context to Activity, so the caller must pass an Activity or this
                // throws ClassCastException. The ad is shown as soon as its video is cached.
                ad.showFullScreenVideoAd((Activity) act, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Keeps the loaded ad and resets the loaded flag until the cached callback fires.
                mttFullVideoAd = ad;
                mIsLoaded = false;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        TToast.show(act, "FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        TToast.show(act, "FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        TToast.show(act, "FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        TToast.show(act, "FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        TToast.show(act, "FullVideoAd skipped");
                    }
                });
                mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    // Makes the "downloading" toast appear once per active period; onIdle resets
                    // it so the next download shows it again.
                    boolean mHasShowDownloadActive = false;

                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Each download state is logged under the "DML" tag with byte counts and
                        // names, and the user sees a matching long toast.
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            TToast.show(act, "下载中，点击下载区域暂停", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(act, "下载暂停，点击下载区域继续", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(act, "下载失败，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(act, "下载完成，点击下载区域重新下载", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        TToast.show(act, "安装完成，点击下载区域打开", Toast.LENGTH_LONG);
                    }
                });
            }
        });

    }
}
