/*
 * Storage checks and recursive emptying of a directory.
 */
package com.app.xsxpjx.utils.fielutil;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 存储卡是否可用，不可用时提示
     */
    public static boolean checkSDcard(Context context) {
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (!mounted) {
            Toast.makeText(context, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return mounted;
    }

    /**
     * 删除目录下的所有文件（保留目录本身）
     */
    public static void delFilesFromPath(File dir) {
        // A null directory, a plain file or an unreadable directory all give null from listFiles,
        // and nothing is deleted.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Recursion first empties a subdirectory, since File.delete fails on a directory
                // that still has entries; failed deletes are ignored.
                delFilesFromPath(f);
            }
            f.delete();
        }
    }
}
