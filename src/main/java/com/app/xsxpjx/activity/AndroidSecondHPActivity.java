/*
 * Two-tab screen whose pages are androidbzhpZXFragment and androidbzhpZRFragment, both built from
 * the "toyxiangid" intent extra. A ViewPager holds the pages and a radio group mirrors them.
 * Checking rb_1 shows page 0 and any other button shows page 1, while swiping to a page checks the
 * matching button. The share view keeps its layout state and does nothing on click, and the back
 * button closes the screen.
 */
package com.app.xsxpjx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.xsxpjx.R;
import com.app.xsxpjx.fragment.androidbzhpZRFragment;
import com.app.xsxpjx.fragment.androidbzhpZXFragment;

public class AndroidSecondHPActivity extends AdBaseActivity {

    private LinearLayout ll_ad_fullscreen;
    private String mzid;
    private String order;

    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private androidbzhpZXFragment meizuzuixinfragment;
    private androidbzhpZRFragment meizuzuirefragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_post_meizu);
        ll_ad_fullscreen=findViewById(R.id.ll_ad_fullscreen);
        Intent intent = getIntent();
        mzid = intent.getStringExtra("toyxiangid");
        order = intent.getStringExtra("order");
        // Both fragments are created once here and returned from getItem; page 0 is the ZX
        // fragment and page 1 the ZR fragment.
        meizuzuixinfragment = androidbzhpZXFragment.newInstance(mzid);
        meizuzuirefragment = androidbzhpZRFragment.newInstance(mzid);
        mViewPager = (ViewPager) findViewById(R.id.id_content);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_shenghe);
        mRadioButton1 = (RadioButton) findViewById(R.id.rb_1);
        mRadioButton2 = (RadioButton) findViewById(R.id.rb_2);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than rb_1 leads to page 1, so only two pages are reachable from
                // the group.
                if (group.getCheckedRadioButtonId() == R.id.rb_1) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(1);
                }
            }
        });

        // The page count of 2 matches the two fragments and the two radio targets.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return meizuzuixinfragment;
                } else {
                    return meizuzuirefragment;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

        });


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
//position页面的索引
            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button fires onCheckedChanged, which asks for the page already shown,
                // so tabs and pages stay in step.
                if (position == 0) {
                    mRadioButton1.setChecked(true);
                } else {
                    mRadioButton2.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });


        // Visibility, text and icon are left as the layout defines them, and the click handler
        // below is empty.
        TextView tv_share = findViewById(R.id.tv_share);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen.
                finish();
            }
        });

    }


}
