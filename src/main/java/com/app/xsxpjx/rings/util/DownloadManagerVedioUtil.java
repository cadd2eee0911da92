/*
 * Downloads a video or other remote file through the system DownloadManager into the public
 * Downloads folder. If the request setup fails, it offers the browser instead. It also shows a
 * post-download dialog to set a local file as wallpaper or share it, and saves bitmaps to DCIM.
 * The permission flag key holds the same string as in the music utility, so a grant stored by
 * either class passes the other's checks. The notice dialog asks for WRITE_EXTERNAL_STORAGE below
 * API 29 and MANAGE_EXTERNAL_STORAGE from API 29 on. Either grant sets that shared flag. Image
 * saving on API 29 and newer is delegated to DownloadManagerMusciUtil.saveImageToDCIM10.
 */
package com.app.xsxpjx.rings.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.app.xsxpjx.videowallper.VideoWallpaper;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DownloadManagerVedioUtil {

    //权限询问标志
    private final static String PERMISSION_13_NOTICE = "Permission13Notice";
    public  static String VEDIOPATH = "vediopath";


    /**
     * Unlike the music variant, the URL is parsed as given and checked for null or empty first.
     * The ad, URL and permission checks sit outside the try, so only errors from building and
     * enqueuing the request reach the browser dialog.
     */
    public static void DownloadManager(final Activity context, String SingerName, String MusicName, String musicUrl, String mimeType) {

        // A null activity returns before the ad or any toast.
        if (context == null) {
            return;
        }

        if (TimeControlUtils.LunchNumAD()){
            TTInsertAD.loadInsertAD(context);
        }

        // 检查URL有效性
        if (musicUrl == null || musicUrl.isEmpty()) {
            // A null or empty URL stops here with a toast, before the permission check.
            TToast.makeText(context,"资源异常 下载失败");
            return;
        }


        //检查权限 (10)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !SharedPreUtils.getBoolean(PERMISSION_13_NOTICE)){
            // The check covers API 29 itself. On API 29 the dialog then asks for
            // MANAGE_EXTERNAL_STORAGE, because its branch tests for strictly below 29.
            PermissionNotices(context);
            return;
        }

        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Parsed without the URL helper the music utility uses, so the browser fallback and
            // the download see the same address.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(musicUrl));
            // The title and the file name each take their own timestamp. mimeType becomes the file
            // extension, for example "Clip" plus seconds plus ".mp4" for "mp4".
            request.setTitle(MusicName+getCurrentTime());
            request.setDescription("Downloading file");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, MusicName +getCurrentTime()+"."+mimeType);

            // The enqueued id is discarded, so completion is not tracked here.
            downloadManager.enqueue(request);
            TToast.makeText(context,"请在通知栏查看下载状态！");


        } catch (Exception e) {
            // 捕获可能的异常（如权限不足、不支持的URL等）
            new AlertDialog.Builder(context)
                    .setTitle("下载异常")
                    .setMessage("由于权限问题,无法直接下载文件.您想通过浏览器尝试下载吗？")
                    .setPositiveButton("是", (dialog, which) -> {
                        // 打开系统浏览器处理下载
                        downloadByBrowser(context, musicUrl);
                    })
                    .setNegativeButton("否", (dialog, which) -> {
                    })
                    .show();

            // The trace is printed after the dialog is shown. The user's choice is handled later
            // in the button listener.
            e.printStackTrace();
        }
    }


    /*⚠️ ⚠️ 存储权限注意提示*/
    public static void PermissionNotices(Context context){
        new AlertDialog.Builder(context)
                .setTitle("用户须知")
                .setMessage("保存图片或者视频需要开启存储权限")
                .setPositiveButton("开启权限", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Worked case: API 28 goes to Permission10 (WRITE_EXTERNAL_STORAGE), while
                        // API 29 and 30 go to Permission13 (MANAGE_EXTERNAL_STORAGE).
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                            Permission10(context);
                        } else{
                            Permission13(context);
                        }
                    }
                }).setNegativeButton("暂不开启,仅浏览~", null)
                .create().show();
    }


    /*开启存储权限*/
    public static void Permission10(Context context){

        XXPermissions.with(context).permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A partial grant leaves the flag unset, and the user sees no message.
                if (!all) {
                    return;
                }
                TToast.makeText(context, "获取权限成功");
                // Sets the flag that this class's DownloadManager and saveImageToDCIM9 check. The
                // same key string is also read by the music utility.
                SharedPreUtils.putBoolean(PERMISSION_13_NOTICE,true);
            }
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                TToast.makeText(context, "获取权限失败");
            }
        });
    }

    // 所有文件处理
    public static void Permission13(Context context) {
        // A full grant stores the same flag as Permission10, so later download and save checks
        // pass on either path.
        XXPermissions.with(context).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    return;
                }
                TToast.makeText(context, "获取权限成功");
                SharedPreUtils.putBoolean(PERMISSION_13_NOTICE,true);
            }
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                TToast.makeText(context, "获取权限失败");
            }
        });
    }




    // 通过浏览器下载
    public static void downloadByBrowser(Activity context, String url) {
        // Any failure, such as no app handling ACTION_VIEW for the URL, is only printed. The user
        // gets no message.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /*通过调用系统库弹出确认提示框---设置本地视频壁纸*/
    public static void ShareVedioDialog(Context context,String path) {

        // A null or empty path returns without showing the dialog.
        if (path == null || path.isEmpty()){
            return;
        }

        // The message includes the full path. The positive button passes it to
        // VideoWallpaper.setToWallPaper, and the neutral button shares it through shareVideo.
        new AlertDialog.Builder(context)
                .setTitle("设置动态壁纸")
                .setMessage("下载完成,将该文件设置成桌面无声视频壁纸？" +"文件保存路径:"+ path)
                .setPositiveButton("设置视频壁纸", (dialog, which) -> {
                    //点击设置,静音壁纸

                    new VideoWallpaper().setToWallPaper(context,path);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    // 用户点击"取消"按钮后执行的操作（可选）
                })
                .setNeutralButton("分享好友",(dialog, which) -> {
                    shareVideo(context,path);
                })
                .show();
    }

    /**
     * Same as the music utility: whole seconds since the epoch, milliseconds dropped by integer
     * division.
     */
    public static String getCurrentTime() {

        Date date = new Date(System.currentTimeMillis());
        long timeStamp = date.getTime() / 1000;
        return timeStamp + "";

    }


    /** FileProvider的方式 分享文件(本地) */
    public static void shareVideo(Context appCompatActivity, String imagePath) {
        try {
            // 确保文件存在
            File file = new File(imagePath);
            // A missing file stops with a toast before any Uri is built.
            if (!file.exists()) {
                Toast.makeText(appCompatActivity, "文件不存在", Toast.LENGTH_SHORT).show();
                return;
            }

            // 使用FileProvider获取文件的Uri
            Uri imageUri = FileProvider.getUriForFile(appCompatActivity,appCompatActivity.getPackageName() + ".fileprovider", file); // 确保authority是您在AndroidManifest.xml中定义的

            // 创建分享意图
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The generic video type lets any app that accepts videos appear in the chooser.
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Without this flag, the receiving app could not open the content Uri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 允许接收应用读取Uri

            // 启动分享意图
            appCompatActivity.startActivity(Intent.createChooser(shareIntent, "分享视频"));
        } catch (Exception e) {
            // Concatenating with "" always gives a String, so a null message shows as the text
            // "null".
            Toast.makeText(appCompatActivity, ""+e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }



    // 下载图片保存到本地  ps:10的低版本路径差异 9之前代码需要"存储"权限
    public static boolean saveImageToGallery(Activity context, Bitmap bmp) {

        // A null bitmap shows a retry toast and returns false.
        if (bmp == null){
            TToast.makeText(context,"正在加载资源请稍后重试~");
            return false;
        }

        //判断系统版本 9 10 4.4 5.0
        if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.P){
            // 9 以下 需要存储权限 9 以上不需要存储权限
            return saveImageToDCIM9(context, bmp);

        }//:10以上 不需要存储权限
        else {
            // API 29 and above reuse the music utility's MediaStore save, so that method's cleanup
            // and toasts apply here too.
            return  DownloadManagerMusciUtil.saveImageToDCIM10(context, bmp);
        }

    }

    /*判断10之前版本 保存图片*/
    public static boolean saveImageToDCIM9(Activity context, Bitmap bmp) {

        // Mirrors the music utility's legacy save. The difference is that the missing-flag case
        // opens this class's dialog, which on API 28 and lower asks for WRITE_EXTERNAL_STORAGE.
        if (bmp == null){
            Toast.makeText(context,"正在加载资源请稍后重试",Toast.LENGTH_SHORT).show();
            return false;
        }

        // 检查存储权限
        if (!SharedPreUtils.getBoolean(PERMISSION_13_NOTICE)){
            // Returns false right away. The user must save again after the grant sets the flag.
            PermissionNotices(context);

            return false;
        }

        try {
            // 获取DCIM根目录
            File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

            // 确保目录存在
            if (!dcimDir.exists()) {
                // mkdirs returns false if the directory could not be made, and the save then stops
                // with a toast.
                boolean created = dcimDir.mkdirs();
                if (!created) {

                    Toast.makeText(context,"无法创建DCIM目录",Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            // 检查是否可写
            if (!dcimDir.canWrite()) {
                // A directory that cannot be written to stops the save even when the flag is set.
                Toast.makeText(context,"无写入权限",Toast.LENGTH_SHORT).show();
                return false;
            }

            // 创建文件名
            String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                    .format(new Date()) + ".jpg";
            // Names have one-second resolution, so a second save within the same second overwrites
            // the first file.
            File imageFile = new File(dcimDir, fileName);

            // 确保文件所在目录存在 (保险检查)
            File parentDir = imageFile.getParentFile();
            // imageFile sits directly in dcimDir, so this parent is the directory already checked
            // above.
            if (!parentDir.exists()) {
                if (!parentDir.mkdirs()) {

                    Toast.makeText(context,"无法创建目录",Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            // 写入文件
            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                // A false compress result returns false. The try-with-resources still closes the
                // stream.
                boolean compressResult = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                if (!compressResult) {

                    return false;
                }

                // 通知媒体库更新
                MediaScannerConnection.scanFile(context,
                        new String[]{imageFile.getAbsolutePath()},
                        new String[]{"image/jpeg"},
                        null);

                // Android 10+ 额外通过MediaStore保存
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Reached only when this method is called directly on API 29 or newer. It adds
                    // a second MediaStore copy under the same name.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

                    ContentResolver resolver = context.getContentResolver();
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    if (uri != null) {
                        try (OutputStream os = resolver.openOutputStream(uri)) {
                            if (os != null) {
                                bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
                            }
                        }
                    }
                }

                // True reflects only the file write. The MediaStore copy's result is not checked.
                return true;
            }
        } catch (IOException e) {
            // Exceptions end as a toast with the message and a false return.
            Toast.makeText(context,"保存失败: " + e.getMessage(),Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            Toast.makeText(context,"发生错误: " + e.getMessage(),Toast.LENGTH_SHORT).show();

            e.printStackTrace();
            return false;
        }
    }





}
