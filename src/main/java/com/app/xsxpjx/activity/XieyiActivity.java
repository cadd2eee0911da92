/*
 * Shows one text page picked by the Constant.XIEYIKEY intent extra: an about or disclaimer text
 * from a string resource, or a privacy or user-agreement text read from assets. The toolbar shows
 * a matching title and a back button that closes the screen.
 */
package com.app.xsxpjx.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.xsxpjx.R;
import com.app.xsxpjx.utils.Constant;
import com.app.xsxpjx.utils.TimeControlUtils;

public class XieyiActivity extends AdBaseActivity implements View.OnClickListener {

    ViewGroup bannerContainer;
    private String xieyikey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is read before initUI runs, because initUI branches on it.
        xieyikey=getIntent().getStringExtra(Constant.XIEYIKEY);
        setContentView(R.layout.activity_xieyi);
        initUI();
    }

    private void initUI() {
        TextView tool_tv_back= findViewById(R.id.tool_tv_back);
        TextView xiexitv= findViewById(R.id.xiexitv);
        tool_tv_back.setVisibility(View.VISIBLE);
        tool_tv_back.setOnClickListener(this);
        TextView tool_bar_title=findViewById(R.id.tool_bar_title);
        tool_bar_title.setVisibility(View.VISIBLE);
        // Recognized keys are "GuanyuActivity", "yinsi" and "yonghuxieyi". Any other value leaves
        // the text and title as the layout defines them. A missing extra makes xieyikey null, and
        // this call throws.
        if (xieyikey.equals("GuanyuActivity")){//关于
            xiexitv.setText(R.string.mianzesm);
            tool_bar_title.setText("关于我们/免责声明");
        }else if (xieyikey.equals("yinsi")){//隐私条款
            String yinsizc=  TimeControlUtils.readAssets(this,"yinsi.txt");
            xiexitv.setText(yinsizc);
            tool_bar_title.setText("应用详情");
        }else if (xieyikey.equals("yonghuxieyi")){//用户协议
            String yhxieyi=  TimeControlUtils.readAssets(this,"yonghuxieyi.txt");
            xiexitv.setText(yhxieyi);
            tool_bar_title.setText("应用详情");
        }

    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==R.id.tool_tv_back){//返回
            this.finish();
        }

    }

}
