/*
 * Shows a one-time star-rating dialog on every fourth counted call, and the count and the "already
 * rated" flag are kept in SharedPreUtils. ReViewNum raises a counter stored under PREVIEWLUNACHAPP
 * and calls showReView when the counter reaches 4. The dialog's star listener writes the static
 * fields mrating and mfrom, and the submit button reads them. Submitting stores PREVIEWUTIL as
 * true, which stops both the counting and any later dialog. A five-star submit goes through
 * giveFavor, which opens the store page and may copy a random line from pi to the clipboard.
 */
package com.app.xsxpjx.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;

public class ReViewUtil {
    /**
     * Set by the rating listener and cleared by the submit button. Because it is static, its value
     * outlives a single dialog.
     */
    public static boolean mfrom = false;
    /**
     * Last rating from the bar. Submit compares it with exactly 5.
     */
    public static float mrating = 0;
    public static String PREVIEWLUNACHAPP = "PREVIEWLUNACHAPP";
    public static String TAG = "TAG_ReViewUtil启动使用次数";
    public static String PREVIEWUTIL = "PREVIEWUTIL";

    /**
     * Example: counter values 0, 1 and 2 become 1, 2 and 3 with no dialog, and the fourth call
     * stores 4, shows the dialog and resets to 0. Once PREVIEWUTIL is true the counter no longer
     * moves.
     */
    public static void ReViewNum(Activity context) {
        if(SharedPreUtils.getBoolean(PREVIEWUTIL)){
            Log.e(TAG, "已经评价过了");
            return;
        }
        int lunachnum = SharedPreUtils.getInt(PREVIEWLUNACHAPP, 0) + 1;
        SharedPreUtils.putInt(PREVIEWLUNACHAPP, lunachnum);
        if (lunachnum == 4) {
            showReView(context);
            // Reset runs even when showReView returned early for a finishing activity, so that
            // cycle is lost.
            SharedPreUtils.putInt(PREVIEWLUNACHAPP, 0);
        }
    }


    /**
     * Candidate texts that randAdNumPL picks from with equal chance.
     */
    public static String[] pi={
            "这款相声小品APP简直是快乐源泉！海量经典段子 必须安利！",
            "这款相声小品APP简直是快乐源泉！经典段子全收录，每天笑出腹肌必备神器！！",
            "从传统相声到创新小品全覆盖 好评！",
            "用户体验满分！夜间模式护眼又贴心",
            "界面简洁到治愈！完全免费 操作流畅丝滑，体验感拉满！",
            "完全免费还良心！开发者用心做产品，必须五星安利给所有人！！",
            "细节控狂喜！支持壁纸预览锁屏+主屏效果，懒人福音实锤！",
            "海量高清壁纸随心换！分类超全，动漫、风景、抽象风格一网打尽，每天都有新惊喜！",
            "独家4K动态壁纸绝了！手机瞬间变科幻大片，壁纸控必备神器！",
            };

    public static void showReView(final Activity context) {
        // A dialog cannot be shown for a missing or finishing activity, so it returns silently.
        if (context == null || context.isFinishing()) {
            return;
        }
        if (SharedPreUtils.getBoolean(PREVIEWUTIL)) {
            Log.e(TAG, "已经评价过了");
            TToast.makeText(context, "您已经评价过了,如果您想APP去除广告可以重新下载APP,重新评价");
            return;
        }
        final Dialog dia = new Dialog(context, R.style.edit_AlertDialog_style);
        dia.setContentView(R.layout.layout_preview);
        RatingBar bar = dia.findViewById(R.id.mRatingBar);
        final ImageView start_img = dia.findViewById(R.id.start_img);
        ImageView img_x = dia.findViewById(R.id.img_x);
        final TextView tv_love = dia.findViewById(R.id.tv_love);
        final TextView tv_fk = dia.findViewById(R.id.tv_fk);
        final Button btn_px = dia.findViewById(R.id.btn_px);
        dia.show();
        // With both cancel paths turned off, the dialog closes only through img_x or a valid
        // submit.
        dia.setCanceledOnTouchOutside(false);
        dia.setCancelable(false);
        Window win = dia.getWindow();
        // x and y are offsets from the window's gravity position, so the dialog is moved 40 pixels
        // on the y axis.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = 40;
        dia.onWindowAttributesChanged(lp);

        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mrating = rating;
                mfrom = fromUser;
                // Only user touches change the texts. A value outside whole numbers 1 to 5 still
                // updates mrating but leaves the labels as they were.
                if (fromUser) {
                    if (rating == 1) {
                        tv_fk.setText("请把您宝贵的意见留给我们吧。");
                        tv_love.setText("一定要这么残忍吗(⋟﹏⋞)");
                        btn_px.setText("去应用商店评价");
                        start_img.setImageResource(R.drawable.lib_rate_emoji_star_1);
                        btn_px.setBackground(context.getResources().getDrawable(R.drawable.shape_review_background));
                    } else if (rating == 2) {
                        tv_fk.setText("请把您宝贵的意见留给我们吧。");
                        tv_love.setText("一定要这么残忍吗(⋟﹏⋞)");
                        btn_px.setText("去应用商店评价");
                        start_img.setImageResource(R.drawable.lib_rate_emoji_star_1);
                        btn_px.setBackground(context.getResources().getDrawable(R.drawable.shape_review_background));
                    } else if (rating == 3) {
                        tv_fk.setText("请把您宝贵的意见留给我们吧。");
                        tv_love.setText("一定要这么残忍吗(⋟﹏⋞)");
                        btn_px.setText("去应用商店评价");
                        start_img.setImageResource(R.drawable.lib_rate_emoji_star_3);
                        btn_px.setBackground(context.getResources().getDrawable(R.drawable.shape_review_background));
                    } else if (rating == 4) {
                        tv_love.setText("我们也喜欢你");
                        tv_fk.setText("五星好评才可去除广告哦!");
                        btn_px.setText("去应用商店评价");
                        start_img.setImageResource(R.drawable.lib_rate_emoji_star_4);
                        btn_px.setBackground(context.getResources().getDrawable(R.drawable.shape_review_background));
                    } else if (rating == 5) {
                        tv_love.setText("我们也喜欢你");
                        tv_fk.setText("五星好评去除广告!");
                        btn_px.setText("去应用商店评价");
                        start_img.setImageResource(R.drawable.lib_rate_emoji_star_5);
                        btn_px.setBackground(context.getResources().getDrawable(R.drawable.shape_review_background));
                    }
                }
            }
        });


        btn_px.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mfrom is true only after the user has touched the stars, so a bare click just
                // shows a prompt.
                if (mfrom) {
                    // Only exactly 5 opens the store, and 1 to 4 show a thank-you toast. Both
                    // paths dismiss the dialog and set PREVIEWUTIL, so it never appears again.
                    if (mrating == 5) {
                        giveFavor(context);
                    } else {
                        Toast.makeText(context, "感谢您的评价!很遗憾未能让您感到满意,我们将不断改进~", Toast.LENGTH_SHORT).show();
                    }
                    mfrom = false;
                    dia.dismiss();
                    SharedPreUtils.putBoolean(PREVIEWUTIL, true);
                } else {
                    Toast.makeText(context, "您还未点击上面星星给我们评分哦~", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Closing stores nothing, so ReViewNum shows the dialog again after four more calls.
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
    }

    public static void giveFavor(Activity context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 1002 delivers any result to this activity's onActivityResult.
            context.startActivityForResult(it, 1002);
            // Written only after the launch call returned without throwing.
            SharedPreUtils.putBoolean("cancelad", true);
            // Copies a random pi entry to the clipboard and shows it in a long toast, but only
            // when SplashActivity.istime is set.
            if (SplashActivity.istime) {
                String texts = randAdNumPL();
                ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("复制链接", texts);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(context, "评语已为您复制好!\n" + texts, Toast.LENGTH_LONG).show();
            }
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastShow(context, "无法打开应用市场");
            e.printStackTrace();
        }
    }

 /**
  * Math.random() lies in [0, 1), so the index is 0 to pi.length - 1. Example: 0.5 times 9 gives
  * index 4, and the index can never equal the length.
  */
 public  static String randAdNumPL() {
        double num = Math.random();
        return pi[(int) (num * pi.length)];}
}
