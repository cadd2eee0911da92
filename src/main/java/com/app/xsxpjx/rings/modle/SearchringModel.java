/*
 * Holds one ring search reply whose fields are filled in when the object is built: most Strings
 * start as empty text, every int starts at 1 except resCounter at 30, so a new object reads as a
 * populated reply rather than a blank one. The outer object carries status fields and a
 * ResponseDTO, which holds a list of MusicInfoDTO entries and a singer list with no element type;
 * each entry may carry a DiyDTO and an ImageDTO. The nested fields response, diy and image, and
 * both lists, have no initialiser and start as null. Each setter stores its argument as given, so
 * setting null replaces a default with null.
 */
package com.app.xsxpjx.rings.modle;

import java.util.List;

public class SearchringModel {


    /**
     * Returns an empty String rather than null until set, so String methods can be called on it
     * directly; passing null to the setter still makes it null.
     */
    private String code = "";
    private String resMsg = "";
    /**
     * resCounter starts at 30 rather than 0, so an object that was never filled reports 30, and a
     * caller cannot tell that default from a value that was set to 30.
     */
    private int resCounter = 30;
    private String nextPage = "";
    /**
     * Unlike the String fields, response has no initialiser and is null until setResponse runs.
     */
    private ResponseDTO response;
    private String resCode = "";
    private String message = "";
    private String oldCode = "";
    /**
     * state starts at 1 and, like resCounter, is linked to no other field, so setting code or
     * resCode does not change it.
     */
    private int state = 1;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public int getResCounter() {
        return resCounter;
    }

    public void setResCounter(int resCounter) {
        this.resCounter = resCounter;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOldCode() {
        return oldCode;
    }

    public void setOldCode(String oldCode) {
        this.oldCode = oldCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Holds the result lists; neither list is filled in, so both getters return null on a new
     * ResponseDTO.
     */
    public static class ResponseDTO {
        private List<MusicInfoDTO> musicInfo;
        /**
         * Declared as List<?>, so elements come back only as Object and nothing but null can be
         * added through this type; the setter accepts a list of any element type.
         */
        private List<?> singer_list;

        public List<MusicInfoDTO> getMusicInfo() {
            return musicInfo;
        }

        public void setMusicInfo(List<MusicInfoDTO> musicInfo) {
            this.musicInfo = musicInfo;
        }

        public List<?> getSinger_list() {
            return singer_list;
        }

        public void setSinger_list(List<?> singer_list) {
            this.singer_list = singer_list;
        }

        /**
         * One ring entry. Each int starts at 1 and each String as empty text, except url, which
         * starts as a fixed non-empty link, so an entry built without data still returns that link
         * from getUrl().
         */
        public static class MusicInfoDTO {
            private int is_np = 1;
            /**
             * diy and image have no initialiser, so they are null until set even though the fields
             * around them are filled in.
             */
            private DiyDTO diy;
            private String crbtValidity = "";
            private String ringId = "";
            private int thumb_cnt = 1;
            private String url = "http://ring.bssdlbig.kugou.com/2b566c623dec0dd0ae78add4ab00e814.mp3";
            /**
             * price and the other counters start at 1, so an entry that was never set reports
             * price 1, playtimes 1 and comment_cnt 1 rather than 0.
             */
            private int price = 1;
            private int flag = 1;
            private int playtimes = 1;
            private int collect = 1;
            private String singerName = "";
            private String tracker_url = "";
            private String ext = "";
            private int url_valid_duration = 1;
            private String filename = "";
            private int comment_cnt = 1;
            private String hash = "";
            /**
             * gotoEnable starts at 1 while gotourl, gotoName and gotoRemarks start empty, so the
             * flag does not show whether a link is present.
             */
            private int gotoEnable = 1;
            private int is_kugou = 1;
            private ImageDTO image;
            private String origin_hash = "";
            /**
             * duration is kept as text, so any arithmetic needs parsing first; Integer.parseInt on
             * the default empty text throws NumberFormatException.
             */
            private String duration = "";
            private String gotoRemarks = "";
            private int tag_type = 1;
            private int ring_mode = 1;
            private int subtype = 1;
            private int settingtimes = 1;
            private String gotoName = "";
            private String coverurl = "";
            private int tone_quality = 1;
            private String remarks = "";
            /**
             * type and subtype are separate ints, both starting at 1, and no member maps their
             * values to anything.
             */
            private int type = 1;
            private String ringName = "";
            private String ringDesc = "";
            private String gotourl = "";
            private String kg_hash = "";
            /**
             * fakeplaytimes starts at 1 like playtimes; the two are separate fields, and setting
             * one leaves the other unchanged.
             */
            private int fakeplaytimes = 1;

            public int getIs_np() {
                return is_np;
            }

            public void setIs_np(int is_np) {
                this.is_np = is_np;
            }

            public DiyDTO getDiy() {
                return diy;
            }

            public void setDiy(DiyDTO diy) {
                this.diy = diy;
            }

            public String getCrbtValidity() {
                return crbtValidity;
            }

            public void setCrbtValidity(String crbtValidity) {
                this.crbtValidity = crbtValidity;
            }

            public String getRingId() {
                return ringId;
            }

            public void setRingId(String ringId) {
                this.ringId = ringId;
            }

            public int getThumb_cnt() {
                return thumb_cnt;
            }

            public void setThumb_cnt(int thumb_cnt) {
                this.thumb_cnt = thumb_cnt;
            }

            /**
             * Returns the stored url. If setUrl was never called, this is the fixed default rather
             * than empty text, so an emptiness check does not detect a missing value.
             */
            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public int getPlaytimes() {
                return playtimes;
            }

            public void setPlaytimes(int playtimes) {
                this.playtimes = playtimes;
            }

            public int getCollect() {
                return collect;
            }

            public void setCollect(int collect) {
                this.collect = collect;
            }

            public String getSingerName() {
                return singerName;
            }

            public void setSingerName(String singerName) {
                this.singerName = singerName;
            }

            public String getTracker_url() {
                return tracker_url;
            }

            public void setTracker_url(String tracker_url) {
                this.tracker_url = tracker_url;
            }

            public String getExt() {
                return ext;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public int getUrl_valid_duration() {
                return url_valid_duration;
            }

            public void setUrl_valid_duration(int url_valid_duration) {
                this.url_valid_duration = url_valid_duration;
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

            /**
             * hash, origin_hash and kg_hash are three separate Strings, each empty until set;
             * nothing here keeps them equal or derives one from another.
             */
            public String getHash() {
                return hash;
            }

            public void setHash(String hash) {
                this.hash = hash;
            }

            public int getGotoEnable() {
                return gotoEnable;
            }

            public void setGotoEnable(int gotoEnable) {
                this.gotoEnable = gotoEnable;
            }

            public int getIs_kugou() {
                return is_kugou;
            }

            public void setIs_kugou(int is_kugou) {
                this.is_kugou = is_kugou;
            }

            public ImageDTO getImage() {
                return image;
            }

            public void setImage(ImageDTO image) {
                this.image = image;
            }

            public String getOrigin_hash() {
                return origin_hash;
            }

            public void setOrigin_hash(String origin_hash) {
                this.origin_hash = origin_hash;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getGotoRemarks() {
                return gotoRemarks;
            }

            public void setGotoRemarks(String gotoRemarks) {
                this.gotoRemarks = gotoRemarks;
            }

            public int getTag_type() {
                return tag_type;
            }

            public void setTag_type(int tag_type) {
                this.tag_type = tag_type;
            }

            public int getRing_mode() {
                return ring_mode;
            }

            public void setRing_mode(int ring_mode) {
                this.ring_mode = ring_mode;
            }

            public int getSubtype() {
                return subtype;
            }

            public void setSubtype(int subtype) {
                this.subtype = subtype;
            }

            public int getSettingtimes() {
                return settingtimes;
            }

            public void setSettingtimes(int settingtimes) {
                this.settingtimes = settingtimes;
            }

            public String getGotoName() {
                return gotoName;
            }

            public void setGotoName(String gotoName) {
                this.gotoName = gotoName;
            }

            public String getCoverurl() {
                return coverurl;
            }

            public void setCoverurl(String coverurl) {
                this.coverurl = coverurl;
            }

            public int getTone_quality() {
                return tone_quality;
            }

            public void setTone_quality(int tone_quality) {
                this.tone_quality = tone_quality;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getRingName() {
                return ringName;
            }

            public void setRingName(String ringName) {
                this.ringName = ringName;
            }

            public String getRingDesc() {
                return ringDesc;
            }

            public void setRingDesc(String ringDesc) {
                this.ringDesc = ringDesc;
            }

            public String getGotourl() {
                return gotourl;
            }

            public void setGotourl(String gotourl) {
                this.gotourl = gotourl;
            }

            public String getKg_hash() {
                return kg_hash;
            }

            public void setKg_hash(String kg_hash) {
                this.kg_hash = kg_hash;
            }

            public int getFakeplaytimes() {
                return fakeplaytimes;
            }

            public void setFakeplaytimes(int fakeplaytimes) {
                this.fakeplaytimes = fakeplaytimes;
            }

            /**
             * Has no fields or methods, so a DiyDTO carries no data beyond whether the reference
             * is null.
             */
            public static class DiyDTO {
            }

            /**
             * Image data for an entry. Every field starts as empty text except head, which starts
             * as a fixed link, so getHead() is non-empty on a new ImageDTO.
             */
            public static class ImageDTO {
                /**
                 * small is typed Object while the other image fields are Strings. Its default is
                 * an empty String, but setSmall accepts any object, so a caller must check the
                 * runtime type before casting.
                 */
                private Object small = "";
                private String big = "";
                private String hd = "";
                private String id = "";
                private String name = "";
                private String head = "https://pic.qqtn.com/up/2019-11/20191126111847770.png";

                /**
                 * Returns Object; casting the result to String works for the default but throws
                 * ClassCastException if a non-String was stored.
                 */
                public Object getSmall() {
                    return small;
                }

                public void setSmall(Object small) {
                    this.small = small;
                }

                public String getBig() {
                    return big;
                }

                public void setBig(String big) {
                    this.big = big;
                }

                public String getHd() {
                    return hd;
                }

                public void setHd(String hd) {
                    this.hd = hd;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * Returns the fixed default link until setHead replaces it.
                 */
                public String getHead() {
                    return head;
                }

                public void setHead(String head) {
                    this.head = head;
                }
            }
        }
    }
}
