/*
 * Holds the data list, where each entry exposes a single url string through a getter. There are no
 * setters.
 */
package com.app.xsxpjx.modle;

import java.util.List;

/**
 * 横屏高清壁纸: {"data":[{"url"}]}
 */
public class Android360Model {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
