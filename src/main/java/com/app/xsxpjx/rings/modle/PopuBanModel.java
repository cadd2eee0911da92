/*
 * Holds a paged response as plain mutable objects. The envelope carries nextPage, resCode,
 * resCounter and resMsg, and its ResponseDTO carries counters, an image string, a name, an intro
 * and a musicInfo list of MusicInfoDTO items. Each of those items has its own nested ImageDTO and
 * DiyDTO. There are only fields, getters and setters, so values read back exactly as last written
 * and no call order matters. Most strings and ints start as "" and 0, while musicInfo, diy, image
 * and all ImageDTO fields except head start as null.
 */
package com.app.xsxpjx.rings.modle;

import java.util.List;

public class PopuBanModel {


    /**
     * Unlike PaiHanBanModel, where nextPage is an Object left null, here it is a String starting
     * as the empty string, so code written against one model's nextPage must change to compile
     * against the other.
     */
    private String nextPage="";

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

    private String resCode="";

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    /**
     * Starts at 0; nothing in this class relates it to the size of musicInfo.
     */
    private int resCounter=0;

    public int getResCounter() {
        return resCounter;
    }

    public void setResCounter(int resCounter) {
        this.resCounter = resCounter;
    }

    private String resMsg="";

    public String getResMsg() {
        return resMsg;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    /**
     * A static nested class, so it can be built on its own and holds no link to the enclosing
     * envelope.
     */
    public static class ResponseDTO {
        private int share_times=0;
        private int play_times=0;
        /**
         * This image is a plain String, while each MusicInfoDTO's image is an ImageDTO object; the
         * two are unrelated fields.
         */
        private String image="";
        /**
         * Stored as an int rather than a boolean, so any integer can be set; the class itself
         * gives no meaning to particular values.
         */
        private int is_favorite=0;
        private int collect_times=0;
        private String name="";
        private String intro="";
        /**
         * Null until set, and the setter keeps the caller's list rather than a copy, so later
         * changes to that list show through getMusicInfo.
         */
        private List<MusicInfoDTO> musicInfo;

        public int getShare_times() {
            return share_times;
        }

        public void setShare_times(int share_times) {
            this.share_times = share_times;
        }

        public int getPlay_times() {
            return play_times;
        }

        public void setPlay_times(int play_times) {
            this.play_times = play_times;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public int getCollect_times() {
            return collect_times;
        }

        public void setCollect_times(int collect_times) {
            this.collect_times = collect_times;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public List<MusicInfoDTO> getMusicInfo() {
            return musicInfo;
        }

        public void setMusicInfo(List<MusicInfoDTO> musicInfo) {
            this.musicInfo = musicInfo;
        }

        /**
         * An item record close to PaiHanBanModel's DetailsDTO but not the same type. Here price is
         * an int, and hotOrNew is present. Meanwhile filename, collect, comment_cnt, thumb_cnt and
         * coverurl are absent, so items cannot be passed between the two models without mapping.
         */
        public static class MusicInfoDTO {
            private int is_np=0;
            private DiyDTO diy;
            private String gotourl="";
            private String crbtValidity="";
            private int gotoEnable=0;
            private int settingtimes=0;
            private int tone_quality=0;
            private int url_valid_duration=0;
            private String url="";
            private String tracker_url="";
            private String gotoRemarks="";
            private String remarks="";
            /**
             * Null by default, so getImage().getHead() on a fresh item throws NullPointerException
             * even though head itself has a default.
             */
            private ImageDTO image;
            /**
             * An int here but a String in DetailsDTO, so a caller copying between the two must
             * convert; for example, Integer.parseInt on a DetailsDTO price of "" throws
             * NumberFormatException.
             */
            private int price=0;
            private String duration="";
            private int flag=0;
            private int playtimes=0;
            private String hash="";
            private int subtype=0;
            private String singerName="";
            private String gotoName="";
            private String ringName="";
            /**
             * A plain int starting at 0; the class does not restrict it to any set of values.
             */
            private int hotOrNew=0;
            private String ext="";
            private int type=0;
            private String ringId="";
            private String ringDesc="";
            private int ring_mode=0;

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

            public String getGotourl() {
                return gotourl;
            }

            public void setGotourl(String gotourl) {
                this.gotourl = gotourl;
            }

            public String getCrbtValidity() {
                return crbtValidity;
            }

            public void setCrbtValidity(String crbtValidity) {
                this.crbtValidity = crbtValidity;
            }

            public int getGotoEnable() {
                return gotoEnable;
            }

            public void setGotoEnable(int gotoEnable) {
                this.gotoEnable = gotoEnable;
            }

            public int getSettingtimes() {
                return settingtimes;
            }

            public void setSettingtimes(int settingtimes) {
                this.settingtimes = settingtimes;
            }

            public int getTone_quality() {
                return tone_quality;
            }

            public void setTone_quality(int tone_quality) {
                this.tone_quality = tone_quality;
            }

            public int getUrl_valid_duration() {
                return url_valid_duration;
            }

            public void setUrl_valid_duration(int url_valid_duration) {
                this.url_valid_duration = url_valid_duration;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTracker_url() {
                return tracker_url;
            }

            public void setTracker_url(String tracker_url) {
                this.tracker_url = tracker_url;
            }

            public String getGotoRemarks() {
                return gotoRemarks;
            }

            public void setGotoRemarks(String gotoRemarks) {
                this.gotoRemarks = gotoRemarks;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public ImageDTO getImage() {
                return image;
            }

            public void setImage(ImageDTO image) {
                this.image = image;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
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

            public String getHash() {
                return hash;
            }

            public void setHash(String hash) {
                this.hash = hash;
            }

            public int getSubtype() {
                return subtype;
            }

            public void setSubtype(int subtype) {
                this.subtype = subtype;
            }

            public String getSingerName() {
                return singerName;
            }

            public void setSingerName(String singerName) {
                this.singerName = singerName;
            }

            public String getGotoName() {
                return gotoName;
            }

            public void setGotoName(String gotoName) {
                this.gotoName = gotoName;
            }

            public String getRingName() {
                return ringName;
            }

            public void setRingName(String ringName) {
                this.ringName = ringName;
            }

            public int getHotOrNew() {
                return hotOrNew;
            }

            public void setHotOrNew(int hotOrNew) {
                this.hotOrNew = hotOrNew;
            }

            public String getExt() {
                return ext;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getRingId() {
                return ringId;
            }

            public void setRingId(String ringId) {
                this.ringId = ringId;
            }

            public String getRingDesc() {
                return ringDesc;
            }

            public void setRingDesc(String ringDesc) {
                this.ringDesc = ringDesc;
            }

            public int getRing_mode() {
                return ring_mode;
            }

            public void setRing_mode(int ring_mode) {
                this.ring_mode = ring_mode;
            }

            /**
             * Declares no members, so diy is either null or an instance holding nothing.
             */
            public static class DiyDTO {
            }

            /**
             * Unlike the empty ImageDTO in PaiHanBanModel, this one carries fields, and only head
             * has a non-null default.
             */
            public static class ImageDTO {
                /**
                 * small and hd are typed Object while big, id and name are String, so whatever is
                 * stored in small or hd comes back uncast and the caller must check its runtime
                 * type.
                 */
                private Object small;
                private String big;
                private Object hd;
                private String id;
                private String name;
                /**
                 * Starts as a fixed image address string, so an ImageDTO whose head is never set
                 * still returns a non-empty value; setHead(null) replaces that default with null.
                 */
                private String head="https://pic.qqtn.com/up/2019-11/20191126111847770.png";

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

                public Object getHd() {
                    return hd;
                }

                public void setHd(Object hd) {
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
