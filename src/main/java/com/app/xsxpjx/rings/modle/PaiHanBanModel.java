/*
 * Holds one paged response as plain mutable objects, nested three levels deep. The outer envelope
 * holds a counter, a next-page value, a code and a message, and wraps a ResponseDTO. That
 * ResponseDTO's categoryList holds CategoryListDTO entries, and each of those holds a list of
 * DetailsDTO items. No method computes anything: each getter returns its field as last set and
 * each setter overwrites it, so there is no call order to keep. Ints start at 0 and most strings
 * start as the empty string, but every list, every nested object and nextPage start as null. Code
 * walking response, categoryList, details, image or diy must therefore check each step for null.
 */
package com.app.xsxpjx.rings.modle;

import java.util.List;

public class PaiHanBanModel {

    /**
     * Starts at 0, so a model that is never populated reports zero instead of failing; nothing in
     * this class ties the value to the size of categoryList or any other list.
     */
    private int resCounter=0;

    public int getResCounter() {
        return resCounter;
    }

    public void setResCounter(int resCounter) {
        this.resCounter = resCounter;
    }

    /**
     * Typed as Object and left null by default, unlike the String fields around it, so any value
     * stored here comes back unchanged and callers must test or cast it themselves; for example, a
     * String set here is returned as an Object reference to that same String.
     */
    private Object nextPage;

    public Object getNextPage() {
        return nextPage;
    }

    public void setNextPage(Object nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Null until setResponse is called, so calling getResponse().getCategoryList() on a fresh
     * model throws NullPointerException.
     */
    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public void setResponse(ResponseDTO response) {
        this.response = response;
    }

    /**
     * Starts as the empty string, so getResCode returns "" rather than null until it is set;
     * setResCode(null) still stores null, because the setter does no checking.
     */
    private String resCode="";

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    private String resMsg="";

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    /**
     * A static nested class, so it can be created without an enclosing PaiHanBanModel and holds no
     * reference to one.
     */
    public static class ResponseDTO {
        /**
         * Null by default rather than an empty list, so an absent list and an empty one can be
         * told apart, and callers that iterate must guard against null.
         */
        private List<CategoryListDTO> categoryList;

        public List<CategoryListDTO> getCategoryList() {
            return categoryList;
        }

        /**
         * Stores the caller's list object itself, not a copy, so adds or removes made later on
         * that list are seen through getCategoryList, and changes made through the getter are seen
         * by the caller.
         */
        public void setCategoryList(List<CategoryListDTO> categoryList) {
            this.categoryList = categoryList;
        }

        /**
         * One category entry: its ints default to 0 and its strings to the empty string, while
         * details stays null until set.
         */
        public static class CategoryListDTO {
            private String topicPicUrl="";
            private String newPicUrl="";
            /**
             * ctype and ctgType are separate fields with separate accessors, so setting one leaves
             * the other at its own value.
             */
            private int ctype=0;
            private int layoutId=0;
            private String wordPicUrl="";
            private String iconUrl="";
            private int ctgType=0;
            /**
             * Independent of the flag field in DetailsDTO; each level keeps its own value.
             */
            private int flag=0;
            private String intro="";
            private String picUrl="";
            private String remarks="";
            private int ctId=0;
            private String ctName="";
            /**
             * Holds DetailsDTO entries; like categoryList, the reference is kept exactly as given
             * and starts as null.
             */
            private List<DetailsDTO> details;

            public int getLayoutId() {
                return layoutId;
            }

            public void setLayoutId(int layoutId) {
                this.layoutId = layoutId;
            }

            public String getTopicPicUrl() {
                return topicPicUrl;
            }

            public void setTopicPicUrl(String topicPicUrl) {
                this.topicPicUrl = topicPicUrl;
            }

            public String getNewPicUrl() {
                return newPicUrl;
            }

            public void setNewPicUrl(String newPicUrl) {
                this.newPicUrl = newPicUrl;
            }

            public int getCtype() {
                return ctype;
            }

            public void setCtype(int ctype) {
                this.ctype = ctype;
            }

            public int getCtgType() {
                return ctgType;
            }

            public void setCtgType(int ctgType) {
                this.ctgType = ctgType;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getWordPicUrl() {
                return wordPicUrl;
            }

            public void setWordPicUrl(String wordPicUrl) {
                this.wordPicUrl = wordPicUrl;
            }

            public int getCtId() {
                return ctId;
            }

            public void setCtId(int ctId) {
                this.ctId = ctId;
            }

            public String getCtName() {
                return ctName;
            }

            public void setCtName(String ctName) {
                this.ctName = ctName;
            }

            public List<DetailsDTO> getDetails() {
                return details;
            }

            public void setDetails(List<DetailsDTO> details) {
                this.details = details;
            }

            /**
             * One item inside a category: strings default to the empty string and ints to 0, while
             * image and diy default to null.
             */
            public static class DetailsDTO {
                private String singerName="";
                /**
                 * playtimes, comment_cnt, thumb_cnt and settingtimes are int, so no count above
                 * Integer.MAX_VALUE (2147483647) can be held in them.
                 */
                private int playtimes=0;
                private ImageDTO image;
                private String gotoName="";
                /**
                 * Underscored fields keep the underscore in their accessor names, as in
                 * getRing_mode. The bean property name derived from that getter is therefore
                 * ring_mode, and renaming either the field or the accessor changes what a
                 * name-matching mapper would pair.
                 */
                private int ring_mode=0;
                private int tone_quality=0;
                /**
                 * Kept as a String, not a number, so any arithmetic needs parsing by the caller;
                 * the empty-string default makes Integer.parseInt throw NumberFormatException.
                 */
                private String duration="";
                private int is_np=0;
                private String ringId="";
                private int gotoEnable=0;
                private String crbtValidity="";
                private int collect=0;
                private String filename="";
                private int comment_cnt=0;
                private int url_valid_duration=0;
                private int type=0;
                private DiyDTO diy;
                private String ringDesc="";
                private int settingtimes=0;
                private String ringName="";
                private String hash="";
                /**
                 * price is a String here but an int in PopuBanModel's MusicInfoDTO, so values
                 * moved between the two models need converting.
                 */
                private String price="";
                private int flag=0;
                private String remarks="";
                private String gotourl="";
                private int thumb_cnt=0;
                private String gotoRemarks="";
                private String url="";
                private String coverurl="";
                private int subtype=0;
                private String ext="";
                private String tracker_url="";


                public String getSingerName() {
                    return singerName;
                }

                public void setSingerName(String singerName) {
                    this.singerName = singerName;
                }

                public int getPlaytimes() {
                    return playtimes;
                }

                public void setPlaytimes(int playtimes) {
                    this.playtimes = playtimes;
                }

                public ImageDTO getImage() {
                    return image;
                }

                public void setImage(ImageDTO image) {
                    this.image = image;
                }

                public String getGotoName() {
                    return gotoName;
                }

                public void setGotoName(String gotoName) {
                    this.gotoName = gotoName;
                }

                public int getRing_mode() {
                    return ring_mode;
                }

                public void setRing_mode(int ring_mode) {
                    this.ring_mode = ring_mode;
                }

                public int getTone_quality() {
                    return tone_quality;
                }

                public void setTone_quality(int tone_quality) {
                    this.tone_quality = tone_quality;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public int getIs_np() {
                    return is_np;
                }

                public void setIs_np(int is_np) {
                    this.is_np = is_np;
                }

                public String getRingId() {
                    return ringId;
                }

                public void setRingId(String ringId) {
                    this.ringId = ringId;
                }

                public int getGotoEnable() {
                    return gotoEnable;
                }

                public void setGotoEnable(int gotoEnable) {
                    this.gotoEnable = gotoEnable;
                }

                public String getCrbtValidity() {
                    return crbtValidity;
                }

                public void setCrbtValidity(String crbtValidity) {
                    this.crbtValidity = crbtValidity;
                }

                public int getCollect() {
                    return collect;
                }

                public void setCollect(int collect) {
                    this.collect = collect;
                }

                public String getFilename() {
                    return filename;
                }

                public void setFilename(String filename) {
                    this.filename = filename;
                }

                public int getComment_cnt() {
                    return comment_cnt;
                }

                public void setComment_cnt(int comment_cnt) {
                    this.comment_cnt = comment_cnt;
                }

                public int getUrl_valid_duration() {
                    return url_valid_duration;
                }

                public void setUrl_valid_duration(int url_valid_duration) {
                    this.url_valid_duration = url_valid_duration;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public DiyDTO getDiy() {
                    return diy;
                }

                public void setDiy(DiyDTO diy) {
                    this.diy = diy;
                }

                public String getRingDesc() {
                    return ringDesc;
                }

                public void setRingDesc(String ringDesc) {
                    this.ringDesc = ringDesc;
                }

                public int getSettingtimes() {
                    return settingtimes;
                }

                public void setSettingtimes(int settingtimes) {
                    this.settingtimes = settingtimes;
                }

                public String getRingName() {
                    return ringName;
                }

                public void setRingName(String ringName) {
                    this.ringName = ringName;
                }

                public String getHash() {
                    return hash;
                }

                public void setHash(String hash) {
                    this.hash = hash;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public int getFlag() {
                    return flag;
                }

                public void setFlag(int flag) {
                    this.flag = flag;
                }

                public String getRemarks() {
                    return remarks;
                }

                public void setRemarks(String remarks) {
                    this.remarks = remarks;
                }

                public String getGotourl() {
                    return gotourl;
                }

                public void setGotourl(String gotourl) {
                    this.gotourl = gotourl;
                }

                public int getThumb_cnt() {
                    return thumb_cnt;
                }

                public void setThumb_cnt(int thumb_cnt) {
                    this.thumb_cnt = thumb_cnt;
                }

                public String getGotoRemarks() {
                    return gotoRemarks;
                }

                public void setGotoRemarks(String gotoRemarks) {
                    this.gotoRemarks = gotoRemarks;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getCoverurl() {
                    return coverurl;
                }

                public void setCoverurl(String coverurl) {
                    this.coverurl = coverurl;
                }

                public int getSubtype() {
                    return subtype;
                }

                public void setSubtype(int subtype) {
                    this.subtype = subtype;
                }

                public String getExt() {
                    return ext;
                }

                public void setExt(String ext) {
                    this.ext = ext;
                }

                public String getTracker_url() {
                    return tracker_url;
                }

                public void setTracker_url(String tracker_url) {
                    this.tracker_url = tracker_url;
                }

                /**
                 * Declares no fields or methods, so an instance carries no data; a DetailsDTO can
                 * only show whether an image is present (non-null) or absent (null).
                 */
                public static class ImageDTO {
                }

                /**
                 * Also declares no members, so getDiy returns either null or an instance that
                 * holds nothing.
                 */
                public static class DiyDTO {
                }
            }
        }
    }
}
