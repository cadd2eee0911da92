/*
 * Full-screen browser for the URL passed in the "web" extra. A null or empty "title" extra hides
 * the toolbar. The WebView runs JavaScript with DOM storage, shows a progress dialog until loading
 * completes, and exposes a script object named "onClick" whose fullscreen() flips the screen
 * orientation. Web video is moved into a separate container and the orientation is flipped, then
 * both are restored when the video ends. Back steps through web history before it closes the
 * screen, and both back steps and in-page navigations may show an interstitial ad when
 * TimeControlUtils.LunchNumAD() returns true.
 */
package com.app.xsxpjx.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.xsxpjx.R;
import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.BarUtils;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.TagUtils;
import com.app.xsxpjx.utils.TimeControlUtils;

public class FullScreenWebActivity extends AdBaseActivity implements View.OnClickListener {
    private FrameLayout mVideoContainer;
    private WebView mWebView;
    private View tool_bar;
    private String url = "";
    private String title = "";
    /**
     * Callback saved from the last onShowCustomView call; it must be told when the video view goes
     * away.
     */
    private WebChromeClient.CustomViewCallback mCallBack;

    /**
     * URL actually loaded. It is set together with url from the same "web" extra.
     */
    private String nowurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_fullscreen);
        BarUtils.setStatusBarColor(this, R.color.black1);

        tool_bar = findViewById(R.id.tool_bar);
        tool_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.black1));
        nowurl =url= getIntent().getStringExtra("web");
        title = getIntent().getStringExtra("title");
        if (title == null || title.isEmpty()) {
            tool_bar.setVisibility(View.GONE);
        }
        mWebView = (WebView) findViewById(R.id.webView);
        mVideoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        initWebView();
        mWebView.loadUrl(nowurl);
        mWebView.addJavascriptInterface(new JsObject(), "onClick");
        // Sets the static isbs flag every time this screen is created.
        isbs = true;
        // The toolbar's share view is reused as a close button that finishes at once, without
        // stepping back through web history.
        TextView tv_close = (TextView) findViewById(R.id.tv_share);
        tv_close.setVisibility(View.VISIBLE);
        tv_close.setText("关闭");

        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: go back one page if there is history, and close the
                // screen only when there is none.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    if (TimeControlUtils.LunchNumAD() )
                    {
                        TTInsertAD.loadInsertAD(FullScreenWebActivity.this);
                    }
                }
                else
                finish();
            }
        });

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initWebView() {
        // The dialog is shown before the first load. It is hidden either by onProgressChanged
        // reaching 100 or by CustomWebClient.onPageFinished, whichever comes first.
        MyProgressDialog.dialogShow(this);
        //        WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url); //在当前的 webview 中跳转到新的 url
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  //证书无效时取消加载
            }
        });
        mWebView.setWebViewClient(new CustomWebClient());
        //        WebSettings
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With LOAD_NO_CACHE every page load goes to the network, so pages never open from the
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setSavePassword(true);

        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //设置主页布局渲染方式

        webSettings.setUseWideViewPort(false);
        webSettings.setBuiltInZoomControls(false);

//        开启支持http 和https 的加载措施
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //        WebChromeClient
        mWebView.setWebChromeClient(new CustomWebViewChromeClient());
        mWebView.addJavascriptInterface(new JsObject(), "onClick");
        // Download links are not saved by the WebView itself. They are handed to an external
        // browsable app through ACTION_VIEW.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String uri, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // This is a substring test, so ".apk" anywhere in the URL, even in a query string,
                // means the link is ignored and nothing opens.
                if (!uri.contains(".apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                }
            }
        });

        // A long press on an image opens PicActivity with that image's address. Returning false
        // lets the WebView go on with its own long-press handling.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override

            public boolean onLongClick(View v) {

                WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                   // For IMAGE_TYPE hits, getExtra holds the image URL. A null or empty value
                   // means there is nothing to open.
                   String dizhiurl=hitTestResult.getExtra();
                    if (dizhiurl != null && !dizhiurl.isEmpty()) {
                        PicActivity.StartActivity(FullScreenWebActivity.this, dizhiurl);
                    }

                }

                return false;

            }

        });


    }




    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Swaps the WebView for a full-screen video view and back, and calls fullScreen() on each swap
     * so the orientation flips both ways. It also closes the progress dialog once loading
     * completes.
     */
    private class CustomWebViewChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            fullScreen();
            mWebView.setVisibility(View.GONE);
            mVideoContainer.setVisibility(View.VISIBLE);
            tool_bar.setVisibility(View.GONE);
            mVideoContainer.addView(view);
            // Saved so onHideCustomView can tell the page that its video view was removed.
            mCallBack = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            // fullScreen() toggles from the current orientation, so calling it again here undoes
            // the flip made in onShowCustomView.
            fullScreen();
            if (mCallBack != null) {
                mCallBack.onCustomViewHidden();
            }
            mWebView.setVisibility(View.VISIBLE);
            mVideoContainer.removeAllViews();
            tool_bar.setVisibility(View.VISIBLE);
            mVideoContainer.setVisibility(View.GONE);
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only completion hides the dialog; values in between just pass through to super.
            if (newProgress == 100) {
                MyProgressDialog.dialogHide();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    /**
     * Picks the opposite of the current orientation. Portrait requests landscape, and anything
     * else requests portrait; for example, a device held in landscape is switched to portrait.
     */
    private void fullScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static boolean isbs = false;

    private class JsObject {
        @JavascriptInterface
        public void fullscreen() {
            fullScreen();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            if (TimeControlUtils.LunchNumAD() )
            {
                TTInsertAD.loadInsertAD(this);
            }
        }
        else
        super.onBackPressed();
    }

    /**
     * Handles each navigation inside the page. It may show an ad first, then blocks non-http
     * schemes and lets http and https links load in this WebView.
     */
    private class CustomWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (TimeControlUtils.LunchNumAD() )
            {
                    TTInsertAD.loadInsertAD(FullScreenWebActivity.this);
            }
            if (!url.toLowerCase().startsWith("http")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            MyProgressDialog.dialogHide();
            // After every page finishes, the string TagUtils.getJs builds from that page's URL is
            // loaded into the same WebView.
            view.loadUrl(TagUtils.getJs(url));
        }
    }


    @Override
    public void onClick(View v) {


    }

    /**
     * Builds the launch intent with the URL under "web" and the title under "title", the two keys
     * onCreate reads.
     */
    public static void starActivity(Context con, String url, String title) {
        Intent intent = new Intent(con, FullScreenWebActivity.class);
        intent.putExtra("web", url);
        intent.putExtra("title", title);
        con.startActivity(intent);
    }
}
