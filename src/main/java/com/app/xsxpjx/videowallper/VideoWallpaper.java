/*
 * Runs a live wallpaper that loops a single video file. setToWallPaper copies the chosen video
 * into app storage, stores the copy's absolute path in SharedPreUtils under VEDIOPATH, and opens
 * the system live-wallpaper picker aimed at this service. That stored path is the only link
 * between the setter and the engines. Each engine reads it when its surface is created, and again
 * each time it becomes visible, building a new player if the path has changed since it last
 * started. Volume follows the is_silence preference on every start and resume.
 */
package com.app.xsxpjx.videowallper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.app.xsxpjx.utils.SharedPreUtils;
import com.app.xsxpjx.utils.TToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 视频动态壁纸：循环播放 setToWallPaper 保存的视频，is_silence 为 1 时有声
 */
public class VideoWallpaper extends WallpaperService {
    public static final String VEDIOPATH = "vediopath";

    /**
     * 复制一份视频（播放页退出时会删除原文件），记下路径，打开系统动态壁纸设置
     */
    public void setToWallPaper(Context context, String filePath) {
        try {
            // The timestamp in the name gives every copy a new path, so an engine comparing paths
            // sees a change even when the same source file is chosen twice.
            File file = new File(context.getFilesDir(), "wallpaper" + System.currentTimeMillis() + ".mp4");
            try (InputStream in = new FileInputStream(filePath); OutputStream out = new FileOutputStream(file)) {
                byte[] b = new byte[4096];
                int len;
                while ((len = in.read(b)) != -1) {
                    out.write(b, 0, len);
                }
            }
            // The previous path is read before the new one is stored, and its file is deleted only
            // afterwards; an empty stored value skips the delete.
            String old = SharedPreUtils.getString(VEDIOPATH);
            SharedPreUtils.putString(VEDIOPATH, file.getAbsolutePath());
            if (!old.isEmpty()) {
                new File(old).delete();
            }
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoWallpaper.class));
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            TToast.makeText(context, "设置视频壁纸失败");
        }
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    /**
     * mediaPlayer is null before the first play and after release; playing holds the path the
     * current player was started with, for comparison on later visibility changes.
     */
    class VideoEngine extends Engine {
        private MediaPlayer mediaPlayer;
        private String playing;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            play(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Before the surface exists, or after it is destroyed, there is no player to pause or
            // resume.
            if (mediaPlayer == null) {
                return;
            }
            if (!visible) {
                mediaPlayer.pause();
            } else if (!SharedPreUtils.getString(VEDIOPATH).equals(playing)) {
                play(getSurfaceHolder());
            } else {
                // Volume is read again on resume, so a changed is_silence setting takes effect
                // without restarting the video.
                setVolume();
                mediaPlayer.start();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            release();
            super.onDestroy();
        }

        private void play(SurfaceHolder holder) {
            // Releasing first keeps at most one player per engine, because play is also the
            // restart path used by onVisibilityChanged.
            release();
            playing = SharedPreUtils.getString(VEDIOPATH);
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setSurface(holder.getSurface());
                mediaPlayer.setDataSource(playing);
                mediaPlayer.setLooping(true);
                setVolume();
                // prepare blocks until the data source is ready; it must come after setDataSource
                // and before start.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setVolume() {
            // is_silence equal to 1 gives full volume (1f) on both channels; any other value mutes
            // (0f).
            float v = SharedPreUtils.getInt("is_silence") == 1 ? 1f : 0f;
            mediaPlayer.setVolume(v, v);
        }

        private void release() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
