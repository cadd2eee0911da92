/*
 * Sets up the main screen as a bottom tab bar of five fragments. Each tab has a text label and an
 * icon that switches between a normal and a selected drawable. The tab host must be set up with
 * the fragment manager and the content container before any tab is added. Fragments are given by
 * class, so the host creates each one when its tab is chosen.
 */
package com.app.xsxpjx;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTabHost;

import com.app.xsxpjx.activity.AdBaseActivity;
import com.app.xsxpjx.fragment.Android360HPFragment;
import com.app.xsxpjx.fragment.AndroidFenleiFragment;
import com.app.xsxpjx.fragment.AndroidFenleiHPFragment;
import com.app.xsxpjx.fragment.PersonalFragment;
import com.app.xsxpjx.fragment.SecondFragment;
import com.app.xsxpjx.utils.ReViewUtil;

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
        mTabHost.addTab(mTabHost.newTabSpec("bz").setIndicator(getView("壁纸", R.drawable.bottom_icon_community_n, R.drawable.bottom_icon_community_s)),
                AndroidFenleiFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("hp").setIndicator(getView("横屏壁纸", R.drawable.bottom_icon_bell_n, R.drawable.bottom_icon_bell_s)),
                AndroidFenleiHPFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("gq").setIndicator(getView("高清壁纸", R.drawable.bottom_icon_bell_n, R.drawable.bottom_icon_bell_s)),
                Android360HPFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("mine").setIndicator(getView("我的", R.drawable.bottom_icon_mine_n, R.drawable.bottom_icon_mine_s)),
                PersonalFragment.class, null);
        ReViewUtil.ReViewNum(this);
    }

    private View getView(String text, int normal, int selected) {
        // Inflated without a parent; the tab host attaches it as the indicator.
        View view = getLayoutInflater().inflate(R.layout.home_tabs_layout, null);
        ((TextView) view.findViewById(R.id.tv_tabs_home)).setText(text);
        StateListDrawable icon = new StateListDrawable();
        // The selected state goes in before the empty state set because StateListDrawable uses the
        // first entry that matches, and an empty set matches every state; in the other order the
        // selected icon would never show.
        icon.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(this, selected));
        icon.addState(new int[]{}, ContextCompat.getDrawable(this, normal));
        ((ImageView) view.findViewById(R.id.img)).setImageDrawable(icon);
        return view;
    }
}
