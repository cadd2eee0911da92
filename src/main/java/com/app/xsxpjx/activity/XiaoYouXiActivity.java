/*
 * Hosts a fragment in container1 only when no Wi-Fi proxy is set. With a proxy it shows a toast
 * and leaves the container empty.
 */
package com.app.xsxpjx.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.app.xsxpjx.R;
import com.app.xsxpjx.fragment.XiaoYouXiFragment;
import com.app.xsxpjx.utils.TimeControlUtils;

public class XiaoYouXiActivity extends AdBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youxi_activity1);

        if (TimeControlUtils.isSetWifiProxy(this)) {
            Toast.makeText(this,"当前网络异常！！",Toast.LENGTH_SHORT).show();
            return;
        }
        // replace, rather than add, keeps at most one such fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container1, new XiaoYouXiFragment())
                .commit();


    }



}
