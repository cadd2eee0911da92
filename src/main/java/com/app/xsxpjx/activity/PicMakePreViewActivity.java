/*
 * Previews a card image: the Uri in the MakeMainActivity.URIKEY extra is decoded into a bitmap
 * through the content resolver and shown. A missing Uri, or one that cannot be read, ends in the
 * catch, which leaves the image empty and shows a toast.
 */
package com.app.xsxpjx.activity;

import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.utils.TToast;

/**
 * 贺卡预览: shows the card image handed over under MakeMainActivity.URIKEY.
 */
public class PicMakePreViewActivity extends GDTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail_pager1);
        ((TextView) findViewById(R.id.tool_bar_title)).setText("预览");
        findViewById(R.id.tool_tv_back).setOnClickListener(v -> finish());
        Uri uri = getIntent().getParcelableExtra(MakeMainActivity.URIKEY);
        try {
            ((ImageView) findViewById(R.id.img)).setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), uri));
        } catch (Exception e) {
            e.printStackTrace();
            TToast.makeText(this, "暂无图片获取~");
        }
    }
}
