/*
 * Holds one data object whose zh, en and pic strings are read through getters. getData returns
 * null when the field was never set.
 */
package com.app.xsxpjx.modle;

/**
 * 每日英语: {"data":{"zh":"...","en":"...","pic":"..."}}
 */
public class SuijiEnModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String zh;
        private String en;
        private String pic;

        public String getZh() {
            return zh;
        }

        public String getEn() {
            return en;
        }

        public String getPic() {
            return pic;
        }
    }
}
