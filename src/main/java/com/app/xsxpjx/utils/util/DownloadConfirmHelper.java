/*
 * Shared listener for the ad SDK's download confirmation step: it shows a full-screen-styled
 * dialog that slides up from the bottom in portrait and in from the right in landscape. Closing,
 * pressing back or any other cancel reports onCancel, and the confirm button reports onConfirm;
 * the SDK waits on one of the two.
 */
package com.app.xsxpjx.utils.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import com.app.xsxpjx.R;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * 广点通广告点击下载前的确认弹窗：竖屏从底部弹出，横屏从右侧弹出
 */
public class DownloadConfirmHelper {
    public static boolean USE_CUSTOM_DIALOG = true;

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack callBack) {
            // Without a live activity no dialog can be shown, so the SDK is told to cancel at once
            // instead of waiting.
            if (activity == null || activity.isFinishing()) {
                if (callBack != null) callBack.onCancel();
                return;
            }
            final Dialog dialog = new Dialog(activity, R.style.DownloadConfirmDialogFullScreen);
            dialog.setContentView(R.layout.download_confirm_dialog);
            boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            Window window = dialog.getWindow();
            if (window != null) {
                // Portrait gives a full-width panel of content height at the bottom; landscape
                // gives a full-height panel of content width at the right.
                window.setLayout(landscape ? WRAP_CONTENT : MATCH_PARENT, landscape ? MATCH_PARENT : WRAP_CONTENT);
                window.setGravity(landscape ? Gravity.END : Gravity.BOTTOM);
                window.setWindowAnimations(landscape ? R.style.DownloadConfirmDialogAnimationRight : R.style.DownloadConfirmDialogAnimationUp);
            }
            // Covers the close button, the back key and any other cancel, so each reports
            // onCancel.
            dialog.setOnCancelListener(d -> {
                if (callBack != null) callBack.onCancel();
            });
            dialog.findViewById(R.id.download_confirm_close).setOnClickListener(v -> dialog.cancel());
            dialog.findViewById(R.id.download_confirm_confirm).setOnClickListener(v -> {
                // dismiss rather than cancel, so the cancel listener does not fire and only
                // onConfirm is reported.
                dialog.dismiss();
                if (callBack != null) callBack.onConfirm();
            });
            dialog.show();
        }
    };
}
