// Stand-in for com.yalantis.ucrop.UCrop (uCrop, not served by a registry): builds the request that
// UCropActivity answers with the cropped image.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_SIZE_X, width);
        extras.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * Only these eleven settings exist here, while uCrop's Options also sets compression format
     * and quality, among others.
     */
    public static class Options {
        static final String TITLE = "com.yalantis.ucrop.UcropToolbarTitleText", TOOLBAR = "com.yalantis.ucrop.ToolbarColor",
                STATUS = "com.yalantis.ucrop.StatusBarColor", WIDGET = "com.yalantis.ucrop.UcropToolbarWidgetColor",
                FRAME = "com.yalantis.ucrop.CropFrameColor", GRID = "com.yalantis.ucrop.CropGridColor",
                STROKE = "com.yalantis.ucrop.CropFrameStrokeWidth", SHOW_FRAME = "com.yalantis.ucrop.ShowCropFrame",
                SHOW_GRID = "com.yalantis.ucrop.ShowCropGrid", FREE = "com.yalantis.ucrop.FreeStyleCrop",
                HIDE_BOTTOM = "com.yalantis.ucrop.HideBottomControls";
        final Bundle bundle = new Bundle();

        public void setToolbarTitle(String text) {
            bundle.putString(TITLE, text);
        }

        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean(HIDE_BOTTOM, hide);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            bundle.putBoolean(FREE, enabled);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(TOOLBAR, color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(STATUS, color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt(WIDGET, color);
        }

        public void setShowCropFrame(boolean show) {
            bundle.putBoolean(SHOW_FRAME, show);
        }

        public void setCropFrameColor(int color) {
            bundle.putInt(FRAME, color);
        }

        public void setShowCropGrid(boolean show) {
            bundle.putBoolean(SHOW_GRID, show);
        }

        public void setCropGridColor(int color) {
            bundle.putInt(GRID, color);
        }

        public void setCropFrameStrokeWidth(int width) {
            bundle.putInt(STROKE, width);
        }
    }
}
