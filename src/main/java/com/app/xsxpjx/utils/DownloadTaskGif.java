/*
 * Adds nothing; a response of type "image/gif" already gets a ".gif" name from DownloadTask.
 */
package com.app.xsxpjx.utils;

import android.content.Context;

/**
 * 下载动图保存到相册：与 DownloadTask 相同（扩展名取自返回的类型）
 */
public class DownloadTaskGif extends DownloadTask {
    public DownloadTaskGif(Context context) {
        super(context);
    }
}
