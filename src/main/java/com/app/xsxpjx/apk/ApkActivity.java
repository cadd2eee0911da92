/*
 * Lists the apps installed by the user and copies a chosen app's package file into an APK folder
 * under the public Downloads directory. onCreate fills apps once from the package manager and
 * attaches ApkAdapter, which renders that list. A tap on a row's extract button calls extract with
 * that row's PackageInfo. extract copies on a new thread and reports the result with a toast on
 * the UI thread. pm is set in onCreate before the adapter is attached, and both the adapter and
 * extract read it.
 */
package com.app.xsxpjx.apk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.activity.AdBaseActivity;
import com.app.xsxpjx.utils.TToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * APK提取器：列出已安装的应用，把选中应用的安装包复制到 Download/APK
 */
public class ApkActivity extends AdBaseActivity {
    /**
     * Filled once in onCreate and only read afterwards; ListView positions index straight into it.
     */
    private final List<PackageInfo> apps = new ArrayList<>();
    private PackageManager pm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk);
        findViewById(R.id.tool_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tool_bar_title)).setText("APK提取器");
        pm = getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            // Entries without applicationInfo are skipped because the adapter and extract both
            // dereference it. A FLAG_SYSTEM bit of 0 keeps only non-system apps.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info);
            }
        }
        ((ListView) findViewById(R.id.id_lv)).setAdapter(new ApkAdapter());
    }

    private void extract(final PackageInfo info) {
        // The name is the app label, an underscore and versionName, so label Notes with version
        // 2.1 gives Notes_2.1.apk. A null versionName is concatenated as the text null.
        final String name = info.applicationInfo.loadLabel(pm) + "_" + info.versionName + ".apk";
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "APK");
                final File out = new File(dir, name);
                boolean ok = false;
                // The folder is created before the output stream opens so FileOutputStream has a
                // parent. mkdirs returns false when the folder already exists, which is the usual
                // case after the first extraction.
                dir.mkdirs();
                // The installed package is read from sourceDir in 8 KB chunks. try-with-resources
                // closes both streams even when a read or write throws.
                try (InputStream in = new FileInputStream(info.applicationInfo.sourceDir); OutputStream os = new FileOutputStream(out)) {
                    byte[] b = new byte[8192];
                    int len;
                    while ((len = in.read(b)) != -1) {
                        os.write(b, 0, len);
                    }
                    ok = true;
                } catch (Exception e) {
                    // On any failure the partial output is deleted, so no truncated file is left
                    // under that name.
                    out.delete();
                    e.printStackTrace();
                }
                // ok is copied into a final local because the UI-thread Runnable can only capture
                // effectively final values.
                final boolean done = ok;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TToast.makeText(ApkActivity.this, done ? "提取成功：" + out.getAbsolutePath() : "提取失败");
                    }
                });
            }
        }).start();
    }

    class ApkAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int i) {
            return apps.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A row is inflated only when no recycled view is passed in; every field below is
                // rebound for position i.
                view = getLayoutInflater().inflate(R.layout.item_list_apk, viewGroup, false);
            }
            final PackageInfo info = apps.get(i);
            ((ImageView) view.findViewById(R.id.id_iv)).setImageDrawable(info.applicationInfo.loadIcon(pm));
            ((TextView) view.findViewById(R.id.id_tv)).setText(info.applicationInfo.loadLabel(pm));
            // The listener is replaced on every bind so that a recycled row extracts the app it
            // now shows, not the app it held before.
            view.findViewById(R.id.tv_apk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    extract(info);
                }
            });
            return view;
        }
    }
}
