/*
 * Nests the programme list as result.aa, where each AaBean carries title, description, pictureUrl
 * and videoUrl strings. DataModel extends this class unchanged. The zaoan.txt asset content
 * therefore uses the same getResult().getAa() chain as any other input of this shape.
 */
package com.app.xsxpjx.modle;

import java.util.List;

/**
 * Gson model of the programme lists: {"result":{"aa":[{"title","description","pictureUrl","videoUrl"}]}}.
 */
public class ModleJordan {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<AaBean> aa;

        public List<AaBean> getAa() {
            return aa;
        }

        public static class AaBean {
            private String title;
            private String description;
            private String pictureUrl;
            private String videoUrl;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }
        }
    }
}
