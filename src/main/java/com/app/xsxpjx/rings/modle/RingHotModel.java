/*
 * Holds a response whose ResponseDTO carries two lists. The first is a list of KeywordListDTO
 * entries, each with keyword text, an is_hot int, a goto_id string and a goto_type int. The second
 * is a plain list of strings. Both are wrapped in the same nextPage, resCode, resCounter and
 * resMsg envelope as the other models, and the class has only fields, getters and setters, with no
 * logic or call order.
 */
package com.app.xsxpjx.rings.modle;

import java.util.List;

public class RingHotModel {


    /**
     * No field in this class has an initializer, so unlike the other two models, nextPage,
     * resCode, resMsg and the KeywordListDTO strings start as null rather than ""; resCounter and
     * the ints start at Java's default of 0.
     */
    private String nextPage;

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public void setResponse(ResponseDTO response) {
        this.response = response;
    }

    private String resCode;

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    private int resCounter;

    public int getResCounter() {
        return resCounter;
    }

    public void setResCounter(int resCounter) {
        this.resCounter = resCounter;
    }

    private String resMsg;

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public static class ResponseDTO {
        private List<KeywordListDTO> keyword_list;
        /**
         * Holds bare strings, unlike keyword_list, whose entries are objects; both lists start as
         * null and are stored as given, not copied.
         */
        private List<String> special_keyword_list;

        public List<KeywordListDTO> getKeyword_list() {
            return keyword_list;
        }

        public void setKeyword_list(List<KeywordListDTO> keyword_list) {
            this.keyword_list = keyword_list;
        }

        public List<String> getSpecial_keyword_list() {
            return special_keyword_list;
        }

        public void setSpecial_keyword_list(List<String> special_keyword_list) {
            this.special_keyword_list = special_keyword_list;
        }

        public static class KeywordListDTO {
            private int is_hot;
            private String goto_id;
            private String keyword;
            private int goto_type;

            public int getIs_hot() {
                return is_hot;
            }

            public void setIs_hot(int is_hot) {
                this.is_hot = is_hot;
            }

            public String getGoto_id() {
                return goto_id;
            }

            public void setGoto_id(String goto_id) {
                this.goto_id = goto_id;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public int getGoto_type() {
                return goto_type;
            }

            public void setGoto_type(int goto_type) {
                this.goto_type = goto_type;
            }
        }
    }
}
