/*
 * Nests the category list as res.category, where each CategoryBean carries an id, a name and a
 * cover string. There are only getters, so data is reached as getRes().getCategory(), and either
 * level is null when it was never set.
 */
package com.app.xsxpjx.modle;

import java.util.List;

/**
 * 壁纸分类: {"res":{"category":[{"id","name","cover"}]}}
 */
public class AndroidFLModel {
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private List<CategoryBean> category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class CategoryBean {
            private String id;
            private String name;
            private String cover;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
