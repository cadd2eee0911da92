/*
 * Nests the wallpaper list as res.vertical, with entries carrying id, thumb and wp strings.
 * AndroidSearchSPModel extends this class unchanged, so search results are read through the same
 * getter chain.
 */
package com.app.xsxpjx.modle;

import java.util.List;

/**
 * 分类壁纸列表: {"res":{"vertical":[{"id","thumb","wp"}]}}
 */
public class AndroidBZModel {
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private List<VerticalBean> vertical;

        public List<VerticalBean> getVertical() {
            return vertical;
        }

        public static class VerticalBean {
            private String id;
            private String thumb;
            private String wp;

            public String getId() {
                return id;
            }

            public String getThumb() {
                return thumb;
            }

            public String getWp() {
                return wp;
            }
        }
    }
}
