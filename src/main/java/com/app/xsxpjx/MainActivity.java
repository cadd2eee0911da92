package com.app.xsxpjx;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTabHost;

import com.app.xsxpjx.activity.AdBaseActivity;
import com.app.xsxpjx.fragment.SecondFragment;

/**
 * 主界面：底部标签页
 */
public class MainActivity extends AdBaseActivity {
    private FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.addTab(mTabHost.newTabSpec("home").setIndicator(getView("首页", R.drawable.bottom_icon_home_n, R.drawable.bottom_icon_home_s)),
                SecondFragment.class, null);
    }

    private View getView(String text, int normal, int selected) {
        View view = getLayoutInflater().inflate(R.layout.home_tabs_layout, null);
        ((TextView) view.findViewById(R.id.tv_tabs_home)).setText(text);
        StateListDrawable icon = new StateListDrawable();
        icon.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(this, selected));
        icon.addState(new int[]{}, ContextCompat.getDrawable(this, normal));
        ((ImageView) view.findViewById(R.id.img)).setImageDrawable(icon);
        return view;
    }
}
