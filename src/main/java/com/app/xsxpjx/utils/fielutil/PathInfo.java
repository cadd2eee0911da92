package com.app.xsxpjx.utils.fielutil;

import android.os.Environment;

import java.io.File;

/**
 * 应用在外部存储上的目录（拍照图片存于 BigMoney/Images）
 */
public class PathInfo {

    public static String getRootPath() {
        // The root is the BigMoney folder directly under the external storage root, with a
        // trailing slash so names can be appended.
        return Environment.getExternalStorageDirectory().getPath() + "/BigMoney/";
    }

    public static void createAllPath() {
        // mkdirs also creates BigMoney itself if it is missing.
        new File(getRootPath() + "Images/").mkdirs();
    }
}
