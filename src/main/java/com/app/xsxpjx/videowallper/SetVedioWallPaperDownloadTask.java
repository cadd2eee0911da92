/*
 * Shows a loading dialog, downloads the first URL into the file fixed in the constructor, then
 * hides the dialog. On success the path is stored under SHARE_FILEPATH and passed to
 * VideoWallpaper.setToWallPaper; on failure the partial file is deleted and a toast reports it.
 */
package com.app.xsxpjx.videowallper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.MyProgressDialog;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.TimeControlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载视频（isDown 为 true 时存到公共下载目录，否则存到缓存目录），路径记在 SHARE_FILEPATH 下，再设为视频壁纸
 */
public class SetVedioWallPaperDownloadTask extends AsyncTask<String, Double, Boolean> {
    /**
     * Preferences key under which the last downloaded wallpaper path is stored.
     */
    public static String SHARE_FILEPATH = "sharefilepath";
    private final Context context;
    private final File file;

    public SetVedioWallPaperDownloadTask(Context context, boolean isDown, String name, String mimeType) {
        this.context = context;
        File dir = isDown ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) : context.getCacheDir();
        // name "a" and mimeType "mp4" give "a<seconds>.mp4"; mimeType is used as the file
        // extension, and two tasks with the same name in the same second target the same file.
        file = new File(dir, name + TimeControlUtils.getCurrentTime() + "." + mimeType);
    }

    @Override
    protected void onPreExecute() {
        // Paired with dialogHide in onPostExecute, which runs whether the download succeeded or
        // failed.
        MyProgressDialog.dialogShow(context);
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(AsyncHttpClientUtil.url(strings[0])).openConnection();
            // Connecting may take 5 s and each read 10 s; a timeout throws and ends as a failed
            // download.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            // Creates the Downloads directory if it is missing; the cache directory already
            // exists.
            file.getParentFile().mkdirs();
            // false truncates any existing file of the same name instead of appending to it.
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(file, false)) {
                byte[] b = new byte[1024 * 4];
                int len;
                while ((len = in.read(b)) != -1) {
                    out.write(b, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            // Removes a partly written file so a failed download leaves nothing behind.
            file.delete();
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean res) {
        MyProgressDialog.dialogHide();
        if (res) {
            // Stored before setToWallPaper runs, so the path is saved even if setting the
            // wallpaper fails.
            SharedPreUtils.putString(SHARE_FILEPATH, file.getAbsolutePath());
            new VideoWallpaper().setToWallPaper(context, file.getAbsolutePath());
        } else {
            TToast.makeText(context, "下载失败,请开启存储权限或者网络异常");
        }
    }
}
