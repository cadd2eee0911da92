/*
 * Shows one picture full screen through an ImageDetailFragment and opens the picture menu from a
 * toolbar button, passing the fragment's current bitmap and the url. When a crop finishes, the
 * cropped file is decoded and the same menu opens again for it with the original url.
 */
package com.app.xsxpjx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.app.xsxpjx.R;
import com.app.xsxpjx.pic.PicSettingDialogUti;
import com.app.xsxpjx.pictureview.ImageDetailFragment;
import com.yalantis.ucrop.UCrop;

/**
 * 图片查看：可缩放的大图，长按保存或设为壁纸；右上角菜单裁剪、制作贺卡、分享、保存、设为壁纸、下载原图
 */
public class PicActivity extends AdBaseActivity {
    private String url;
    private ImageDetailFragment fragment;

    /**
     * Entry point; the url travels as the "url" extra that onCreate reads.
     */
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
        // Set before newInstance; because it is static, it stays set after this screen closes.
        ImageDetailFragment.mNeedDownload = true;
        fragment = ImageDetailFragment.newInstance(url);
        getSupportFragmentManager().beginTransaction().replace(R.id.pic_img, fragment).commit();
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.img_setpic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicSettingDialogUti.showCustomMenu(PicActivity.this, fragment.getBitmap(), url);
            }
        });
    }

    /**
     * 裁剪完成后对裁剪出的图片再给出菜单
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful UCrop result that carries data is handled; cancelled crops are
        // ignored.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            PicSettingDialogUti.showCustomMenu(this, BitmapFactory.decodeFile(UCrop.getOutput(data).getPath()), url);
        }
    }
}
