/*
 * Shows a six-row image menu for a bitmap and carries out the chosen row: crop, open in
 * MakeMainActivity, share, save to gallery, set as wallpaper, or download from a link. Crop, edit
 * and share first write the bitmap to a PNG in the app cache with saveBitmapToFile, turn that file
 * into a content URI through FileProvider, and hand the URI to another screen: UCrop,
 * MakeMainActivity or a share chooser. The dialog and its row views live in static fields that
 * each showCustomMenu call overwrites. The click handlers close the menu through textTypeDialog,
 * which is assigned only after every listener is wired.
 */
package com.app.xsxpjx.pic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.app.xsxpjx.R;
import com.app.xsxpjx.activity.MakeMainActivity;
import com.app.xsxpjx.rings.util.DownloadManagerMusciUtil;
import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.TToast;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicSettingDialogUti {

    /**
     * Shared by all calls and replaced on each showCustomMenu call, so a handler in an older
     * dialog dismisses whichever dialog was created last.
     */
    public static AlertDialog textTypeDialog;
    /**
     * Rows of the inflated menu layout, rebound on every showCustomMenu call; item6 is the
     * download-link row.
     */
    public static TextView item1;
    public static TextView item2;
    public static TextView item3;
    public static TextView item4;
    public static TextView item5;
    public static TextView item6;

    /**
     * bitmap may still be null while the image loads; each bitmap row then shows a toast and calls
     * TTInsertAD.loadInsertAD instead of acting. result is a download link; when it is null or
     * empty, the viewyt view and the item6 row are hidden.
     */
    public static void showCustomMenu(final Activity activity, final Bitmap bitmap,final String result) {
        if (activity == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View viewmylayout =  activity.getLayoutInflater().inflate(R.layout.activity_pic_setting_layout_dialog,null);
        item1 = viewmylayout.findViewById(R.id.item1);
        item2 = viewmylayout.findViewById(R.id.item2);
        item3 = viewmylayout.findViewById(R.id.item3);
        item4 = viewmylayout.findViewById(R.id.item4);
        item5 = viewmylayout.findViewById(R.id.item5);
        item6 = viewmylayout.findViewById(R.id.item6);

        if(result == null || result.isEmpty()){
            viewmylayout.findViewById(R.id.viewyt).setVisibility(View.GONE);
            item6.setVisibility(View.GONE);
        }

        // The crop row saves the bitmap and opens UCrop with free-form cropping; the cropped
        // result comes back to activity's activity-result callback.
        item1.setOnClickListener(v -> {
            if (bitmap == null) {
                TToast.makeText(activity, "正在加载图片资源,请稍后重试~");
                TTInsertAD.loadInsertAD(activity);
            } else {
                makeCropPic(activity, bitmap);
            }
            textTypeDialog.dismiss();
        });
        item2.setOnClickListener(v -> {
            if (bitmap == null) {
                TToast.makeText(activity, "正在加载图片资源,请稍后重试~");
                TTInsertAD.loadInsertAD(activity);
            } else {
                File file = saveBitmapToFile(activity, bitmap);
                // If writing the cache file failed, the listener returns here before the dismiss
                // call, so the menu stays open.
                if(file == null) return;
                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException, which nothing in this handler
                // catches.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                Intent intent = new Intent(activity, MakeMainActivity.class);
                intent.putExtra(MakeMainActivity.URIKEY,uri);
                activity.startActivity(intent);
            }
            textTypeDialog.dismiss();
        });
        item3.setOnClickListener(v -> {
            if (bitmap == null) {
                TToast.makeText(activity, "正在加载图片资源,请稍后重试~");
                TTInsertAD.loadInsertAD(activity);
            } else {
                shareBitmap(activity, bitmap);
            }
            textTypeDialog.dismiss();
        });
        item4.setOnClickListener(v -> {
            if (bitmap == null) {
                TToast.makeText(activity, "正在加载图片资源,请稍后重试~");
                TTInsertAD.loadInsertAD(activity);
                textTypeDialog.dismiss();
                return;
            } else {
                // The gallery save runs through runOnUiThread; when DownloadManagerMusciUtil
                // reports failure, the share chooser opens as a fallback so the image can still be
                // kept.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (DownloadManagerMusciUtil.saveImageToGallery(activity, bitmap)) {
                            Toast.makeText(activity, "保存到相册成功", Toast.LENGTH_SHORT).show();
                        } else {
                            shareBitmap(activity, bitmap);
                            Toast.makeText(activity, "抱歉图片保存失败,请尝试通过分享保存", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            textTypeDialog.dismiss();
        });
        item5.setOnClickListener(v -> {
            if (bitmap == null) {
                TTInsertAD.loadInsertAD(activity);
                TToast.makeText(activity, "正在加载图片资源,请稍后重试~");
                textTypeDialog.dismiss();
            } else {
                // Opens a confirmation dialog instead of replacing the wallpaper straight away.
                Notice(activity, bitmap);
                textTypeDialog.dismiss();
            }
        });

        item6.setOnClickListener(v -> {
            if(result != null && !result.isEmpty()){
                // Passes the link with the public Downloads directory, an empty name argument and
                // a png extension.
                DownloadManagerMusciUtil.DownloadManager(activity, Environment.DIRECTORY_DOWNLOADS,"",result,"png");
            }else{
                TToast.makeText(activity,"下载链接无效~");
                TTInsertAD.loadInsertAD(activity);
            }
            textTypeDialog.dismiss();
        });

        builder.setView(viewmylayout);

        // Assigned before show, so textTypeDialog is non-null by the time any listener can run.
        textTypeDialog = builder.create();
        textTypeDialog.show();
    }

    /**
     * Writes the bitmap as PNG under a millisecond timestamp name in the app cache dir. PNG is
     * lossless, so the quality argument 100 has no effect. Two calls in the same millisecond get
     * the same name, and the second overwrites the first. Returns null on any exception, and each
     * caller stops when that happens.
     */
    public static File saveBitmapToFile(Context context, Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + ".png";
        File cacheDir = context.getCacheDir();
        File file = new File(cacheDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the positive button sets the wallpaper, and it passes a copy made by
     * Bitmap.createBitmap. WallpaperManager failures, such as an IOException or a
     * SecurityException when the wallpaper permission is missing, are caught and reported with a
     * toast. The negative button just closes.
     */
    public static void Notice(final Activity activity, final Bitmap bitmap) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialognotice = builder.setTitle("设置").setMessage("您确定将该图片设置成您的手机桌面,原壁纸将丢失,请谨慎操作").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    WallpaperManager wm = WallpaperManager.getInstance(activity);
                    wm.setBitmap(Bitmap.createBitmap(bitmap));
                    TToast.makeText(activity, "壁纸设置成功");
                } catch (Exception e) {
                    TToast.makeText(activity, "壁纸设置异常");
                    e.printStackTrace();
                }
            }
        }).setNegativeButton("取消", null).create();

        dialognotice.show();

    }

    /**
     * Sends the cache PNG through ACTION_SEND as a content URI. FLAG_GRANT_READ_URI_PERMISSION
     * lets the receiving app read a file inside this app's private cache. Exceptions, including a
     * FileProvider configuration error, are only logged.
     */
    public static void shareBitmap(Context context, Bitmap bitmap) {
        try {
            File file = saveBitmapToFile(context, bitmap);
            if(file == null) return;
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(shareIntent, "分享图片"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chain used by the crop row: cache PNG, then content URI, then cropImage; it stops silently
     * if the PNG could not be written.
     */
    public static void makeCropPic(final Activity activity, final Bitmap bitmap) {
        File file = saveBitmapToFile(activity, bitmap);
        if(file == null) return;
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        cropImage(activity, uri);
    }


    /**
     * Starts UCrop with free-style cropping, so the user can change the frame's aspect ratio.
     * Output goes to the fixed cache file cropped.jpg, so each crop replaces the previous result.
     * UCrop reports back to activity's onActivityResult with UCrop.REQUEST_CROP.
     */
    public static void cropImage(Activity activity, Uri bitmapUri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("裁剪图片");
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.black1));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.black1));
        options.setToolbarWidgetColor(Color.WHITE);

        // 设置裁剪框
        options.setShowCropFrame(true);
        options.setCropFrameColor(Color.WHITE);
        options.setShowCropGrid(true);
        options.setCropGridColor(Color.LTGRAY);
        options.setCropFrameStrokeWidth(4);
        File file = new File(activity.getCacheDir(),"cropped.jpg");
        Uri uri = Uri.fromFile(file);
        UCrop.of(bitmapUri, uri)
                .withOptions(options)
                .start(activity);
    }

    /**
     * Uses the same UCrop styling as cropImage, but free-style is off and the frame is locked to a
     * 9:16 portrait ratio. The result is also written to cropped.jpg.
     */
    public static void cropBGImage(Activity activity, Uri bitmapUri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("裁剪图片");
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.black1));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.black1));
        options.setToolbarWidgetColor(Color.WHITE);

        // 设置裁剪框
        options.setShowCropFrame(true);
        options.setCropFrameColor(Color.WHITE);
        options.setShowCropGrid(true);
        options.setCropGridColor(Color.LTGRAY);
        options.setCropFrameStrokeWidth(4);
        File file = new File(activity.getCacheDir(),"cropped.jpg");
        Uri uri = Uri.fromFile(file);

// 获取屏幕宽高
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        defaultDisplay.getMetrics(metric);
        int widthPixels = metric.widthPixels;
        int heightPixels =metric.heightPixels; // 测量屏幕的高度

        // Caps each axis at the smaller of the screen size and 1080x1920: a 720x1600 screen gives
        // 720x1600, and a 1440x3120 screen gives 1080x1920.
        int targetWidth = Math.min(widthPixels,1080);
        int targetHeight = Math.min(heightPixels,1920);

        UCrop.of(bitmapUri, uri)
                .withOptions(options)
                .withAspectRatio(9, 16)
                .withMaxResultSize(targetWidth, targetHeight)
                .start(activity);
    }



}
