/*
 * Keeps one lazily built AsyncHttpClient whose get(Context, url, params, handler) passes the URL
 * through url(); url() rewrites an absolute http or https address onto the xsxpjx.server base when
 * that property is set, and leaves it as given otherwise.
 */
package com.app.xsxpjx.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 全局 AsyncHttpClient。系统属性 xsxpjx.server 设为基地址时，http(s)://HOST/PATH?Q 改发到 BASE/HOST/PATH?Q
 */
public class AsyncHttpClientUtil {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AsyncHttpClient client;

    public static AsyncHttpClient getInstance() {
        if (client == null) {
            client = new AsyncHttpClient() {
                @Override
                public RequestHandle get(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
                    return super.get(context, url(url), params, responseHandler);
                }
            };
        }
        return client;
    }

    /**
     * 按 xsxpjx.server 改写地址；未设置时原样返回
     */
    public static String url(String url) {
        String base = System.getProperty("xsxpjx.server");
        if (url == null || base == null || base.isEmpty()) {
            return url;
        }
        // Strips one trailing slash, so a base of "B/" or "B" both give "B/host/path".
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String u = url.trim();
        // An address already under the base comes back as it is, so rewriting twice does not nest
        // the base: "B/h/p" stays "B/h/p".
        if (u.startsWith(base + "/")) {
            return u;
        }
        String lower = u.toLowerCase();
        if (lower.startsWith("http://")) {
            return base + "/" + u.substring(7);
        }
        if (lower.startsWith("https://")) {
            return base + "/" + u.substring(8);
        }
        // Any other scheme or a relative address is returned untrimmed, exactly as passed in.
        return url;
    }
}
