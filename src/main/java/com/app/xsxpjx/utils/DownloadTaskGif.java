package com.app.xsxpjx.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载动图/图片并保存到相册（Pictures 目录）
 */
public class DownloadTaskGif extends AsyncTask<String, Void, File> {
    private Context context;

    public DownloadTaskGif(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... strings) {
        String url = strings[0];
        String path = Uri.parse(url).getPath();
        String ext = path != null && path.toLowerCase().matches(".*\\.(png|jpe?g|webp)$") ? path.substring(path.lastIndexOf('.')) : ".gif";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "xsxpjx_" + System.currentTimeMillis() + ext);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(AsyncHttpClientUtil.url(url)).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            dir.mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] b = new byte[4096];
                int len;
                while ((len = in.read(b)) != -1) {
                    out.write(b, 0, len);
                }
            }
            return file;
        } catch (Exception e) {
            file.delete();
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            TToast.makeText(context, "下载失败,请开启存储权限或者网络异常");
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        TToast.makeText(context, "保存成功，请在相册中查看");
    }
}
