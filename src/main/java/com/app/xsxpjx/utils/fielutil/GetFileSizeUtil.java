package com.app.xsxpjx.utils.fielutil;

import java.io.File;

/**
 * 文件大小与缓存删除
 */
public class GetFileSizeUtil {

    /** 删除目录下的全部文件和子目录，保留目录本身 */
    public static void deleteCache(File dir) {
        // Hands the directory to FileUtils.delFilesFromPath, so a null or unreadable directory is
        // left untouched.
        FileUtils.delFilesFromPath(dir);
    }
}
