/*
 * About screen. It shows the app version as "V " followed by the version name, and has links that
 * open FullScreenWebActivity on the user agreement, the privacy policy and the ICP filing lookup
 * site, plus a back button. All four clickable views share this activity as their one click
 * listener, and onClick tells them apart by view id.
 */
package com.app.xsxpjx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.utils.NetworkStateUtil;
import com.app.xsxpjx.utils.VersionUtils;

public class GuanyuActivity extends AdBaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate from NetworkStateUtil.checkNetworkState and never refreshed while the
     * screen is open.
     */
    private boolean isNoNet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanyu1);
        isNoNet=NetworkStateUtil.checkNetworkState(this);
        initTitleUI();
        TextView mVersion = (TextView) findViewById(R.id.tv_version);
        String version= VersionUtils.getCurrVersionName(this);
        mVersion.setText("V " +version);
        findViewById(R.id.more_about).setOnClickListener(this);
        findViewById(R.id.more_invite).setOnClickListener(this);
        findViewById(R.id.tool_tv_back).setOnClickListener(this);
        findViewById(R.id.tv_beian).setOnClickListener(this);
    }




    private void initTitleUI() {
        ((TextView)findViewById(R.id.tool_bar_title)).setText("关于我们");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.more_about) {//用户协议
                // Passing the app name as the title keeps FullScreenWebActivity's toolbar visible,
                // because it hides the toolbar only when the title is null or empty.
                Intent intent = new Intent(this, FullScreenWebActivity.class);
                intent.putExtra("web", "https://docs.example/user_agreement.txt");
                intent.putExtra("title", getString(R.string.app_name));
                startActivity(intent);

        } else if (id == R.id.more_invite) {
                if (isNoNet) {
                    Intent intent = new Intent(this, FullScreenWebActivity.class);
                    intent.putExtra("web", "https://docs.example/app/privacy.txt");
                    intent.putExtra("title", getString(R.string.app_name));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, FullScreenWebActivity.class);
                    intent.putExtra("web", "https://docs.example/app/privacy.txt");
                    intent.putExtra("title", getString(R.string.app_name));
                    startActivity(intent);
                }
        } else if (id == R.id.tool_tv_back) {//返回
                    finish();
        } else if (id == R.id.tv_beian) {//备案系统
                // Unlike the other links, this one uses a fixed label as its title instead of the
                // app name.
                Intent intent = new Intent(this, FullScreenWebActivity.class);
                intent.putExtra("web", "https://beian.miit.gov.cn");
                intent.putExtra("title", "ICP备案查询系统");
                startActivity(intent);
        }

    }
}
