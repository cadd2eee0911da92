/*
 * Plays one ring video whose play URL is fetched by hash and id, and lets the user save it or set
 * it as a video wallpaper. onCreate clears the stored wallpaper file path, reads the intent
 * extras, wires the views and then sends the request. On success the parsed response is kept in a
 * field and its URL is started in the VideoView. Every failure path shows the same toast and
 * finishes. The kept response drives the save button: either a sound-choice dialog that reuses a
 * stored file or starts a download task, or a plain download. onDestroy deletes the stored file
 * unless it lies under the public Downloads folder.
 */
package com.app.xsxpjx.rings.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.activity.AdBaseActivity;
import com.app.xsxpjx.rings.modle.RingVideoPlayModel;
import com.app.xsxpjx.rings.util.ChineseUtil;
import com.app.xsxpjx.rings.util.DownloadManagerMusciUtil;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.BarUtils;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TToast;
import com.app.xsxpjx.utils.TimeControlUtils;
import com.app.xsxpjx.videowallper.SetVedioWallPaperDownloadTask;
import com.app.xsxpjx.videowallper.VideoWallpaper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * 视频
 */
public class KGVideoPlayActivity extends AdBaseActivity {
    private VideoView mVideoView;
    private ProgressBar mProgressbar;
    private String video_hash;
    private String video_id;
    /**
     * Base request URL; the hash and id are appended as they are, with no encoding, to form the
     * full query.
     */
    String vedio_url1 = "http://api.ring.kugou.com/ring/show/v1/video/ring_play_url?video_hash=";
    private TextView tv_title;
    private Button btn_down;
    /**
     * Stays null until a request succeeds with a parsed response, and the save button refuses to
     * act while it is null.
     */
    private RingVideoPlayModel.ResponseDTO response;

    /**
     * Finishes the screen directly; the stored wallpaper file is still removed by onDestroy.
     */
    public void btnBack(View view) {
        finish();
    }

    /**
     * A missing extra leaves the field null, and string concatenation then puts the text "null"
     * into the request URL.
     */
    private void iniItent() {
        video_hash = getIntent().getStringExtra("video_hash");
        video_id = getIntent().getStringExtra("video_id");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        // Clears the path left by an earlier video, because the dialogs reuse any non-empty stored
        // path instead of downloading this video.
        SharedPreUtils.putString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH, "");
        BarUtils.setStatusBar(this);
        // Extras must be read and views bound before the request, since the response callback uses
        // mVideoView.
        iniItent();
        iniUI();
        iniData(video_hash, video_id);
    }


    private void iniData(String video_hash, String video_id) {
        // Returns without finishing, so the screen stays open with the progress bar showing and
        // response still null.
        if (TimeControlUtils.isSetWifiProxy(this)) {
            TToast.makeText(this, "当前网络异常！！");
            return;
        }
        AsyncHttpClientUtil.getInstance()
                .get(vedio_url1 + video_hash + "&video_id=" + video_id, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {
                            // Decodes with the platform default charset; a null body throws here
                            // and lands in the catch below.
                            String data = new String(responseBody);
                            if (data.isEmpty()) {
                                TToast.makeText(KGVideoPlayActivity.this, "抱歉!该视频暂不支持播放");
                                KGVideoPlayActivity.this.finish();
                                return;
                            }
                            // A parse error or a null model ends in the catch below, the same way.
                            RingVideoPlayModel model = GsonUtil.buildGson().fromJson(data, RingVideoPlayModel.class);
                            // The field is assigned before the checks, so a null response leaves
                            // the save button disabled by its own null check.
                            KGVideoPlayActivity.this.response = model.getResponse();
                            if (response == null) {
                                TToast.makeText(KGVideoPlayActivity.this, "抱歉!该视频暂不支持播放");
                                KGVideoPlayActivity.this.finish();
                            } else {
                                // A response without a URL is treated like a failed request: toast
                                // and close.
                                if (response.getUrl() == null || response.getUrl().isEmpty()) {
                                    TToast.makeText(KGVideoPlayActivity.this, "抱歉!该视频暂不支持播放");
                                    KGVideoPlayActivity.this.finish();
                                } else {
                                    // Preparing the URI fires onPrepared or onInfo later, which
                                    // hides the progress bar.
                                    mVideoView.setVideoURI(Uri.parse(response.getUrl()));
                                    mVideoView.start();
                                }
                            }
                        } catch (Exception e) {
                            TToast.makeText(KGVideoPlayActivity.this, "抱歉!该视频暂不支持播放");
                            KGVideoPlayActivity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        TToast.makeText(KGVideoPlayActivity.this, "抱歉!该视频暂不支持播放");
                        KGVideoPlayActivity.this.finish();
                    }
                });

    }

    @Override
    protected void onResume() {

        // Resumes playback on every return to the screen; on the first resume the request is still
        // pending and no URI is set yet.
        mVideoView.start();
        super.onResume();
    }

    private void iniUI() {
        btn_down = (Button) findViewById(R.id.btn_down);
        // The same istime flag later chooses between the wallpaper dialog and a plain download, so
        // the label must match that choice.
        if (SplashActivity.istime) {
            btn_down.setText("保存/设置视频壁纸");
        } else {
            btn_down.setText("保存动态壁纸");
        }
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(ChineseUtil.toTrad("视频详情"));
        mVideoView = findViewById(R.id.video_view);
        mProgressbar = findViewById(R.id.progressbar);
        mProgressbar.setVisibility(ProgressBar.VISIBLE);
        // Restarting on completion makes the video loop without end.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoView.start();

            }
        });
        // A tap anywhere on the video closes the screen.
        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 视频加载完成，隐藏 ProgressBar
                mProgressbar.setVisibility(ProgressBar.GONE);
            }
        });
        // Only a buffering-start event shows the bar; every other info code hides it, and
        // returning true marks the event as handled.
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // 检查 MediaPlayer 的状态
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // 缓冲开始，显示 ProgressBar
                    mProgressbar.setVisibility(ProgressBar.VISIBLE);
                } else {
                    // 缓冲结束，隐藏 ProgressBar
                    mProgressbar.setVisibility(ProgressBar.GONE);
                }
                return true;
            }
        });
        // 设置特定的宽高比例
        mVideoView.post(() -> {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            if (screenWidth > screenHeight) {
                // 横屏
                mVideoView.getLayoutParams().height = (int) (screenWidth * 9.0 / 16);
            } else {
                // 竖屏
                mVideoView.getLayoutParams().height = (int) (screenWidth * 16.0 / 9);
            }
            mVideoView.requestLayout();
        });
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request may still be running or may have failed, so there is nothing to save
                // yet.
                if (null == response) {
                    TToast.makeText(KGVideoPlayActivity.this, "暂时无法下载 请稍后重试");
                    return;
                }
                if (SplashActivity.istime) {
                    // The brand is lower-cased before the comparison, so both brand spellings get
                    // the dialog that adds a permission hint and a settings button.
                    if (Build.BRAND.toLowerCase().equals("xiaomi") || Build.BRAND.toLowerCase().equals("redmi")) {
                        setXiamoDialog();
                    } else {
                        setDialog();
                    }

                } else {
                    // Without istime the video is only handed to the download helper for the
                    // public Downloads folder as an mp4.
                    DownloadManagerMusciUtil.DownloadManager(KGVideoPlayActivity.this, Environment.DIRECTORY_DOWNLOADS, "", response.getUrl(), "mp4");
                }
            }
        });

    }

    /**
     * Both buttons differ only in the is_silence value they store (1 or 0). Each then reuses a
     * file path saved by an earlier download task, or else starts a new download of the current
     * URL. The caller has already checked that response is non-null.
     */
    private void setDialog() {
        new AlertDialog.Builder(this)
                .setTitle("设置动态视频壁纸声音")
                .setPositiveButton("有声视频壁纸", (dialog, which) -> {
                    // Stored before branching, so both the reuse path and the download path run
                    // with the chosen sound setting.
                    SharedPreUtils.putInt("is_silence", 1);
                    String tag = SharedPreUtils.getString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH);
                    if (tag != null && !tag.isEmpty()) {
                        new VideoWallpaper().setToWallPaper(KGVideoPlayActivity.this, tag);
                    } else if (response.getUrl() == null || response.getUrl().isEmpty()) {
                        TToast.makeText(this, "视频链接无效或正在加载数据 请稍后重试");
                        return;
                    } else {
                        new SetVedioWallPaperDownloadTask(KGVideoPlayActivity.this, false, "", "mp4").execute(response.getUrl());

                    }
                })
                .setNegativeButton("无声视频壁纸", (dialog, which) -> {
                    SharedPreUtils.putInt("is_silence", 0);
                    String tag = SharedPreUtils.getString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH);
                    if (tag != null && !tag.isEmpty()) {
                        new VideoWallpaper().setToWallPaper(KGVideoPlayActivity.this, tag);
                    } else if (response.getUrl() == null || response.getUrl().isEmpty()) {
                        TToast.makeText(this, "视频链接无效或正在加载数据 请稍后重试");
                        return;
                    } else {
                        new SetVedioWallPaperDownloadTask(KGVideoPlayActivity.this, false, "", "mp4").execute(response.getUrl());

                    }
                })
                .show();
    }

    /**
     * Same flow as setDialog, plus a warning message and a neutral button that opens this app's
     * system settings page.
     */
    private void setXiamoDialog() {
        new AlertDialog.Builder(this)
                .setTitle("设置动态视频壁纸声音")
                .setMessage("温馨提示:小米/红米部分高版本机型如设置无效 请手动在应用设置页面中权限管理-其他权限-动态壁纸服务开启权限~")
                .setPositiveButton("有声视频壁纸", (dialog, which) -> {
                    SharedPreUtils.putInt("is_silence", 1);
                    String tag = SharedPreUtils.getString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH);
                    if (tag != null && !tag.isEmpty()) {
                        new VideoWallpaper().setToWallPaper(KGVideoPlayActivity.this, tag);
                    } else if (response.getUrl() == null || response.getUrl().isEmpty()) {
                        TToast.makeText(this, "视频链接无效或正在加载数据 请稍后重试");
                        return;
                    } else {
                        new SetVedioWallPaperDownloadTask(KGVideoPlayActivity.this, false, "", "mp4").execute(response.getUrl());

                    }
                })
                .setNegativeButton("无声视频壁纸", (dialog, which) -> {
                    SharedPreUtils.putInt("is_silence", 0);
                    String tag = SharedPreUtils.getString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH);
                    if (tag != null && !tag.isEmpty()) {
                        new VideoWallpaper().setToWallPaper(KGVideoPlayActivity.this, tag);
                    } else if (response.getUrl() == null || response.getUrl().isEmpty()) {
                        TToast.makeText(this, "视频链接无效或正在加载数据 请稍后重试");
                        return;
                    } else {
                        new SetVedioWallPaperDownloadTask(KGVideoPlayActivity.this, false, "", "mp4").execute(response.getUrl());
                    }
                })
                .setNeutralButton("设置权限", (dialog, which) -> {
                    // Opens the system details page for this package, where the user can grant the
                    // permission the message names.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                })
                .show();
    }

    /**
     * 删除文件
     *
     * @return 是否删除
     */

    public boolean deleteFile() {
        try {

            String tag = SharedPreUtils.getString(SetVedioWallPaperDownloadTask.SHARE_FILEPATH);
            if (!tag.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())) {
                File file = new File(tag);
                if (file.exists()) {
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
        // Runs before super.onDestroy so the temporary wallpaper file is removed whenever the
        // screen closes.
        deleteFile();
        super.onDestroy();
    }
}
