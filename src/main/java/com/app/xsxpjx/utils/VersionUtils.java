/*
 * Reads the installed app's version name from the package manager, falling back to an empty
 * string.
 */
package com.app.xsxpjx.utils;

import android.content.Context;

public class VersionUtils {
    /**
     * 当前版本名，取不到时返回 ""
     */
    public static String getCurrVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // PackageInfo.versionName is null when the package sets no version name.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
