/*
 * Gates the app behind a one-time agreement dialog, then fetches remote settings into the
 * SplashModle singleton, decides istime and opens MainActivity. A saved agreement flag skips the
 * dialog on later launches; agreeing saves it and continues, declining closes the screen. Success,
 * network failure and an unreadable response all end in goMain, so the main screen opens once the
 * request returns. istime is kept both in a static field and in preferences under ISSPTIME.
 */
package com.app.xsxpjx;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.xsxpjx.activity.XXActivity1;
import com.app.xsxpjx.activity.XieyiActivity;
import com.app.xsxpjx.modle.SplashModle;
import com.app.xsxpjx.utils.AsyncHttpClientUtil;
import com.app.xsxpjx.utils.Constant;
import com.app.xsxpjx.utils.GsonUtil;
import com.app.xsxpjx.utils.SharedPreUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Arrays;

import cz.msebera.android.httpclient.Header;

/**
 * 启动页：首次启动的隐私协议，读取配置，决定 istime，进入主界面
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Written only by goMain; false until then.
     */
    public static boolean istime;
    public static final String ISSPTIME = "ISSPTIME";
    private static final String YINSIKEY = "yinsiagree";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (SharedPreUtils.getBoolean(YINSIKEY)) {
            loadConfig();
        } else {
            showYinsi();
        }
    }

    public static String getDeviceBrand() {
        // Returned as the platform reports it; isTime lowercases it before matching.
        return Build.BRAND;
    }

    private void showYinsi() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_yinsi);
        // Not cancellable, so the only ways out are the two buttons.
        dialog.setCancelable(false);
        TextView yinsi = dialog.findViewById(R.id.yinsi);
        String text = getString(R.string.xieyicontent);
        SpannableString span = new SpannableString(text);
        link(span, text, "《用户协议》", new Intent(this, XieyiActivity.class).putExtra(Constant.XIEYIKEY, "yonghuxieyi"));
        link(span, text, "《隐私政策》", new Intent(this, XieyiActivity.class).putExtra(Constant.XIEYIKEY, "yinsi"));
        link(span, text, "《免责声明》", new Intent(this, XXActivity1.class).putExtra("YINSI", "mzsm"));
        yinsi.setText(span);
        // Without a link movement method the ClickableSpans would be drawn but would not receive
        // taps.
        yinsi.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before continuing, so the next launch skips the dialog.
                SharedPreUtils.putBoolean(YINSIKEY, true);
                dialog.dismiss();
                loadConfig();
            }
        });
        dialog.findViewById(R.id.cancer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining finishes the splash screen without recording anything, so the dialog
                // shows again on the next launch.
                finish();
            }
        });
        dialog.show();
    }

    private void link(SpannableString span, String text, String word, final Intent intent) {
        // Only the first occurrence of word is linked; if the string resource lacks it, that part
        // of the text stays plain.
        int start = text.indexOf(word);
        if (start < 0) {
            return;
        }
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(intent);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 读取远程配置 (adurldm)，失败时使用默认配置
     */
    private void loadConfig() {
        AsyncHttpClientUtil.getInstance().get(SplashModle.getSplashModle().getAdurldm(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    SplashModle config = GsonUtil.buildGson().fromJson(new String(responseBody), SplashModle.class);
                    // Fields are copied onto the existing singleton rather than replacing it, so
                    // anything not listed here, such as adurldm, keeps its value. A parse error
                    // throws before any setter runs, leaving all of them as they were.
                    SplashModle splashModle = SplashModle.getSplashModle();
                    splashModle.setVersion(config.getVersion());
                    splashModle.setTimectl(config.geTtimectl());
                    splashModle.setGzhurl(config.getGzhurl());
                    splashModle.setAdurl(config.getAdurl());
                    splashModle.setInteridnum(config.getInteridnum());
                    splashModle.setClosebannerad(config.getClosebannerad());
                    splashModle.setClosenativead(config.getClosenativead());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                goMain();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                goMain();
            }
        });
    }

    /**
     * 安装满 timectl 毫秒后开放全部功能；审核中的版本 (version 首项) 在所列品牌上不开放
     */
    private boolean isTime() {
        try {
            SplashModle splashModle = SplashModle.getSplashModle();
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String[] version = splashModle.getVersion().split(",");
            // Example: with version "12,huawei,xiaomi", versionCode 12 and a brand that lowercases
            // to "xiaomi", the result is false. With versionCode 13 the brand list is ignored and
            // the time check decides.
            if (version[0].equals(String.valueOf(info.versionCode))
                    && Arrays.asList(version).contains(getDeviceBrand().toLowerCase())) {
                return false;
            }
            // True once the time since first install reaches timectl milliseconds; for example,
            // "86400000" means one day. Any exception, such as a null version or a non-numeric
            // timectl, makes the result false.
            return System.currentTimeMillis() - info.firstInstallTime >= Long.parseLong(splashModle.geTtimectl());
        } catch (Exception e) {
            return false;
        }
    }

    private void goMain() {
        istime = isTime();
        SharedPreUtils.putBoolean(ISSPTIME, istime);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the splash screen off the back stack.
        finish();
    }
}
