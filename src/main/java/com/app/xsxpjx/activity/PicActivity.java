package com.app.xsxpjx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.xsxpjx.R;
import com.app.xsxpjx.pictureview.ImageDetailFragment;

/**
 * 图片查看：可缩放的大图，长按保存或设为壁纸
 */
public class PicActivity extends AdBaseActivity {
    private String url;
    private ImageDetailFragment fragment;

    public static void StartActivity(Context context, String url) {
        Intent intent = new Intent(context, PicActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        url = getIntent().getStringExtra("url");
        ImageDetailFragment.mNeedDownload = true;
        fragment = ImageDetailFragment.newInstance(url);
        getSupportFragmentManager().beginTransaction().replace(R.id.pic_img, fragment).commit();
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
