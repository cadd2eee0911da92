/*
 * Asks for external storage write access on older Android versions before pictures are saved.
 */
package com.app.xsxpjx.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 存储权限（Android 10 及以下保存图片需要）
 */
public class PermisstionUtil {

    public static void requestPermission(Activity activity) {
        // Runs only for a non-null activity on API 29 or lower when the permission is not yet
        // granted; the answer arrives in that activity's onRequestPermissionsResult with request
        // code 1.
        if (activity != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
