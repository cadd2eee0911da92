/*
 * Shows a shuffled list of clips loaded as JSON from the URL passed in the starting intent, with a
 * banner ad under it. onCreate reads the intent extras first, because the toolbar title and the
 * request both use them. It then builds the views, which also sets bannerContainer, and only after
 * that picks a banner source. iniData fills the shared list mjordan, and the adapter and both row
 * listeners index into that same list. Tapping a row opens its video URL full screen, and
 * long-pressing shares it.
 */
package com.app.xsxpjx.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.modle.ModleJordan;
import com.app.xsxpjx.modle.SplashModle;
import com.app.xsxpjx.toutiaoad.TTBannerAD;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.ToastUtil;
import com.app.xsxpjx.utils.util.DownloadConfirmHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StarActivity extends AdBaseActivity implements UnifiedInterstitialADListener, UnifiedBannerADListener, CompoundButton.OnCheckedChangeListener {
    private WebView mBbs_webView;
    private Toolbar toolbar;
    private String title;
    private String url;
    /**
     * iniTent overwrites this default with the "pic" extra, which is null when the extra is
     * absent; getView loads this one image into every row.
     */
    private String pic = "http://images.example/pic/stpic.png";
    ProgressBar bbs_progressBar;
    private ListView listview;
    /**
     * Backs the adapter and the row click handlers; iniData empties it on success and refills it
     * inside a UI-thread runnable before notifying the adapter.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();
    myadapter myadapter;
    private View ad_layout;
    private SplashModle splashModle;


    private ViewGroup bannerContainer;
    UnifiedBannerView bannerView;
    private RelativeLayout bannerRelativeLayout;

    @SuppressLint({"WrongConstant", "RtlHardcoded"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);

        splashModle = SplashModle.getSplashModle();
        iniTent();
        iniTitle();
        toolbar = findViewById(R.id.tool_bar);
        iniUi();
        iniData();


        // Ads show only when the "cancelad" preference is false and SplashActivity.istime holds.
        // Devices whose lowercased brand appears in closebannerad get a UnifiedBannerView, and all
        // others get a TTBannerAD at 450 by 70.
        if (!SharedPreUtils.getBoolean("cancelad") && SplashActivity.istime) {
            if (SplashModle.getSplashModle().getClosebannerad().contains(SplashActivity.getDeviceBrand().toLowerCase())) {
                getBanner().loadAD();
            } else {
                TTBannerAD.LoadBannerAD(StarActivity.this, SplashModle.getSplashModle().getCsjbannerid(), bannerContainer, 450, 70);
            }
        }

    }

    /**
     * Removes and destroys any earlier banner before creating a new one, so the container never
     * holds two; the new view is already attached when loadAD is called on it.
     */
    private UnifiedBannerView getBanner() {
        if (this.bannerView != null) {
            bannerContainer.removeView(bannerView);
            this.bannerView.destroy();
        }
        String posId = splashModle.getBanneridQ();
        this.bannerView = new UnifiedBannerView(this, posId, this);
        bannerContainer.addView(bannerView, getUnifiedBannerLayoutParams());
        return bannerView;
    }


    /**
     * Width is the full screen width and height is width divided by 6.4, rounded: a
     * 1080-pixel-wide screen gives 1080 / 6.4 = 168.75, so 169 pixels tall.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F));
    }


    /**
     * Relies on iniTent having already set title. The share label only toasts a hint, since
     * sharing happens by long-pressing a row.
     */
    private void iniTitle() {
        TextView toolBarTitle = findViewById(R.id.tool_bar_title);
        TextView tvShare = findViewById(R.id.tv_share);
        tvShare.setVisibility(View.VISIBLE);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.toastShow(StarActivity.this, "长按分享精彩内容~");
            }
        });
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBarTitle.setText(title);
    }

    private void iniTent() {
        url = getIntent().getStringExtra("url");
        pic = getIntent().getStringExtra("pic");
        title = getIntent().getStringExtra("title");
    }

    private void iniUi() {
        bannerRelativeLayout = findViewById(R.id.bannerRelativeLayout);
        iniWebview();
        listview = findViewById(R.id.list);
        myadapter = new StarActivity.myadapter();
        listview.setAdapter(myadapter);
        // position indexes mjordan directly, which matches getCount returning mjordan.size().
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String videoUrl = mjordan.get(position).getVideoUrl();
                FullScreenWebActivity.starActivity(StarActivity.this, videoUrl, "");
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Shares the item's title and video URL. Returning true consumes the long press, so
                // lifting the finger does not also open the player.
                String videoUrl = mjordan.get(position).getVideoUrl();
                String favicon = mjordan.get(position).getPictureUrl();
                String title = mjordan.get(position).getTitle();
                share(title, videoUrl, favicon);
                return true;
            }
        });

        // bannerContainer must be assigned here before onCreate's banner code runs, as both banner
        // paths add their views to it.
        ad_layout = findViewById(R.id.ad_layout);
        ImageView ad_all_img = findViewById(R.id.ad_all_img);
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
    }

    @Override
    protected void onDestroy() {
        // Tears down both banner kinds, since either may have been loaded, including TTBannerAD
        // after an onNoAD fallback.
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
        TTBannerAD.ADDestroy(this);
        super.onDestroy();
    }

    /**
     * The shared text is the title, the video URL and a fixed promotional suffix joined with no
     * separator, sent as plain text through a chooser.
     */
    private void share(String title, String videoUrl, String favicon) {
        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText(title + videoUrl + "分享内容来自《相声小品精选》APP下载:https://a.app.qq.com/o/simple.jsp?pkgname=com.app.xsxpjx")
                .startChooser();
    }

    private void iniWebview() {
        // Hides the toolbar and the list and forces landscape; none of the code shown here
        // restores them.
        Button btn_1 = findViewById(R.id.btn_1);
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbar.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        bbs_progressBar = (ProgressBar) this.findViewById(R.id.bbs_progressBar);
        mBbs_webView = (WebView) findViewById(R.id.webview);

    }

    private void iniData() {
        // The progress dialog is hidden on both success and failure.
        MyProgressDialog.dialogShow(StarActivity.this);
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, byte[] responseBody) {
                // A parse error or a response without a result throws. That is caught here, so the
                // list is left empty and a "数据异常" toast is shown.
                try {
                    String responseBodys = new String(responseBody);
                    MyProgressDialog.dialogHide();
                    mjordan.clear();
                    final ModleJordan jordan = GsonUtil.buildGson().fromJson(responseBodys, ModleJordan.class);
                    final List<ModleJordan.ResultBean.AaBean> mlistmaa = jordan.getResult().getAa();
                    // Shuffles the parsed list in place, so every load shows the clips in a new
                    // random order.
                    Collections.shuffle(mlistmaa);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mjordan.addAll(mlistmaa);
                            myadapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toastShow(StarActivity.this, "数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
            }
        });
    }


    /**
     * getItem and getItemId are not used here; rows are read straight from mjordan.
     */
    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mjordan.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Standard view-holder reuse: a new row is inflated only when no recycled view is
            // offered, and its holder is then kept in the view's tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.star_item1, null);
                mViewHolder = new ViewHolder();
                mViewHolder.viewById = convertView.findViewById(R.id.list);
                mViewHolder.textView7 = convertView.findViewById(R.id.textView7);
                mViewHolder.imageview = convertView.findViewById(R.id.imageView8);
                mViewHolder.im_vip = convertView.findViewById(R.id.im_vip);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.viewById.setText(mjordan.get(position).getTitle());
            ImageLoader.LoaderNet(StarActivity.this, pic, mViewHolder.imageview);
            return convertView;
        }

        class ViewHolder {
            private TextView viewById, textView7;
            private ImageView imageview, im_vip;
        }
    }


    /**
     * Pauses and resumes the WebView together with the activity.
     */
    protected void onPause() {
        this.mBbs_webView.onPause();
        super.onPause();
    }

    protected void onResume() {
        this.mBbs_webView.onResume();
        super.onResume();
    }

    /*
     * 判断是否是链接错误或者服务器错误的变量
     */
    public static boolean isError = false;

    /**
     * Inline page that onReceivedError loads in place of the page that failed.
     */
    public String errorHtml = "<html><body><style>body{background:#d8b87b}h1{margin:50px auto;text-align:center}</style><h3>Page not find!</h3></body></html>";

    /**
     * Enables JavaScript and loads loadUrl. The progress bar stays visible until onProgressChanged
     * reports 100.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void setWebView(String loadUrl) {
        this.bbs_progressBar.setVisibility(View.VISIBLE);
        this.mBbs_webView.requestFocus();
        this.mBbs_webView.getSettings().setJavaScriptEnabled(true);
        this.mBbs_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            /*
             * 链接错误回调
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                StarActivity.isError = true;
                view.loadData(errorHtml, "text/html", "UTF-8");
            }
        });
        this.mBbs_webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    bbs_progressBar.setVisibility(View.GONE);
                    StarActivity.isError = false;
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                        }
                    }, 500);
                }
            }
        });
        this.mBbs_webView.setVisibility(View.VISIBLE);
        this.mBbs_webView.loadUrl(loadUrl);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onADReceive() {
        // The custom download-confirm listener is attached only under the same brand test that
        // chose UnifiedBannerView in onCreate.
        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG && SplashModle.getSplashModle().getClosebannerad().contains(SplashActivity.getDeviceBrand().toLowerCase())) {
            bannerView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
    }

    @Override
    public void onVideoCached() {

    }

    /**
     * A failed UnifiedBannerView load falls back to the TTBannerAD banner at the same 450 by 70
     * size.
     */
    @Override
    public void onNoAD(AdError adError) {
        TTBannerAD.LoadBannerAD(this, SplashModle.getSplashModle().getCsjbannerid(), bannerContainer, 450, 70);
    }

    /**
     * The remaining ad and render callbacks have empty bodies.
     */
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

    }

    @Override
    public void onRenderFail() {

    }
}
