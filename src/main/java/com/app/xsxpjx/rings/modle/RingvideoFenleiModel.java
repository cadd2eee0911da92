/*
 * Holds one category-list reply in three nested levels: the outer object carries status fields and
 * a ResponseDTO, and the ResponseDTO holds the list of CategoryListDTO entries. Each setter stores
 * its argument as given, and each getter returns it unchanged, with no constructor logic,
 * validation or conversion. Every field is a reference type, so every value starts as null until a
 * setter runs. To reach an entry, a caller goes through getResponse(), then getCategory_list(),
 * then indexes the list, and any of those levels is null if it was never set.
 */
package com.app.xsxpjx.rings.modle;

import java.util.List;

public class RingvideoFenleiModel {


    /**
     * Typed as Object, so whatever was stored comes back with no cast or check, and callers must
     * test its runtime type themselves.
     */
    private Object nextPage;
    private String resCode;
    private Object resCounter;
    private String resMsg;
    private ResponseDTO response;

    public Object getNextPage() {
        return nextPage;
    }

    public void setNextPage(Object nextPage) {
        this.nextPage = nextPage;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public Object getResCounter() {
        return resCounter;
    }

    public void setResCounter(Object resCounter) {
        this.resCounter = resCounter;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public ResponseDTO getResponse() {
        return response;
    }

    public void setResponse(ResponseDTO response) {
        this.response = response;
    }

    public static class ResponseDTO {
        private List<CategoryListDTO> category_list;

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this object's contents.
         */
        public List<CategoryListDTO> getCategory_list() {
            return category_list;
        }

        public void setCategory_list(List<CategoryListDTO> category_list) {
            this.category_list = category_list;
        }

        /**
         * One category entry with eleven String fields, including the ones whose names suggest an
         * order, flags or times. Ordering by sort or checking is_del and is_up needs the caller to
         * parse the text first; compared as text, "10" sorts before "9".
         */
        public static class CategoryListDTO {
            private String cimg;
            private String sort;
            private String update_time;
            private String is_del;
            /**
             * tag_ids is one String, not a list, and nothing here splits it into separate ids.
             */
            private String tag_ids;
            private String cimg_majia;
            private String cimg_icon;
            private String cname;
            private String create_time;
            private String is_up;
            private String id;

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getCimg() {
                return cimg;
            }

            public void setCimg(String cimg) {
                this.cimg = cimg;
            }

            public String getIs_del() {
                return is_del;
            }

            public void setIs_del(String is_del) {
                this.is_del = is_del;
            }

            public String getTag_ids() {
                return tag_ids;
            }

            public void setTag_ids(String tag_ids) {
                this.tag_ids = tag_ids;
            }

            public String getCimg_majia() {
                return cimg_majia;
            }

            public void setCimg_majia(String cimg_majia) {
                this.cimg_majia = cimg_majia;
            }

            public String getCimg_icon() {
                return cimg_icon;
            }

            public void setCimg_icon(String cimg_icon) {
                this.cimg_icon = cimg_icon;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getIs_up() {
                return is_up;
            }

            public void setIs_up(String is_up) {
                this.is_up = is_up;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
