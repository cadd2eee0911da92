/*
 * Builds two Android dialogs for styling text fields. showCustomMenu inflates a menu whose entries
 * either apply one typeface to name, text and text2, or write one of five formatted current dates
 * into text, then dismiss the menu. It stores the built dialog in the static textTypeDialog, and
 * every click listener dismisses it through that field. The size entry opens showFontSizeDialog,
 * whose SeekBar and buttons set the text size of name only. Static fields keep the views and
 * dialog from the most recent menu, so opening another menu replaces them.
 */
package com.app.xsxpjx.pic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.app.xsxpjx.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Has only static members and is never instantiated by the code here.
 */
public class MakeTTDialogUti {

    /**
     * Overwritten on each showCustomMenu call, so they refer to the views of the most recently
     * inflated menu.
     */
    public static TextView time1,time2,time3,time4,time5;
    /**
     * Assigned just before show, so it is already set when any menu listener runs and calls
     * dismiss.
     */
    public static AlertDialog textTypeDialog;

    /**
     * Returns without showing anything when activity or view is null. name, text and text2 are not
     * checked, and a listener that touches a null one throws when clicked.
     */
    public static void showCustomMenu(Activity activity, EditText name, EditText text,EditText text2,View view) {
        if (activity == null || view == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflated with a null root and placed into the dialog later through setView.
        View menuView = activity.getLayoutInflater().inflate(R.layout.custom_menu, null);

        // 获取菜单中的TextView
        TextView item1 = menuView.findViewById(R.id.item1);
        TextView item2 = menuView.findViewById(R.id.item2);
        TextView item3 = menuView.findViewById(R.id.item3);
        TextView item4 = menuView.findViewById(R.id.item4);
        TextView item5= menuView.findViewById(R.id.item5);
        TextView item6= menuView.findViewById(R.id.item6);
        TextView item7= menuView.findViewById(R.id.item7);
        TextView item8= menuView.findViewById(R.id.item8);
        TextView item9= menuView.findViewById(R.id.item9);
        TextView zitidaxiao= menuView.findViewById(R.id.zitidaxiao);

        time1= menuView.findViewById(R.id.time1);
        time2= menuView.findViewById(R.id.time2);
        time3= menuView.findViewById(R.id.time3);
        time4= menuView.findViewById(R.id.time4);
        time5= menuView.findViewById(R.id.time5);

        // Previews show the date at the moment the menu opens, while clicks format the date again,
        // so the inserted text matches the click time.
        time1.setText(getCurrentTime(1));
        time2.setText(getCurrentTime(2));
        time3.setText(getCurrentTime(3));
        time4.setText(getCurrentTime(4));
        time5.setText(getCurrentTime(5));

//      设置字体样式
        item1.setTypeface(null, Typeface.NORMAL);
        // The style previews use the default family with a style flag, whereas the clicks apply
        // SANS_SERIF with the same style.
        item2.setTypeface(null, Typeface.BOLD);
        item3.setTypeface(null, Typeface.ITALIC);
        item4.setTypeface(null, Typeface.BOLD_ITALIC);
        // Each custom entry previews its own bundled font, and clicking it loads the same resource
        // again for the three fields.
        item5.setTypeface(ResourcesCompat.getFont(activity,R.font.douyinmeihaoti));
        item6.setTypeface(ResourcesCompat.getFont(activity,R.font.kuaikanshijieti));
        item7.setTypeface(ResourcesCompat.getFont(activity,R.font.dingdingjinbuti));
        item8.setTypeface(ResourcesCompat.getFont(activity,R.font.gangbi));
        item9.setTypeface(ResourcesCompat.getFont(activity,R.font.xingshu));

        // Every font entry follows the same order: apply to name, text and text2, then dismiss the
        // menu.
        item5.setOnClickListener(v -> {
            name.setTypeface(ResourcesCompat.getFont(activity,R.font.douyinmeihaoti));
            text.setTypeface(ResourcesCompat.getFont(activity,R.font.douyinmeihaoti));
            text2.setTypeface(ResourcesCompat.getFont(activity,R.font.douyinmeihaoti));
            textTypeDialog.dismiss();
        });
        item6.setOnClickListener(v -> {
            name.setTypeface(ResourcesCompat.getFont(activity,R.font.kuaikanshijieti));
            text.setTypeface(ResourcesCompat.getFont(activity,R.font.kuaikanshijieti));
            text2.setTypeface(ResourcesCompat.getFont(activity,R.font.kuaikanshijieti));
            textTypeDialog.dismiss();
        });
        item8.setOnClickListener(v -> {
            name.setTypeface(ResourcesCompat.getFont(activity,R.font.gangbi));
            text.setTypeface(ResourcesCompat.getFont(activity,R.font.gangbi));
            text2.setTypeface(ResourcesCompat.getFont(activity,R.font.gangbi));
            textTypeDialog.dismiss();
        });
        item9.setOnClickListener(v -> {
            name.setTypeface(ResourcesCompat.getFont(activity,R.font.xingshu));
            text.setTypeface(ResourcesCompat.getFont(activity,R.font.xingshu));
            text2.setTypeface(ResourcesCompat.getFont(activity,R.font.xingshu));
            textTypeDialog.dismiss();
        });

        item7.setOnClickListener(v -> {
            name.setTypeface(ResourcesCompat.getFont(activity,R.font.dingdingjinbuti));
            text.setTypeface(ResourcesCompat.getFont(activity,R.font.dingdingjinbuti));
            text2.setTypeface(ResourcesCompat.getFont(activity,R.font.dingdingjinbuti));
            textTypeDialog.dismiss();
        });

        item1.setOnClickListener(v -> {
            name.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            text.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            text2.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            textTypeDialog.dismiss();
        });

        item2.setOnClickListener(v -> {
            name.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            text.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            text2.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            textTypeDialog.dismiss();
        });

        item3.setOnClickListener(v -> {
            name.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
            text.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
            text2.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
            textTypeDialog.dismiss();
        });

        item4.setOnClickListener(v -> {
            name.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
            text.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
            text2.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
            textTypeDialog.dismiss();
        });

        // Only name is resized. The size dialog opens first, and the menu is closed afterwards.
        zitidaxiao.setOnClickListener(v -> {
            showFontSizeDialog(activity,name);
            textTypeDialog.dismiss();
        });

        // 点击时间，自动设置日期
        time1.setOnClickListener(v -> {
            // Each time entry replaces the whole content of text; name and text2 are left
            // untouched.
            text.setText(getCurrentTime(1));
            textTypeDialog.dismiss();
        });
        time2.setOnClickListener(v -> {
            text.setText(getCurrentTime(2));
            textTypeDialog.dismiss();
        });
        time3.setOnClickListener(v -> {
            text.setText(getCurrentTime(3));
            textTypeDialog.dismiss();
        });
        time4.setOnClickListener(v -> {
            text.setText(getCurrentTime(4));
            textTypeDialog.dismiss();
        });
        time5.setOnClickListener(v -> {
            text.setText(getCurrentTime(5));
            textTypeDialog.dismiss();
        });
        // The dialog is created and stored before show, so no click can fire while textTypeDialog
        // still holds an older or null value.
        builder.setView(menuView);
        textTypeDialog = builder.create();
        textTypeDialog.show();
    }

    public static String getCurrentTime(int type) {
        // Each case builds a fresh SimpleDateFormat in the default locale. M is unpadded and MM
        // zero-padded, so March formats as 3 in case 2 and as 03 in cases 1, 3, 4 and 5. E adds
        // the day-of-week name in that locale.
        switch (type) {
            case 1:
                // 当前日期，yyyy-MM-dd
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            case 2:
                // 当前日期，yyyy年M月d日
                return new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(new Date());
            case 3:
                // 当前日期，yyyy年MM月dd日 E
                return new SimpleDateFormat("yyyy年MM月dd日 E", Locale.getDefault()).format(new Date());
            case 4:
                // 当前日期，yyyy.MM.dd E
                return new SimpleDateFormat("yyyy.MM.dd E", Locale.getDefault()).format(new Date());
            case 5:
                // 当前日期，yyyy年MM月
                return new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(new Date());
            // Any type outside 1 to 5, such as 0 or 6, yields an empty string rather than an
            // exception.
            default:
                return "";
        }
    }

    //    这里是设置字体大小的方法
    public static void showFontSizeDialog(Activity activity,EditText name){
        // Does nothing when activity is null; name must be non-null once any control is used.
        if(activity==null){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View menuView = activity.getLayoutInflater().inflate(R.layout.font_size_dialog, null);
        SeekBar seekBar = menuView.findViewById(R.id.fontSizeSeekBar);
        TextView tvfont = menuView.findViewById(R.id.tvfont);
        builder.setView(menuView)
                .setTitle("字体大小")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // Leaves the button empty, so confirming just closes the dialog and keeps
                    // whatever size the SeekBar last set.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNeutralButton("重置", new DialogInterface.OnClickListener() {
                    // Setting progress to 20 also fires onProgressChanged, so tvfont shows "20"
                    // and name receives size 20 a second time.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
//                        点击重置，让字体恢复到默认大小
                        seekBar.setProgress(20);
                        // TextView.setTextSize with one float argument uses sp units, so 20 means
                        // 20sp.
                        name.setTextSize(20);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Restores size 20 without moving the SeekBar, so the bar and the label keep
                    // their last value.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
//                        点击取消。让字体恢复成默认大小
                        name.setTextSize(20);
                    }
                });
        // The SeekBar listener is attached after show but on the same UI thread, so no user drag
        // can reach the bar before it exists.
        builder.create().show();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Fires for user drags and for setProgress calls alike, and applies the progress value
            // directly as the sp size, so progress 0 gives size 0.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The callback already runs on the UI thread, and runOnUiThread then executes the
                // update at once.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvfont.setText(""+progress);
                        name.setTextSize(progress);
                    }
                });


            }
            // Only live progress changes matter, so the start and stop of a drag are ignored.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }
}
