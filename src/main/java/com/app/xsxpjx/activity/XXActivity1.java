/*
 * Shows one of two text files bundled in the app's assets, chosen by the "YINSI" intent extra,
 * under a fixed title with a back button that closes the screen.
 */
package com.app.xsxpjx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.utils.TimeControlUtils;

public class XXActivity1 extends AdBaseActivity implements View.OnClickListener {
    private String yinsi;
    private TextView zwxx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx1_activity);
        yinsi = getIntent().getStringExtra("YINSI");
        initTitleUI();
        iniUI();
    }

    private void iniUI() {
        // Both asset files are read on each creation, and only one is displayed.
        String yinsizc=  TimeControlUtils.readAssets(this,"yinsi.txt");
        String szsgm=  TimeControlUtils.readAssets(this,"mzsm.txt");
        zwxx = (TextView) findViewById(R.id.zwxx);
        // Only the exact value "ys" shows yinsi.txt, and any other value shows mzsm.txt. Callers
        // must pass the extra: when it is absent, yinsi is null and this call throws.
        if (yinsi.equals("ys")) {
            zwxx.setText(yinsizc);
        } else {
            zwxx.setText(szsgm);
        }


    }

    private void initTitleUI() {
        TextView tool_bar_title = (TextView) findViewById(R.id.tool_bar_title);
        TextView tool_tv_back = (TextView) findViewById(R.id.tool_tv_back); //回退键
        tool_bar_title.setText("应用详情");
        tool_tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==R.id.tool_tv_back){
            this.finish();
        }

    }
}
