/*
 * Holds a parsed search or tag result: data wraps a list of items, each with a video URL, a title
 * and a cover image URL. With private fields, getters only and no constructors, the fields can
 * only be set by reflection, as a JSON mapper does; a missing key leaves that level null.
 */
package com.app.xsxpjx.videowallper.model;

import java.util.List;

/**
 * 动态壁纸搜索 / 标签列表结果
 */
public class VideoSearchModel1 {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String movUrl;
            private String title;
            private String imgUrl;

            public String getMovUrl() {
                return movUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
