/*
 * Each method finds one of the app's directories and passes it to GetFileSizeUtil.deleteCache,
 * which deletes what it contains but keeps the directory itself.
 */
package com.app.xsxpjx.utils.fielutil;

import android.content.Context;

import java.io.File;

/**
 * 本应用数据清除管理器
 */
public class DataCleanManager {

    /** 清除本应用内部缓存 /data/data/包名/cache */
    public static void cleanInternalCache(Context context) {
        GetFileSizeUtil.deleteCache(context.getCacheDir());
    }

    /** 清除外部缓存 /mnt/sdcard/android/data/包名/cache */
    public static void cleanExternalCache(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, and the delete
        // then does nothing.
        GetFileSizeUtil.deleteCache(context.getExternalCacheDir());
    }

    /** 清除 /data/data/包名/files */
    public static void cleanFiles(Context context) {
        GetFileSizeUtil.deleteCache(context.getFilesDir());
    }

    /** 清除本应用所有数据库 /data/data/包名/databases */
    public static void cleanDatabases(Context context) {
        // The database file name does not have to exist; its parent is the app's databases
        // directory.
        GetFileSizeUtil.deleteCache(context.getDatabasePath("x").getParentFile());
    }

    /** 清除自定义路径下的文件 */
    public static void cleanCustomCache(String filePath) {
        // The path's contents are deleted and the path itself is kept; a plain file or missing
        // path is left alone.
        GetFileSizeUtil.deleteCache(new File(filePath));
    }
}
