/*
 * Downloads one URL on a background thread and saves it as a picture named from the current
 * milliseconds plus the subtype of the response Content-Type. On Android 10 and later it writes
 * through MediaStore into Pictures; before that it writes a file in the public Pictures directory
 * and asks the media scanner to index it. Any exception ends in a false result, and the UI thread
 * then shows a success or failure toast.
 */
package com.app.xsxpjx.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载图片保存到相册
 */
public class DownloadTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Used on the background thread for the content resolver and on the UI thread for the toast,
     * so it stays referenced until the task ends.
     */
    private final Context context;

    public DownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try {
            // The URL goes through the same rewrite as the shared HTTP client. Only urls[0] is
            // read, and an empty argument array throws, which is caught and reported as failure.
            URLConnection connection = new URL(AsyncHttpClientUtil.url(urls[0])).openConnection();
            String type = connection.getContentType();
            // "image/jpeg" gives "<millis>.jpeg"; a response without Content-Type makes type null,
            // and the resulting exception is caught and reported as failure.
            String name = System.currentTimeMillis() + "." + type.substring(type.indexOf('/') + 1);
            File file = null;
            OutputStream out;
            // The MediaStore insert with RELATIVE_PATH places the entry in Pictures through the
            // content resolver instead of a direct file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, type);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                out = context.getContentResolver().openOutputStream(
                        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                // The assignment inside the call keeps the file so it can be handed to the scanner
                // below.
                out = new FileOutputStream(file = new File(dir, name));
            }
            // out is rebound as o so try-with-resources closes both streams, even when reading or
            // writing fails.
            try (InputStream in = connection.getInputStream(); OutputStream o = out) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    o.write(buf, 0, len);
                }
            }
            // Only the legacy file path needs scanning; the MediaStore insert already created the
            // gallery entry.
            if (file != null) {
                MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // Runs on the UI thread with the result of doInBackground.
        Toast.makeText(context, ok ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
    }
}
