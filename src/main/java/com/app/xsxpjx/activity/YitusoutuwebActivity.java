/*
 * Hosts a WebView on a fixed image-search page, where long-pressing an image either downloads it
 * or opens it in PicActivity, and where the page's file-upload requests are answered with a
 * picture picked from the gallery. initView configures the WebView and its listeners. The back key
 * walks the page history. Page downloads and GIF long-presses go to DownloadTaskGif. Upload
 * requests store their callback in mUploadMessagesAboveL or mUploadMessage and open a chooser
 * dialog through selectImage. onActivityResult answers the stored callback with the chosen URI and
 * clears it. Cancelling answers null through ReOnCancelListener, so the page is not left waiting.
 */
package com.app.xsxpjx.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.app.xsxpjx.R;
import com.app.xsxpjx.utils.DownloadTaskGif;
import com.app.xsxpjx.utils.fielutil.FileUtils;

import java.io.File;

public class YitusoutuwebActivity extends AdBaseActivity implements PopupWindow.OnDismissListener, View.OnClickListener {
    private static final String TAG = "MainActivity";
    protected String url = "https://pic.sogou.com/pic/index.jsp?v=5";
    /**
     * The two request codes tell onActivityResult whether a result came from the camera or from
     * the gallery chooser.
     */
    private static final int REQUEST_CAMERA = 1;// 拍照
    private static final int REQUEST_CHOOSE = 2;// 从图库选择
    /**
     * Pending callback from the older openFileChooser path. It is non-null only between a request
     * and its answer.
     */
    ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser. It is cleared after each answer, so a later request
     * does not answer a stale one.
     */
    ValueCallback<Uri[]> mUploadMessagesAboveL;
    private WebView mWebView;

    private ProgressBar progressBar;
    /**
     * Read in the long-press handler. When it equals "动图", every long-pressed image goes to the
     * GIF downloader whatever its URL.
     */
    private String title="";
    /**
     * Set when a camera capture starts and read when its REQUEST_CAMERA result returns, because
     * the photo is written to this location rather than returned in the result intent.
     */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webfrom);
        initView();
    }

    private void initView() {

        progressBar = (ProgressBar) this.findViewById(R.id.bbs_progressBar);
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YitusoutuwebActivity.this.finish();
            }
        });

        mWebView = (WebView) this.findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        // JavaScript is enabled here and again after the clients are set, and the page needs it to
        // run.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置不可访问文件
        settings.setAllowFileAccess(false);
        //开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        //开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        //设置保存密码
        settings.setSavePassword(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        TextView tv_title=this.findViewById(R.id.tool_bar_title);
        tv_title.setText("点击图片详情长按下载");
        tv_title.setVisibility(View.VISIBLE);

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // Compatibility mode lets the secure page load some insecure subresources instead of
        // blocking all of them.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The URL is loaded only after both clients are attached, so the first page already gets
        // progress updates and in-view link handling.
        mWebView.loadUrl(url);

        // 设置返回键后退
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back is handled only on ACTION_DOWN. Returning true consumes it while history
                // exists. Returning false once history is empty lets the activity handle back and
                // close.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        // 下载文件
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                WebView.HitTestResult result = mWebView.getHitTestResult();
                String extra = result.getExtra();
                // Every download the page starts is passed by URL to DownloadTaskGif, whatever its
                // MIME type.
                new DownloadTaskGif(YitusoutuwebActivity.this).execute(url);
            }
        });

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = mWebView.getHitTestResult();
                // Only image hits are acted on. The handler always returns false, so the WebView
                // still runs its own long-press handling.
                if(result.getType() == WebView.HitTestResult.IMAGE_TYPE ){
                    String extraUrl = result.getExtra();
                    if (extraUrl ==null||extraUrl.isEmpty()){
                        Toast.makeText(YitusoutuwebActivity.this,"请进入详情",Toast.LENGTH_SHORT).show();
                        return false;
                    }


                    // URLs are routed by substring. For example, ".../a.gif?x=1" contains "gif"
                    // and is downloaded, while ".../a.jpg" opens PicActivity. A "Gif" spelled in
                    // mixed case matches neither check.
                    if(title.equals("动图")){
                        new DownloadTaskGif(YitusoutuwebActivity.this).execute(extraUrl);
                    }else {
                        if (extraUrl.contains("gif")||extraUrl.contains("GIF")){
                            new DownloadTaskGif(YitusoutuwebActivity.this).execute(extraUrl);
                        }else {
                            PicActivity.StartActivity(YitusoutuwebActivity.this,extraUrl);
                        }
                    }
                }

                return false;
            }
        });
    }


    private class MyWebViewClient extends WebViewClient {

        public MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded inside this WebView, and returning true keeps the system from
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d("MainActivity", "URL地址:" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Any finished page whose URL contains "login" is backed out of at once, so those
            // pages are not left on screen.
            if (url.contains("login")) {
                view.goBack();
            }
            super.onPageFinished(view, url);
        }

    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again, so each new page load
            // brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A request still pending is answered with null and replaced by the new one.
            if (mUploadMessagesAboveL != null) {
                mUploadMessagesAboveL.onReceiveValue(null);
            }
            mUploadMessagesAboveL = filePathCallback;
            selectImage();
            return true;
        }

        /**
         * Unlike onShowFileChooser, a new request here is ignored while one is still pending, and
         * it is never answered.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            Log.d(TAG, "openFileChooser");
            if(mUploadMessage!=null){
                return;
            }
            mUploadMessage = valueCallback;
            selectImage();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // Both older overloads funnel into the two-argument version, and the capture hint is
            // dropped.
            openFileChooser(valueCallback,"");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            openFileChooser(valueCallback, acceptType);
        }
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onDismiss() {
        // Restores full opacity when a popup that uses this listener is dismissed.
        setBackgroundAlpha(1.0f);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Changes the opacity of the whole activity window, where 1.0 is fully opaque.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 用浏览器打开下载链接
     *
     * @param downloadUrl
     */
    private void downloadByBrowser(String downloadUrl) {

        // Hands the URL to any app that can view it. startActivity throws if no app matches.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(downloadUrl));
        startActivity(intent);

    }
    /**
     * 选择图片
     */
    private void selectImage() {
        // Without usable storage, the request is cancelled at once, so the pending callback gets
        // null instead of waiting forever.
        if (!FileUtils.checkSDcard(this)) {
            new ReOnCancelListener().onCancel(null);
            return;
        }
        // The dialog has a single gallery item, so which is 0 for any pick. Dismissing the dialog
        // without a pick triggers ReOnCancelListener.
        String[] items = new String[]{"图库"};
        new AlertDialog.Builder(this)
                .setOnCancelListener(new ReOnCancelListener())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            chosePicture();
                        }
                    }
                }).show();
    }
    /**
     * 取消选择时向网页回传空结果
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            // Both callbacks are answered and cleared, because either path may be the one waiting.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }

            if (mUploadMessagesAboveL != null) {
                mUploadMessagesAboveL.onReceiveValue(null);
                mUploadMessagesAboveL = null;
            }
        }
    }
    /**
     * 选择图片
     */
    private void chosePicture() {
        // createChooser with a null title shows the system's default chooser caption.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i,null), REQUEST_CHOOSE);
    }

    /**
     * Accepts only paths ending in .png or .jpg, all lower or all upper case, or a content URI
     * whose type is PNG or JPEG. Anything else shows a toast and returns null.
     */
    private Uri afterChosePic(Intent intent) {

        if (intent != null) {
            // A non-null intent is assumed to carry data. getData returning null would throw here.
            String path = intent.getData().getPath();
            String type = getContentResolver().getType(intent.getData());
            // && binds before ||, so a PNG or JPEG content type passes even when the path is null.
            // For example, path "/document/image:12" with type "image/jpeg" returns the URI.
            if (path != null && (path.endsWith(".png") ||
                    path.endsWith(".PNG") ||
                    path.endsWith(".jpg") ||
                    path.endsWith(".JPG")) || "image/png".equals(type) || "image/jpeg".equals(type)) {
                return intent.getData();
            } else {
                Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
            }
        }
        return null;
    }

    /**
     * 打开照相机
     */
    private void openCarcme() {
        // 利用系统自带的相机应用:照相
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the photo by the current time in milliseconds under an app folder on external
        // storage, so each capture gets a new file.
        String fileName = Environment.getExternalStorageDirectory().getPath() + "/BigMoney/Images/" + System.currentTimeMillis() + ".jpg";
        File tempFile = new File(fileName);
        // A missing file gets its parent folders created. An existing file of the same name is
        // deleted first.
        if (!tempFile.exists()) {
            tempFile.getParentFile().mkdirs();
        } else if (tempFile.exists()) {
            tempFile.delete();
        }

        // 通过 FileProvider 生成拍照输出的 uri
        cameraUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", tempFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A pending newer-style callback is answered first. Only an older-style callback continues
        // below.
        if (null != mUploadMessagesAboveL) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        }
        if (mUploadMessage == null) {
            return;
        }

        Uri uri = null;
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                uri = cameraUri;
            }
        } else if (requestCode == REQUEST_CHOOSE) {
            if (resultCode == RESULT_OK) {
                // afterChosePic returns null for unsupported formats, so the callback is still
                // answered, with null.
                uri = afterChosePic(intent);
            }
        }

        mUploadMessage.onReceiveValue(uri);
        // Clearing lets openFileChooser accept the next request, because it ignores new ones while
        // this field is set.
        mUploadMessage = null;

        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;

        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // The camera result uses the stored URI because the capture was written to the
                // EXTRA_OUTPUT location.
                results = new Uri[]{cameraUri};
            }
        } else if (requestCode == REQUEST_CHOOSE) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    // This path does no PNG or JPEG check, and any returned URI is passed to the
                    // page.
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
        }

        // Cancel, failure and unknown request codes all answer null here, and the field is cleared
        // so the next request starts fresh.
        mUploadMessagesAboveL.onReceiveValue(results);
        mUploadMessagesAboveL = null;
    }

}
