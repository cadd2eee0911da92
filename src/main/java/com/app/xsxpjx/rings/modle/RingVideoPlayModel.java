/*
 * Mutable holder for a single result. An envelope with paging value, code, counter and message
 * wraps a ResponseDTO with url, backup_url and url_valid_duration, all read and written through
 * plain getters and setters with no checks.
 */
package com.app.xsxpjx.rings.modle;

public class RingVideoPlayModel {
    

    /**
     * nextPage is Object here, String in RingVideoFenleiDetailModel and int in RingSearchPicModel,
     * so shared paging code must handle each type separately.
     */
    private Object nextPage;
    private ResponseDTO response;

    public Object getNextPage() {
        return nextPage;
    }

    public void setNextPage(Object nextPage) {
        this.nextPage = nextPage;
    }

    public ResponseDTO getResponse() {
        return response;
    }

    public void setResponse(ResponseDTO response) {
        this.response = response;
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

    private String resCode;
    private Object resCounter;
    private String resMsg;

    public static class ResponseDTO {
        private String url;
        private String backup_url;
        /**
         * An int defaulting to 0. Nothing here checks that url or backup_url is non-null, or keeps
         * this value in step with the same-named field in VideoListDTO.
         */
        private int url_valid_duration;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBackup_url() {
            return backup_url;
        }

        public void setBackup_url(String backup_url) {
            this.backup_url = backup_url;
        }

        public int getUrl_valid_duration() {
            return url_valid_duration;
        }

        public void setUrl_valid_duration(int url_valid_duration) {
            this.url_valid_duration = url_valid_duration;
        }
    }
}
