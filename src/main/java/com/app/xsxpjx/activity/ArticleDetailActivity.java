/*
 * Shows a single text post passed in through intent extras (author name, content, time and two
 * image URLs), with actions to copy or share the content, and may place a native express ad below
 * it. onCreate reads the extras, binds the views and stores the ad container. Then, when the
 * "cancelad" preference is false and TimeControlUtils.getOpen1 is true, it requests one ad. The
 * SDK answers through this class's listener methods: onADLoaded swaps the ad view into the
 * container and renders it, and onDestroy releases the last one.
 */
package com.app.xsxpjx.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import com.app.xsxpjx.R;
import com.app.xsxpjx.beans.OpenModle;
import com.app.xsxpjx.modle.SplashModle;
import com.app.xsxpjx.utils.ImageLoader;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class ArticleDetailActivity extends AdBaseActivity implements View.OnClickListener, NativeExpressAD.NativeExpressADListener {

    private String content;
    private TextView mTvContent;
    private String nickname;
    private String createtime;
    private String headimg;
    private String picsrc;
    private ImageView imageview, imgpic;
    private OpenModle open;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;

    public void iniNevAd() {
        // Asks for one ad sized 800 by 300 at the placement id from SplashModle; the result
        // arrives in onADLoaded or onNoAD.
        ADSize adSize = new ADSize(800, 300);
        String pos = SplashModle.getSplashModle().getNativestxw();
        nativeExpressAD = new NativeExpressAD(this, adSize, pos, this);
        // 加载广告
        nativeExpressAD.loadAD(1);
    }

    private void initLoadData() {
        // Extras that were not passed come back as null.
        nickname = getIntent().getStringExtra("Nickname");
        content = getIntent().getStringExtra("Content");
        createtime = getIntent().getStringExtra("CreateTime");
        headimg = getIntent().getStringExtra("HeadImg");
        picsrc = getIntent().getStringExtra("PicSrc");
    }

    private void initUI() {
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View tv_share = findViewById(R.id.tv_share);
        tv_share.setVisibility(View.VISIBLE);
        // Share is handled by this listener calling share() directly.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        mTvContent = findViewById(R.id.text);
        // Only the copy button is wired to this activity's onClick.
        findViewById(R.id.Copy).setOnClickListener(this);
        TextView name = findViewById(R.id.name);
        TextView time = findViewById(R.id.time);
        imageview = findViewById(R.id.img);
        imgpic = findViewById(R.id.imgpic);
        mTvContent.setText(content);
        time.setText(createtime);
        name.setText(nickname);
        // R.id.img shows the picsrc image and R.id.imgpic shows the headimg image.
        ImageLoader.LoaderNet1(this, picsrc, imageview);
        ImageLoader.LoaderNet1(this, headimg, imgpic);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articla_detail);
        open = OpenModle.getOpen();
        initLoadData();
        initUI();
        // Must be set before the ad request, because onADLoaded writes into this container.
        bannerContainer = (ViewGroup) this.findViewById(R.id.container);

        // The ad is requested only when the "cancelad" preference is off and the time gate allows
        // it.
        if (!SharedPreUtils.getBoolean("cancelad")) {
            if (TimeControlUtils.getOpen1()) {
                iniNevAd();
            }
        }
    }

    private ViewGroup bannerContainer;


    @Override
    public void onDestroy() {
        // Releases the ad view that was shown last.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

        super.onDestroy();
    }

    public void Copy() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the full post text as plain text and confirms with a toast.
        ClipData clipData = ClipData.newPlainText("复制链接", content);
        cm.setPrimaryClip(clipData);
        Toast.makeText(ArticleDetailActivity.this, "复制成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tool_tv_back) {
            finish();
        } else if (id == R.id.tv_share) {
            share();
        } else if (id == R.id.Copy) {
            Copy();
        } else if (id == R.id.btn_favor) {
        }
    }


    private void share() {
        // Sends the post text with a fixed promotional suffix through the system share chooser.
        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText(content + "分享内容来自《相声小品精选》APP下载:https://a.app.qq.com/o/simple.jsp?pkgname=com.app.xsxpjx")
                .startChooser();
    }


    @Override
    public void onNoAD(AdError adError) {
        // No ad is only logged, so the container keeps the visibility given by the layout.
        Log.i("原生广告", String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.i("原生广告", "原生广告");

        // Any previous ad view is destroyed before the new one replaces it, so at most one is
        // held.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setVisibility(View.VISIBLE);
        }
        // Clears leftover views so the container holds only the new ad.
        if (bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
        }
        // loadAD(1) asks for one ad, so only the first item in the list is used.
        nativeExpressADView = adList.get(0);
        bannerContainer.addView(nativeExpressADView);
        // Rendering starts after the view is attached to the container.
        nativeExpressADView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }
}
