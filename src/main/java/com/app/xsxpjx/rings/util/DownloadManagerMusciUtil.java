/*
 * Starts system downloads of a remote file into the public Downloads folder, and saves bitmaps as
 * full-quality JPEGs in DCIM. A saved boolean under PERMISSION_13_NOTICE records that storage
 * permission was granted. On API 29 and lower the download stops at the notice dialog until that
 * flag is set, and so does the legacy image path. The dialog's positive button calls Permission,
 * whose full-grant callback sets the flag. saveImageToGallery sends API 28 and lower to
 * saveImageToDCIM9 and newer systems to saveImageToDCIM10, which needs no flag. Failures are shown
 * as toasts or dialogs, not thrown to the caller.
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

import com.app.xsxpjx.toutiaoad.TTInsertAD;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DownloadManagerMusciUtil {

    //权限询问标志
    public final static String PERMISSION_13_NOTICE = "Permission13Notice";

    // 开始下载
    public static void DownloadManager(final Activity context, String SingerName, String MusicName, String musicUrl,String mimeType) {

        // A null activity returns at once, so no ad, dialog or download happens.
        if (context == null){
            return;
        }

        try {

            // The ad call comes before the permission check, so it still runs when this call then
            // stops at the notice dialog.
            if (TimeControlUtils.LunchNumAD()){
                TTInsertAD.loadInsertAD(context);
            }

            //检查权限
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && !SharedPreUtils.getBoolean(PERMISSION_13_NOTICE)){
                // Nothing resumes the download after the user grants the permission. The caller
                // must start it again once the flag is set.
                PermissionNotices(context);
                return;
            }

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The URL is first passed through AsyncHttpClientUtil.url. The browser fallback below
            // opens the raw musicUrl instead.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(AsyncHttpClientUtil.url(musicUrl)));
            // Title and file name each call getCurrentTime on their own. If the second changes
            // between the two calls, they differ by one.
            request.setTitle(MusicName+getCurrentTime());
            request.setDescription("Downloading file");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // mimeType is used only as the file extension. For example, "Rain" with "mp3" gives a
            // file named "Rain", then the seconds value, then ".mp3".
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, MusicName +getCurrentTime()+"."+mimeType);

            // enqueue returns at once and the system service does the transfer. The returned id is
            // not kept, so this code does not track completion.
            downloadManager.enqueue(request);
            TToast.makeText(context,"请在通知栏查看下载状态！");
        }catch (Exception e){
            // Any exception from the try block reaches this dialog, including one from the ad call
            // or the preference read. The user is then offered an ACTION_VIEW of the URL.
            new AlertDialog.Builder(context).setTitle("下载异常") .setMessage("由于权限问题,无法直接下载文件.您想通过浏览器尝试下载吗？")
                    .setPositiveButton("是", (dialog, which) ->
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(musicUrl));
                    context.startActivity(intent);
                }
        ).setNegativeButton("否", (dialog, which) -> {

        }).show();
            e.printStackTrace();
        }



    }


    /**
     * Decodes percent-escapes and '+' as UTF-8, so "a%20b+c" becomes "a b c". A malformed escape
     * such as "%E" throws IllegalArgumentException, and a null input throws NullPointerException.
     * The second catch returns the input unchanged in both cases, so null comes back as null.
     */
    public static String decodeString(String str) {
        try {
            // 使用UTF-8字符集来解码字符串
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8字符集不被支持的情况下会抛出此异常
            e.printStackTrace();
            // 返回原始字符串作为备选方案
            return str;
        } catch (Exception e) {
            // 捕获其他异常
            e.printStackTrace();
            // 返回原始字符串作为备选方案
            return str;
        }
    }

    /*获取当前时间戳*/
    public static String getCurrentTime(){

        // Whole seconds since the epoch as a decimal string. Integer division drops the
        // milliseconds, so 1999 ms gives "1".
        Date date = new Date(System.currentTimeMillis());
        long timeStamp = date.getTime()/1000;
        return timeStamp+"";
    }



    /* ⚠️ ⚠️ 存储权限注意提示*/
    public static void PermissionNotices(Context context){

    // Only the positive button requests the permission. The negative button has no listener and
    // just closes the dialog.
    new AlertDialog.Builder(context).setTitle("用户须知").setMessage("保存图片或者视频需要开启存储权限").setPositiveButton("开启",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Permission(context);
                }
            }).setNegativeButton("暂不开启,仅浏览~",null).create().show();
    }

   /*开启存储权限*/
    public static void Permission(Context context){

        // The result arrives later in the callback. The flag is not set when this method returns.
        XXPermissions.with(context)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")

                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // With a partial grant, the flag stays unset and no toast is shown.
                        if (!all) {

                            return;
                        }
                        Toast.makeText(context, "获取权限成功", Toast.LENGTH_SHORT).show();

                        // This is the flag that DownloadManager and saveImageToDCIM9 check before
                        // they proceed.
                        SharedPreUtils.putBoolean(PERMISSION_13_NOTICE,true);

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        Toast.makeText(context, "获取权限失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }





    // 下载图片保存到本地  ps:10的低版本路径差异 9之前代码需要"存储"权限
    public static boolean saveImageToGallery(Activity context, Bitmap bmp) {

        // A null bitmap only shows a retry toast and returns false, so nothing is written.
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
            // API 29 and above take the MediaStore path, which never checks the permission flag or
            // shows the notice.
            return  saveImageToDCIM10(context, bmp);
        }

    }

    /*判断10或更高版本 保存图片*/
    public static boolean saveImageToDCIM10(Activity context, Bitmap bmp) {

        // The null check is repeated because this public method is also called directly, for
        // example from the video utility.
        if (bmp == null){
            TToast.makeText(context,"正在加载资源请稍后重试~");
            return false;
        }

        //10开始 文件管理的推荐路径;
        Uri insertUri = null;
        try {
            ContentValues values = new ContentValues();
            // The display name uses milliseconds, so two saves within the same second still get
            // different names. RELATIVE_PATH puts the image at the top of DCIM.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

            ContentResolver resolver = context.getContentResolver();
            //通过Uri创建文件,返回保存成功的 uri
            insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // 通过ContentResolver获取到outputStream; the try closes it whatever happens
            try (OutputStream imageOut = resolver.openOutputStream(insertUri)) {
                // openOutputStream may return null. In that case nothing is written and control
                // falls through to the cleanup below.
                if (imageOut != null) {
                    //写入
                    boolean compress = bmp.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
                    // A row whose image was not written is removed below.
                    if (compress) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            TToast.makeText(context, e.getMessage());

        }catch (Exception e){
            e.printStackTrace();
            TToast.makeText(context, e.getMessage());
        }

        // Reached on any exception, a failed encode or when no output stream was opened.
        if (insertUri != null) {
            // Removes the inserted row so no empty entry is left in the gallery.
            context.getContentResolver().delete(insertUri, null, null);
        }
        return  false;
    }

    /*判断10之前版本 保存图片*/
    public static boolean saveImageToDCIM9(Activity context, Bitmap bmp) {

        // Same null guard as the other save paths, but it uses a plain Toast.
        if (bmp == null){
            Toast.makeText(context,"正在加载资源请稍后重试",Toast.LENGTH_SHORT).show();
            return false;
        }

        // 检查存储权限
        if (!SharedPreUtils.getBoolean(PERMISSION_13_NOTICE)){
            // Returns false at once, even if the user then grants the permission. The save must be
            // called again after the flag is set.
            PermissionNotices(context);

            return false;
        }

        try {
            // 获取DCIM根目录
            File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

            // 确保目录存在
            if (!dcimDir.exists()) {
                // mkdirs returns false if the directory could not be made, and the method gives up
                // with a toast.
                boolean created = dcimDir.mkdirs();
                if (!created) {

                    Toast.makeText(context,"无法创建DCIM目录",Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            // 检查是否可写
            if (!dcimDir.canWrite()) {
                // Even with the flag set, a directory that cannot be written to stops the save
                // here.
                Toast.makeText(context,"无写入权限",Toast.LENGTH_SHORT).show();
                return false;
            }

            // 创建文件名
            String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                    .format(new Date()) + ".jpg";
            // The name has one-second resolution. Two saves in the same second get the same name,
            // and the second FileOutputStream overwrites the first file.
            File imageFile = new File(dcimDir, fileName);

            // 确保文件所在目录存在 (保险检查)
            File parentDir = imageFile.getParentFile();
            // imageFile sits directly in dcimDir, so its parent is dcimDir, which the checks above
            // already handled.
            if (!parentDir.exists()) {
                if (!parentDir.mkdirs()) {

                    Toast.makeText(context,"无法创建目录",Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            // 写入文件
            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                // Quality 100 is the highest JPEG setting. A false result returns false with the
                // stream still closed by the try.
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
                    // This branch runs only when the method is called directly on API 29 or newer,
                    // because saveImageToGallery sends those versions elsewhere. It adds a second
                    // MediaStore copy under the same file name.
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

                // True means the file write succeeded. The extra MediaStore copy's outcome does
                // not change the result.
                return true;
            }
        } catch (IOException e) {
            // Any I/O or other exception becomes a toast with its message, and the method returns
            // false.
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
