package com.app.xsxpjx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.utils.ImageLoader;

/**
 * 图片查看
 */
public class PicActivity extends AdBaseActivity {
    private String url;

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
        ImageLoader.LoaderNet(this, url, (ImageView) findViewById(R.id.pic_img));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
