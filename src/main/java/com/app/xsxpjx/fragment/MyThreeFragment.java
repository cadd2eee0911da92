package com.app.xsxpjx.fragment;

/** 我的页（ContantActivity 中单独承载的 PersonalFragment） */
public class MyThreeFragment extends PersonalFragment {
}
