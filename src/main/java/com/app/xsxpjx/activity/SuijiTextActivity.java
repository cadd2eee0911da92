/*
 * Shows one short text fetched from a web endpoint, with buttons to load a new one, copy it or
 * share an app link. onCreate wires the buttons, loads a first text from loveTextUrl and adds a
 * banner ad when the "cancelad" preference is false and SplashActivity.istime is true. The text
 * buttons call iniData for endpoints that reply with plain text, or iniDatadjt for the one that
 * replies with JSON. Both show a progress dialog and skip the request when a Wi-Fi proxy is set.
 * On success both store the text in bsody and set isClik on the UI thread. The copy button relies
 * on that shared state and copies nothing until a fetch has succeeded.
 */
package com.app.xsxpjx.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ShareCompat;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.modle.SplashModle;
import com.app.xsxpjx.toutiaoad.TTBannerPersonAD;
import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 随机文案
 *
 */

public class SuijiTextActivity extends AdBaseActivity implements View.OnClickListener {


    /**
     * Every successful fetch writes its text here, on the UI thread.
     */
    private TextView tv_content;

    String loveTextUrl="https://api.vvhan.com/api/text/love";
    String randomTextUrl="https://api.vvhan.com/api/ian/rand";
    String djtUrl="http://djt.sygjx.com/";
    /**
     * Starts as a built-in line, but copy checks isClik first, so this default line is never
     * copied before a fetch has succeeded.
     */
    private String bsody="你的名字 ，是我见过最短的情诗";
    /**
     * Becomes true after the first successful fetch and is never reset, so later failed fetches do
     * not block copying the text still on screen.
     */
    private boolean isClik=false;
    private TextView mTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suiji);
        iniTitle();

        tv_content= findViewById(R.id.tv_content);
        ViewGroup bannerContainer= findViewById(R.id.ttcontainer);
        findViewById(R.id.btn_qh).setOnClickListener(this);
        findViewById(R.id.btn_xh).setOnClickListener(this);
        findViewById(R.id.btn_sh).setOnClickListener(this);
        findViewById(R.id.btn_copy).setOnClickListener(this);
        findViewById(R.id.btn_djt).setOnClickListener(this);
        findViewById(R.id.btn_saohua).setOnClickListener(this);
        iniData(loveTextUrl);

        // The banner needs both conditions: the ad-cancel preference must be false and the splash
        // flag must be true.
        if (!SharedPreUtils.getBoolean("cancelad") && SplashActivity.istime) {
            TTBannerPersonAD.LoadBannerAD(SuijiTextActivity.this, SplashModle.getSplashModle().getCsjbanneridp(), bannerContainer, 360, 250);
        }

    }

    String sexyTextUrl="https://api.vvhan.com/api/text/sexy";
    String jokeTextUrl="https://api.vvhan.com/api/text/joke";
    /**
     * 获取随机语录数据
     */
    private void iniData(String url) {


        // Each fetch may first open an interstitial ad, whenever TimeControlUtils.LunchNumAD
        // returns true.
        if(TimeControlUtils.LunchNumAD()){
            TTInsertAD.loadInsertAD(SuijiTextActivity.this);
        }
        MyProgressDialog.dialogShow(SuijiTextActivity.this);
        // The dialog was shown just above, so it is hidden again before returning, or it would
        // stay on screen with no request to close it.
        Boolean isProxy= TimeControlUtils.isSetWifiProxy(SuijiTextActivity.this);
        if (isProxy){
            MyProgressDialog.dialogHide();
            TToast.makeText(SuijiTextActivity.this,"当前网络异常！！");
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                MyProgressDialog.dialogHide();
                try {

                    // Decodes with the platform default charset. An empty reply leaves the old text,
                    // and bsody with it, so copy still copies what is on screen.
                    String text=new String(response);
                    if (text.isEmpty()){
                        return;
                    }
                    bsody=text;
                    // bsody is assigned before posting, so the runnable shows the latest text even
                    // if it runs a little later.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_content.setText(bsody);
                            isClik=true;
                        }
                    });
                }catch (Exception e){

                }

            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyProgressDialog.dialogHide();
                // Unlike iniDatadjt, a failed request here also tells the user with a toast.
                TToast.makeText(SuijiTextActivity.this,"抱歉~加载失败");
            }
        });

    }

    /**
     * 获取随机语录数据（JSON 格式，取 content 字段）
     */
    private void iniDatadjt(String url) {


        if(TimeControlUtils.LunchNumAD()){
            TTInsertAD.loadInsertAD(SuijiTextActivity.this);
        }
        MyProgressDialog.dialogShow(SuijiTextActivity.this);
        Boolean isProxy= TimeControlUtils.isSetWifiProxy(SuijiTextActivity.this);
        if (isProxy){
            MyProgressDialog.dialogHide();
            TToast.makeText(SuijiTextActivity.this,"当前网络异常！！");
            return;
        }
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                // The body is decoded before the dialog is hidden, but an empty body skips parsing
                // and leaves the screen unchanged.
                String body=new String(response);
                MyProgressDialog.dialogHide();
                if (!body.isEmpty()){
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(body);
                        // getString throws when "content" is missing, so the empty check below
                        // only catches an empty value, which keeps the old text.
                        String content=jsonObject.getString("content");
                        if (content.isEmpty()){
                            return;
                        }
                        bsody=content;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_content.setText(bsody);
                                isClik=true;
                            }
                        });

                    } catch (Exception e) {
                        // Invalid JSON or a missing "content" key ends here with no toast, and the
                        // previous text and bsody stay as they were.
                        e.printStackTrace();


                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failure here only closes the dialog and shows no message.
                MyProgressDialog.dialogHide();
            }
        });

    }
    /**
     * Sets up the toolbar: back closes the screen, the share label opens a share sheet and the
     * title is fixed text. All of it goes through onClick.
     */
    private void iniTitle(){
        findViewById(R.id.tool_tv_back).setOnClickListener(this); //返回
        TextView tv_share=findViewById(R.id.tv_share);
        tv_share.setText("分享");
        tv_share.setOnClickListener(this); //分享
        mTextView= findViewById(R.id.tool_bar_title);
        mTextView.setVisibility(View.VISIBLE);

        mTextView.setText("随机一句");



    }
    @Override
    public void onClick(View v) {
        // Each text button picks one endpoint. For example, btn_xh loads jokeTextUrl through
        // iniData, while btn_djt alone uses the JSON parser in iniDatadjt.
        int id = v.getId();
        if (id ==R.id.tool_tv_back){
            finish();
        }else if (id ==R.id.tv_share){
            ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setText("《励志演讲app》分享下载：https://app.mi.com/details?id=com.app.lizhiyanjiang")
                    .startChooser();
        }else if (id ==R.id.btn_qh){
            iniData(loveTextUrl);
        }else if (id ==R.id.btn_xh){
            iniData(jokeTextUrl);
        }else if (id ==R.id.btn_sh){
            iniData(randomTextUrl);
        }else if (id ==R.id.btn_saohua){
            iniData(sexyTextUrl);
        }else if (id ==R.id.btn_djt){
            iniDatadjt(djtUrl);
        }else if (id ==R.id.btn_copy){
            // isClik guards against copying the built-in default. The empty check below also
            // covers bsody being null.
            if (isClik){
                if (bsody==null||bsody.isEmpty()){
                    TToast.makeText(this,"暂无信息可复制");
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The toast repeats the copied text after the success message.
                cmb.setPrimaryClip(ClipData.newPlainText("复制", bsody));
                TToast.makeText(this,"复制成功~~"+bsody);
            }else {
                TToast.makeText(this,"暂无信息可复制");
            }

        }

    }

}
