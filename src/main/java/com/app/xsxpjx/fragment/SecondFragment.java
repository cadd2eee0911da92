/*
 * Builds a two-tab screen: a ViewPager shows two child fragments, a two-button RadioGroup drives
 * and mirrors the current page, and a share label opens a web page in FullScreenWebActivity. The
 * radio listener moves the pager and the page listener checks the matching button, so either
 * control keeps the other in step. Everything is built on the first onCreateView call and the
 * inflated tree is cached in rootView, so the child fragments, adapter and listeners are created
 * only once per fragment instance.
 */
package com.app.xsxpjx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.xsxpjx.R;
import com.app.xsxpjx.SplashActivity;
import com.app.xsxpjx.activity.FullScreenWebActivity;

public class SecondFragment extends Fragment {
    private View rootView;
    private String city;
    private ViewPager mFlowLayout;
    private StarFragment1 lizhiFragment;
    private MyADWebFragment1 homeFragment;
    private TextView shareTextView;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1,mRadioButton2;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_second, container, false);
            lizhiFragment = new StarFragment1();
            homeFragment = new MyADWebFragment1();

            mFlowLayout = (ViewPager) rootView.findViewById(R.id.id_content);
            mRadioGroup = rootView.findViewById(R.id.radio_shenghe);
            mRadioButton1 = rootView.findViewById(R.id.rb_1);
            mRadioButton2 = rootView.findViewById(R.id.rb_2);
            // Any checked id other than rb_1 maps to page 1. When onPageSelected checks a button,
            // this listener fires again and asks for the page that is already showing, so the
            // round trip stops there.
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    if(group.getCheckedRadioButtonId() == R.id.rb_1) {
                        mFlowLayout.setCurrentItem(0);
                    }else {
                        mFlowLayout.setCurrentItem(1);

                    }
                }
            });

            // The adapter hands out the same two instances rather than new ones. Position 0 gets
            // lizhiFragment and every other position gets homeFragment, and getCount is fixed at 2
            // to match the two radio buttons.
            mFlowLayout.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    if(position == 0) {
                        return lizhiFragment;
                    }else {
                        return homeFragment;
                    }
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });



            mFlowLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // This is the reverse of the radio listener: page 0 checks rb_1 and any other
                    // page checks rb_2, so swiping updates the tabs.
                    if(position == 0) {
                        mRadioButton1.setChecked(true);
                    }else {
                        mRadioButton2.setChecked(true);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            shareTextView = rootView.findViewById(R.id.tv_share);

            // SplashActivity.istime is read only here. Because the view is cached, a later change
            // to the flag has no effect until a new fragment instance builds its view. INVISIBLE
            // keeps the label's space in the layout.
            if(SplashActivity.istime) {
                shareTextView.setVisibility(View.VISIBLE);
            }else {
                shareTextView.setVisibility(View.INVISIBLE);
            }

            shareTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page address goes under the "web" key and a heading under "title", the
                    // same "web" key that XiaoYouXiFragment uses for its web pages.
                    Intent intent = new Intent(getActivity(), FullScreenWebActivity.class);
                    String url = "https://haokan.baidu.com/videoui/page/search?&pagefrom=https%3A%2F%2Fhaokan.baidu.com%2Fv%3Fvid%3D7112970427988295682&keyword=DeepSeek%E8%AF%84%E4%B8%AD%E5%9B%BD%E6%9C%80%E5%AE%9C%E5%B1%85%E5%9F%8E%E5%B8%82&pkg=1022340g&source=1022895z-0-1022340g&ckey=CK1458083074890";
                    intent.putExtra("web", url);
                    intent.putExtra("title", "相声小品搜索");
                    startActivity(intent);
                }
            });
        }
        return rootView;
    }
}
