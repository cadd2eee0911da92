/*
 * Plays a video whose URL and title arrive as intent extras, looping it in a VideoView with a
 * progress bar shown while it prepares or buffers. The bottom button does one of two things,
 * chosen by the shared flag SplashActivity.istime. When the flag is set, it asks whether the
 * wallpaper should play sound and then sets the video as a live wallpaper. Otherwise it hands the
 * URL to a download helper. The wallpaper file path is shared through SharedPreUtils under
 * SetVedioWallPaperDownloadTask.SHARE_FILEPATH: onCreate clears it, the dialog buttons reuse it
 * when set, and onDestroy deletes that file unless it sits in the public Downloads directory.
 */
package com.app.xsxpjx.videowallper.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.activity.AdBaseActivity;
import com.app.xsxpjx.rings.util.DownloadManagerMusciUtil;
import com.app.xsxpjx.utils.BarUtils;
import com.app.xsxpjx.utils.PermisstionUtil;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.app.xsxpjx.utils.ToastUtil;
import com.app.xsxpjx.videowallper.SetVedioWallPaperDownloadTask;
import com.app.xsxpjx.videowallper.VideoWallpaper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MNVideoPlayActivity extends AdBaseActivity {

    private VideoView mVideoView;
    private TextView tv_title;
    private String vedio_title;
    private Button btn_down;
    private ProgressBar mProgressbar;
    private String vedio_url;
    /**
     * Written by DownloadTask.doInBackground and read afterwards by refreshAlbum and
     * onPostExecute, so those two must run only after a background run has assigned it.
     */
    private File file;
    private VideoWallpaper mVideoWallpaper;
    /**
     * Evaluated once when the class loads; DownloadTask writes its files directly into this
     * external storage root.
     */
    public static final String VIDEO_DOWNLOAD_FOLDER = Environment.getExternalStorageDirectory().toString();
    /**
     * Preference key that giveFavor sets to true once the market page has been launched.
     */
    public static String DOWN = "down";
    public  static String FIRST = "first";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        // Clearing the stored path makes the dialog handlers download this video instead of
        // reusing a file left by an earlier screen.
        SharedPreUtils.putString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH,"");
        BarUtils.setStatusBar(this);
        // Must run before iniUI, which reads vedio_url and vedio_title while building the player
        // and the title.
        iniItent();
        iniUI();
    }


    private void requestPermission() {
        PermisstionUtil.requestPermission(this);
    }

    @Override
    protected void onResume() {
        // Restarts playback when the activity comes back to the foreground.
        if (mVideoView!=null){
            mVideoView.start();
        }
        super.onResume();
    }

    private void iniUI() {
        btn_down = (Button) findViewById(R.id.btn_down);
        // The label depends on the same flag the click handler checks, so the text matches the
        // action the button performs.
        if (SplashActivity.istime){
            btn_down.setText("保存/设置视频壁纸");
        }else {
            btn_down.setText("保存动态壁纸");
        }


        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(vedio_title);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mProgressbar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays visible until onPrepared hides it, covering the time the stream takes to start.
        mProgressbar.setVisibility(View.VISIBLE);
        mVideoView.setVideoURI(Uri.parse(vedio_url));
        mVideoView.start();
        // Starting again on completion makes the video loop for as long as the screen is open.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoView.start();
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgressbar.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Every other info code, such as the end of buffering, hides the bar; returning
                // true reports the event as handled.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    //开始缓冲，显示进度条
                    mProgressbar.setVisibility(View.VISIBLE);
                } else {
                    mProgressbar.setVisibility(View.GONE);
                }
                return true;
            }
        });
        // Posted so the layout params exist before they are changed. Landscape 1920x1080 sets the
        // height to 1920*9/16 = 1080; portrait 1080x1920 sets the width to (int)(1920*16/9.0) =
        // 3413.
        mVideoView.post(() -> {
            //根据手机屏幕的宽高比选择VideoView的宽高属性
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            if (screenWidth>screenHeight){
                mVideoView.getLayoutParams().height = (int) (screenWidth * 9.0 / 16.0);
            }else{
                mVideoView.getLayoutParams().width = (int) (screenHeight * 16.0 / 9.0);
            }
            mVideoView.requestLayout();
        });

        mVideoWallpaper = new VideoWallpaper();
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SplashActivity.istime) {
                    // Devices whose lowercased Build.BRAND equals either listed name get the
                    // dialog that adds a permission hint and a settings button.
                    if (Build.BRAND.toLowerCase().equals("xiaomi")||Build.BRAND.toLowerCase().equals("redmi")){
                        setXiamoDialog();
                    }else {
                        setDialog();
                    }
                } else {
                    // With the flag off, nothing is set as wallpaper; the helper is given the
                    // public Downloads directory, an empty name and the mp4 extension.
                    DownloadManagerMusciUtil.DownloadManager(MNVideoPlayActivity.this,Environment.DIRECTORY_DOWNLOADS
                            ,"",vedio_url,"mp4");
                }
            }
        });
        // Tapping the video surface closes the screen.
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MNVideoPlayActivity.this.finish();
            }
        });
    }

    /**
     * Both buttons store is_silence (1 for sound, 0 for silent) and then share one path. If a file
     * path is stored, it goes straight to VideoWallpaper. Otherwise, when vedio_url is present,
     * SetVedioWallPaperDownloadTask downloads it first.
     */
    private void setDialog() {
        new AlertDialog.Builder(this)
                .setTitle("设置动态视频壁纸声音")
                .setPositiveButton("有声视频壁纸", (dialog, which) -> {
                    SharedPreUtils.putInt("is_silence", 1);
                    String filePath = SharedPreUtils.getString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH);
                    if (filePath == null || filePath.isEmpty()) {
                        // A missing URL means neither a stored file nor a download source exists,
                        // so the handler only shows a toast.
                        if (vedio_url == null || vedio_url.isEmpty()) {
                            TToast.makeText(this, "视频链接无效或正在加载数据 请稍后重试");
                            return;
                        }
                        SetVedioWallPaperDownloadTask setVedioWallPaperDownloadTask = new SetVedioWallPaperDownloadTask(this,false, "","mp4");
                        setVedioWallPaperDownloadTask.execute(vedio_url);
                    } else {
                        VideoWallpaper videoWallpaper = new VideoWallpaper();
                        videoWallpaper.setToWallPaper(this, filePath);
                    }
                })
                .setNegativeButton("无声视频壁纸", (dialog, which) -> {
                    SharedPreUtils.putInt("is_silence", 0);
                    String filePath = SharedPreUtils.getString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH);
                    if (filePath == null || filePath.isEmpty()) {
                        if (vedio_url == null || vedio_url.isEmpty()) {
                            TToast.makeText(this, "视频链接无效或正在加载数据 请稍后重试");
                            return;
                        }
                        SetVedioWallPaperDownloadTask setVedioWallPaperDownloadTask = new SetVedioWallPaperDownloadTask(this,false, "","mp4");
                        setVedioWallPaperDownloadTask.execute(vedio_url);
                    } else {
                        VideoWallpaper videoWallpaper = new VideoWallpaper();
                        videoWallpaper.setToWallPaper(this, filePath);
                    }
                })
                .show();
    }


    /**
     * Same two sound choices and the same path logic as setDialog, plus a neutral button that
     * opens the system app-details settings page for this package, built from a "package:" URI.
     */
    private void setXiamoDialog() {
        new AlertDialog.Builder(this)
                .setTitle("设置动态视频壁纸声音")
                .setMessage("温馨提示:小米/红米部分高版本机型如设置无效 请手动在应用设置页面中权限管理-其他权限-动态壁纸服务开启权限~")
                .setPositiveButton("有声视频壁纸", (dialog, which) -> {
                    SharedPreUtils.putInt("is_silence", 1);
                    String filePath = SharedPreUtils.getString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH);
                    if (filePath == null || filePath.isEmpty()) {
                        if (vedio_url == null || vedio_url.isEmpty()) {
                            TToast.makeText(this, "视频链接无效或正在加载数据 请稍后重试");
                            return;
                        }
                        SetVedioWallPaperDownloadTask setVedioWallPaperDownloadTask = new SetVedioWallPaperDownloadTask(this,false, "","mp4");
                        setVedioWallPaperDownloadTask.execute(vedio_url);
                    } else {
                        VideoWallpaper videoWallpaper = new VideoWallpaper();
                        videoWallpaper.setToWallPaper(this, filePath);
                    }
                })
                .setNegativeButton("无声视频壁纸", (dialog, which) -> {
                    SharedPreUtils.putInt("is_silence", 0);
                    String filePath = SharedPreUtils.getString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH);
                    if (filePath == null || filePath.isEmpty()) {
                        if (vedio_url == null || vedio_url.isEmpty()) {
                            TToast.makeText(this, "视频链接无效或正在加载数据 请稍后重试");
                            return;
                        }
                        SetVedioWallPaperDownloadTask setVedioWallPaperDownloadTask = new SetVedioWallPaperDownloadTask(this,false, "","mp4");
                        setVedioWallPaperDownloadTask.execute(vedio_url);
                    } else {
                        VideoWallpaper videoWallpaper = new VideoWallpaper();
                        videoWallpaper.setToWallPaper(this, filePath);
                    }
                })
                .setNeutralButton("设置权限", (dialog, which) -> {
                        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(localIntent);
                })
                .show();
    }

    //删除文件
    public boolean deleteFile() {
        // Returns true only when a file outside the public Downloads directory existed and was
        // deleted. A null stored path throws inside the try and ends as false.
        try {
            String filePath = SharedPreUtils.getString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH);
            File dirFiles = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // A file under the public Downloads directory is kept on purpose, so this branch does
            // nothing and the method returns false.
            if (filePath.startsWith(dirFiles.getAbsolutePath())) {//下载目录中的文件保留
            } else {
                File file = new File(filePath);
                if (file.exists()) {//判断是否存在
                    return file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        // Runs the cleanup before the superclass teardown, so a temporary wallpaper file is not
        // left behind when the screen closes.
        deleteFile();
        super.onDestroy();
    }


    /**
     * Opens this app's market page with request code 1002. DOWN is stored only after the launch
     * succeeds; without a market app, ActivityNotFoundException skips it and shows a toast.
     */
    private void giveFavor() {
        try {
            String name = this.getPackageName();  //获取包名
            Uri uri = Uri.parse("market://details?id=" + name);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 1002);
            SharedPreUtils.putBoolean(DOWN, true);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShow(this, "無法打開應用市場");
            e.printStackTrace();
        }
    }
    private void CancerAd() {
        // Builds a dialog that cannot be cancelled: the positive button calls giveFavor, and the
        // negative button just dismisses.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("功能解锁")
                .setMessage("亲~在市场给我们一个五星好评,可以体验更多功能哦~")
                .setPositiveButton("好评鼓励", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        giveFavor();
                    }
                }).setNegativeButton("取消", null);
        android.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }
    private void iniItent(){
        // Either extra is null when the caller omits it; the dialog handlers check the URL for
        // null or empty before downloading.
        vedio_url = getIntent().getStringExtra("vedio_url");
        vedio_title = getIntent().getStringExtra("vedio_title");
    }

    /**
     * Downloads the URL passed as the first argument into a timestamped mp4 file. On the UI thread
     * it then publishes the file to the media scanner and sets it as wallpaper.
     */
    public class DownloadTask extends AsyncTask<String, Double, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(strings[0]);
                conn = (HttpURLConnection) url.openConnection();
                // Connection timeout of 5 s and read timeout of 10 s; any error while opening the
                // connection ends the task with false before a file is created.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(10000);
                conn.setRequestProperty("Connection", "Keep-Alive");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // HttpURLConnection returns -1 when the length header is missing, so the published
            // total can be -1.
            long totalLength = conn.getContentLength();
            // Appending the current time keeps repeated downloads of the same title from
            // overwriting each other.
            file = new File(VIDEO_DOWNLOAD_FOLDER, vedio_title + TimeControlUtils.getCurrentTime() + ".mp4");
            try {
                InputStream in = conn.getInputStream();
                if (in == null) {
                    return false;
                }
                FileOutputStream out = new FileOutputStream(file, false);
                // Reads in 4096-byte chunks; a 10 MB file publishes about 2560 progress updates,
                // which onProgressUpdate ignores.
                byte[] b = new byte[1024 * 4];
                int length = 0;
                int len = 0;
                while ((len = in.read(b)) != -1) {
                    length += len;
                    publishProgress(length * 1.0, totalLength * 1.0);
                    out.write(b, 0, len);
                }
                out.close();
                in.close();
            } catch (Exception e) {
                // A partial file is removed on any read or write error, so a failed run leaves
                // nothing behind.
                if (file.exists()) {
                    file.delete();
                }
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Double... cur) {
        }


        /**
         * 将下载的视频刷新到系统相册
         */
        public void refreshAlbum() {
            // Broadcasts a media-scan request for the file so gallery apps can list the new video.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            intent.setData(contentUri);
            sendBroadcast(intent);
        }


        @Override
        protected void onPostExecute(Boolean res) {
            if (res) {
                try {
                    refreshAlbum();
                    // Guards the wallpaper call; the toast and hiding the progress bar are skipped
                    // when no usable path exists.
                    if (file == null || file.getAbsolutePath() == null || file.getAbsolutePath().isEmpty()) {
                        return;
                    }
                    mVideoWallpaper.setToWallPaper(MNVideoPlayActivity.this, file.getAbsolutePath());
                    mProgressbar.setVisibility(View.GONE);
                    TToast.makeText(MNVideoPlayActivity.this, "下载成功请在相册文件夹下中查看");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A false result covers connection, permission and write errors alike, so the
                // message names both storage permission and network.
                TToast.makeText(MNVideoPlayActivity.this, "下载失败,请开启存储权限或者网络异常");
            }
        }
    }

}
