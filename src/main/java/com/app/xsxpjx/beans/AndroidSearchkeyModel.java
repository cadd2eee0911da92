/*
 * Holds suggested search words. The getters walk from res to each keyword group and then to its
 * list of item strings. Any level that was never set stays null, so callers must check each step.
 */
package com.app.xsxpjx.beans;

import java.util.List;

/**
 * 搜索推荐词: {"res":{"keyword":[{"items":["..."]}]}}
 */
public class AndroidSearchkeyModel {
    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private List<KeywordBean> keyword;

        public List<KeywordBean> getKeyword() {
            return keyword;
        }

        public static class KeywordBean {
            private List<String> items;

            public List<String> getItems() {
                return items;
            }
        }
    }
}
