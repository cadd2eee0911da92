/*
 * Shows a WebView that loads the adurl from the shared SplashModle as soon as the view is created,
 * with JavaScript and DOM storage turned on. A plain WebViewClient makes links open inside this
 * view. onDestroyView destroys the WebView before the fragment's view is released.
 */
package com.app.xsxpjx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.app.xsxpjx.R;
import com.app.xsxpjx.modle.SplashModle;

/**
 * 首页第二页：打开配置中的网页 (SplashModle adurl)
 */
public class MyADWebFragment1 extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_webad, container, false);
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(SplashModle.getSplashModle().getAdurl());
        return view;
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }
}
