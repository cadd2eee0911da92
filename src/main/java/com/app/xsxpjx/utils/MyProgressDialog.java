/*
 * Keeps at most one loading dialog in a static field: dialogShow always hides the previous one
 * before showing a new one, and dialogHide dismisses it and drops the reference. Callers pair the
 * two, as SetVedioWallPaperDownloadTask does around its download.
 */
package com.app.xsxpjx.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.app.xsxpjx.R;

/**
 * 加载中对话框，同一时间只显示一个
 */
public class MyProgressDialog {
    /**
     * Holds the dialog, and through it its context, until dialogHide clears it.
     */
    private static Dialog dialog;

    public static void dialogShow(Context context) {
        // Hiding first means a second show never leaves an earlier dialog on screen with no
        // reference to dismiss it.
        dialogHide();
        // A finishing activity cannot host a new dialog window, so nothing is shown then.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.loading);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Only touches outside are blocked; the back key still cancels, because cancelable
            // keeps its default.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            // If building or showing fails, the field is cleared so dialogHide will not touch a
            // half-made dialog.
            dialog = null;
        }
    }

    public static void dialogHide() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                // dismiss can throw when the owning window is already gone; the error is logged
                // and the reference dropped anyway.
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
