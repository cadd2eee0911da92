/*
 * Shows one random English sentence with its Chinese text and a picture, all fetched from
 * dailyEnglishUrl. The user can fetch another, copy either text, enlarge the picture or share.
 * iniData parses the response into the field data and sets isClik on the UI thread, and the copy
 * and return actions read data only once isClik is true. When started with the "zaoankey" extra,
 * the share button becomes "使用" and returns the shown sentence and picture as the activity result.
 */
package com.app.xsxpjx.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ShareCompat;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.modle.SplashModle;
import com.app.xsxpjx.modle.SuijiEnModel;
import com.app.xsxpjx.toutiaoad.TTBannerPersonAD;
import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class SuijiEnglishActivity extends AdBaseActivity implements View.OnClickListener {

    String dailyEnglishUrl = "https://api.vvhan.com/api/dailyEnglish?type=sj";
    private TextView mTextView;
    private SuijiEnModel.DataDTO data;
    private TextView tv_zh;
    private TextView tv_en;
    private ImageView img_en;
    /**
     * Stays false until the first successful response fills the views. It is never reset
     * afterwards, so a failed refresh leaves the earlier sentence usable.
     */
    private boolean isClik = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suijien);
        iniTitle();
        tv_zh = findViewById(R.id.tv_zh);
        tv_en = findViewById(R.id.tv_en);
        img_en = findViewById(R.id.img_en);
        ViewGroup ttcontainer = findViewById(R.id.ttcontainer);
        findViewById(R.id.btn_qh).setOnClickListener(this);
        findViewById(R.id.btn_copyzh).setOnClickListener(this);
        findViewById(R.id.btn_copyen).setOnClickListener(this);
        // The first sentence is requested at once; btn_qh repeats the same request.
        iniData(dailyEnglishUrl);

        img_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing to show until the first response has arrived
                if (data == null) {
                    return;
                }
                PicActivity.StartActivity(SuijiEnglishActivity.this, data.getPic());
            }
        });
        // The personal banner loads only when the "cancelad" preference is false and
        // SplashActivity.istime holds.
        if (!SharedPreUtils.getBoolean("cancelad") && SplashActivity.istime) {
            TTBannerPersonAD.LoadBannerAD(SuijiEnglishActivity.this, SplashModle.getSplashModle().getCsjbanneridp(), ttcontainer, 360, 220);
        }
    }

    private void iniData(String url) {
        // Every request, including each refresh, may show an interstitial when LunchNumAD returns
        // true.
        if (TimeControlUtils.LunchNumAD()) {
            TTInsertAD.loadInsertAD(this);
        }
        MyProgressDialog.dialogShow(SuijiEnglishActivity.this);

        // When a Wi-Fi proxy is detected, a toast is shown, the dialog hidden and no request is sent.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            MyProgressDialog.dialogHide();
            TToast.makeText(this, "当前网络异常！！");
            return;
        }

        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(final int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String responseBodys = new String(responseBody);
                    MyProgressDialog.dialogHide();
                    // An empty body leaves the earlier sentence, data and isClik unchanged; the
                    // dialog has already been hidden.
                    if (responseBodys.isEmpty()) {
                        return;
                    }
                    final SuijiEnModel suijiEnModel = GsonUtil.buildGson().fromJson(responseBodys, SuijiEnModel.class);
                    // a response without data keeps the sentence on screen
                    if (suijiEnModel.getData() == null) {
                        return;
                    }
                    // data is assigned here on the callback, and the runnable reads the field, so
                    // the views show the latest parsed sentence.
                    data = suijiEnModel.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isClik = true;

                            tv_zh.setText(data.getZh());
                            tv_en.setText(data.getEn());
                            ImageLoader.LoaderNetSpace(SuijiEnglishActivity.this, R.drawable.space_changfanxing, data.getPic(), img_en);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
            }
        });
    }

    private void iniTitle() {
        findViewById(R.id.tool_tv_back).setOnClickListener(this);
        TextView tvShare = findViewById(R.id.tv_share);
        // With "zaoankey" the button reads "使用" and returns a result; without it, it reads "分享"
        // and shares.
        tvShare.setText(getIntent().hasExtra("zaoankey") ? "使用" : "分享");
        tvShare.setOnClickListener(this);
        mTextView = findViewById(R.id.tool_bar_title);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText("每日英语");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tool_tv_back) {
                finish();
        } else if (id == R.id.btn_qh) {
                iniData(dailyEnglishUrl);
        } else if (id == R.id.btn_copyen) {
                if (!isClik) {
                    TToast.makeText(this, "暂无信息可复制");
                    return;
                }
                // Besides isClik, an English text that is null or empty is refused with the same
                // toast.
                if (data.getEn() == null || data.getEn().isEmpty()) {
                    TToast.makeText(this, "暂无信息可复制");
                    return;
                }
                // Puts the English text on the clipboard under the label "复制" and echoes the
                // copied text in the toast.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("复制", data.getEn());
                clipboard.setPrimaryClip(clip);
                TToast.makeText(this, "复制成功~~" + data.getEn());
        } else if (id == R.id.btn_copyzh) {
                if (!isClik) {
                    TToast.makeText(this, "暂无信息可复制");
                    return;
                }
                // Same checks and copy as the English branch, applied to the Chinese text.
                if (data.getZh() == null || data.getZh().isEmpty()) {
                    TToast.makeText(this, "暂无信息可复制");
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("复制", data.getZh());
                clipboard.setPrimaryClip(clip);
                TToast.makeText(this, "复制成功~~" + data.getZh());
        } else if (id == R.id.tv_share) {
                // 贺卡制作 started this for a result (zaoankey): hand the shown sentence back
                if (getIntent().hasExtra("zaoankey")) {
                    if (!isClik) {
                        TToast.makeText(this, "暂无信息可复制");
                        return;
                    }
                    // The result is the English and Chinese joined by a newline: "Hello" and "你好"
                    // become "Hello\n你好". The picture URL goes in "selecteditempic".
                    setResult(RESULT_OK, new Intent().putExtra("selecteditem", data.getEn() + "\n" + data.getZh()).putExtra("selecteditempic", data.getPic()));
                    finish();
                    return;
                }
                // Without "zaoankey", a fixed promotional text is shared through a plain-text
                // chooser instead of the sentence.
                ShareCompat.IntentBuilder.from(this)
                        .setType("text/plain")
                        .setText("《励志演讲app》分享下载：https://app.mi.com/details?id=com.app.lizhiyanjiang")
                        .startChooser();
        }
    }
}
