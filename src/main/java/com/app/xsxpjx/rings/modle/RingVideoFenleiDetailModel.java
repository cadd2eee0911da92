/*
 * Mutable holder for a nested result. An envelope with paging, code, counter and message wraps a
 * ResponseDTO that carries a from string, a CinfoDTO made only of String fields, and a video_list
 * of VideoListDTO entries. Each entry holds an AccountDTO with its MicInfoDTO. Every class has
 * only the default constructor and plain getter/setter pairs with no checks, and unset references
 * stay null while unset ints stay 0. The AccountDTO and MicInfoDTO here are separate types from
 * the same-named nested classes in RingSearchPicModel. Even though their members match, objects
 * cannot be passed between the two models without copying field by field.
 */
package com.app.xsxpjx.rings.modle;

import java.util.List;

public class RingVideoFenleiDetailModel {
    
    /**
     * A String here, unlike the int in RingSearchPicModel. A caller needing a number must parse
     * it, and null means it was never set.
     */
    private String nextPage;
    private String resCode;
    /**
     * Object-typed as in the other models, so the runtime type must be checked with instanceof
     * before any cast.
     */
    private Object resCounter;
    private String resMsg;
    /**
     * Null until setResponse is called. Reading cinfo or video_list through it on a fresh instance
     * throws NullPointerException.
     */
    private ResponseDTO response;

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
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
        private String from;
        /**
         * Null until setCinfo is called. Nothing ties it to video_list, so a response can hold
         * either one without the other.
         */
        private CinfoDTO cinfo;

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        /**
         * The getter returns and the setter stores this exact reference, so the list is shared
         * with whoever passed or fetched it. An empty list and null are different states.
         */
        private List<VideoListDTO> video_list;

        public List<VideoListDTO> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<VideoListDTO> video_list) {
            this.video_list = video_list;
        }

        public CinfoDTO getCinfo() {
            return cinfo;
        }

        public void setCinfo(CinfoDTO cinfo) {
            this.cinfo = cinfo;
        }

        /**
         * Every field is a String, including sort, id, is_del and is_up, so any numeric ordering
         * or flag test must convert the text first. Compared as strings, "10" sorts before "9"
         * because '1' is less than '9'.
         */
        public static class CinfoDTO {
            private String sort;

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            /**
             * update_time and create_time are raw Strings. No date parsing happens here, so format
             * errors surface only where callers parse them.
             */
            private String update_time;

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            private String cimg;
            /**
             * is_del and is_up are text flags and must be compared with equals, not ==, since two
             * equal strings need not be the same object.
             */
            private String is_del;
            /**
             * tag_ids is one String; splitting it into separate ids is left to the caller.
             */
            private String tag_ids;
            private String cimg_majia;
            private String cimg_icon;
            private String cname;
            private String create_time;
            private String is_up;
            /**
             * id is a String, while AccountDTO.public_id is an int, so matching the two needs a
             * conversion.
             */
            private String id;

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

        /**
         * One element of video_list. Its fields are declared in scattered places between
         * accessors, which Java allows, so regrouping them does not change behaviour.
         */
        public static class VideoListDTO {
            private String cover_url;

            private String source;


            /**
             * is_best, is_crbt and is_p are String flags, while is_like and collect_status are int
             * flags, so each check must use the type that field actually has.
             */
            private String is_best;
            /**
             * fen is stored as a String with no numeric parsing.
             */
            private String fen;

            public String getIs_crbt() {
                return is_crbt;
            }

            public void setIs_crbt(String is_crbt) {
                this.is_crbt = is_crbt;
            }

            private String is_crbt;

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            /**
             * video_url is independent of video_gif, cover_url and ring_head_url; each setter
             * updates only its own field.
             */
            private String video_url;

            public int getCollect_cnt() {
                return collect_cnt;
            }

            public void setCollect_cnt(int collect_cnt) {
                this.collect_cnt = collect_cnt;
            }

            /**
             * collect_cnt, set_cnt, like_cnt, comment_count and play_cnt are int and default to 0,
             * while share_num is a String, so a total across them needs share_num parsed first.
             */
            private int collect_cnt;

            public String getPay_ring_id() {
                return pay_ring_id;
            }

            public void setPay_ring_id(String pay_ring_id) {
                this.pay_ring_id = pay_ring_id;
            }

            public int getSet_cnt() {
                return set_cnt;
            }

            public void setSet_cnt(int set_cnt) {
                this.set_cnt = set_cnt;
            }

            /**
             * pay_ring_id is stored as given, with no format check.
             */
            private String pay_ring_id;


            private int set_cnt;

            public String getP_type() {
                return p_type;
            }

            public void setP_type(String p_type) {
                this.p_type = p_type;
            }

            private String p_type;

            public String getPublished_at() {
                return published_at;
            }

            public void setPublished_at(String published_at) {
                this.published_at = published_at;
            }

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }

            /**
             * published_at is a raw String and is never parsed as a date here.
             */
            private String published_at;
            private int is_like;

            public String getFen() {
                return fen;
            }

            public void setFen(String fen) {
                this.fen = fen;
            }

            public String getIs_best() {
                return is_best;
            }

            public void setIs_best(String is_best) {
                this.is_best = is_best;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            private String content;

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            private int comment_count;


            /**
             * white, white_nickname and white_id are three independent Strings; setting one does
             * not fill the others.
             */
            private String white;
            private String white_nickname;
            private String share_num;

            public String getWhite() {
                return white;
            }

            public void setWhite(String white) {
                this.white = white;
            }

            public String getPublisher_id() {
                return publisher_id;
            }

            public void setPublisher_id(String publisher_id) {
                this.publisher_id = publisher_id;
            }

            /**
             * publisher_id is stored apart from account.user_id, and the two can differ because
             * nothing here copies one to the other.
             */
            private String publisher_id;


            private int like_cnt;


            public int getLike_cnt() {
                return like_cnt;
            }

            public void setLike_cnt(int like_cnt) {
                this.like_cnt = like_cnt;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * status is a String here, while MicInfoDTO.status is an int.
             */
            private String status;

            public String getKg_room_id() {
                return kg_room_id;
            }

            public void setKg_room_id(String kg_room_id) {
                this.kg_room_id = kg_room_id;
            }

            /**
             * kg_room_id is a String, while MicInfoDTO.room_in_id is an int, so matching them
             * needs a conversion.
             */
            private String kg_room_id;
            /**
             * ringName uses camelCase unlike the other fields, and its accessors follow it as
             * getRingName and setRingName.
             */
            private String ringName;

            public String getRingName() {
                return ringName;
            }

            public void setRingName(String ringName) {
                this.ringName = ringName;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public int getCollect_status() {
                return collect_status;
            }

            public void setCollect_status(int collect_status) {
                this.collect_status = collect_status;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            private int collect_status;
            private String remarks;

            public int getPlay_cnt() {
                return play_cnt;
            }

            public void setPlay_cnt(int play_cnt) {
                this.play_cnt = play_cnt;
            }

            private int play_cnt;

            public String getShare_num() {
                return share_num;
            }

            public void setShare_num(String share_num) {
                this.share_num = share_num;
            }

            public String getWhite_nickname() {
                return white_nickname;
            }

            public void setWhite_nickname(String white_nickname) {
                this.white_nickname = white_nickname;
            }

            public String getIs_p() {
                return is_p;
            }

            public void setIs_p(String is_p) {
                this.is_p = is_p;
            }

            private String is_p;

            public String getWhite_id() {
                return white_id;
            }

            public void setWhite_id(String white_id) {
                this.white_id = white_id;
            }

            private String white_id;

            public AccountDTO getAccount() {
                return account;
            }

            public void setAccount(AccountDTO account) {
                this.account = account;
            }

            /**
             * Null until setAccount is called; check it before reading nickname or mic_info
             * through it.
             */
            private AccountDTO account;

            public String getRing_head_url() {
                return ring_head_url;
            }

            public void setRing_head_url(String ring_head_url) {
                this.ring_head_url = ring_head_url;
            }

            private String ring_head_url;

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            private String video_id;

            public String getVideo_gif() {
                return video_gif;
            }

            public void setVideo_gif(String video_gif) {
                this.video_gif = video_gif;
            }

            private String video_gif;

            public int getUrl_valid_duration() {
                return url_valid_duration;
            }

            public void setUrl_valid_duration(int url_valid_duration) {
                this.url_valid_duration = url_valid_duration;
            }

            /**
             * An int with no unit given in this class, so an unset value and an explicit 0 read
             * alike. RingVideoPlayModel.ResponseDTO has a field of the same name, and nothing here
             * keeps the two values in step.
             */
            private int url_valid_duration;

            public String getVideo_hash() {
                return video_hash;
            }

            public void setVideo_hash(String video_hash) {
                this.video_hash = video_hash;
            }

            /**
             * video_hash is a raw String; it is neither computed nor checked here.
             */
            private String video_hash;

            /**
             * Has the same member set as AccountDTO in RingSearchPicModel but is a separate class,
             * so an instance of one cannot be assigned to a variable of the other.
             */
            public static class AccountDTO {
                private String background_url;
                private String created_at;
                private int is_fans;
                private int is_creator;
                private String sex;
                private String kugou_id;
                private int vip;
                private String birthday;
                private String image_url;
                private String key;
                private String signature;

                public int getPublic_id() {
                    return public_id;
                }

                public void setPublic_id(int public_id) {
                    this.public_id = public_id;
                }

                /**
                 * An int, so an unset public_id reads 0.
                 */
                private int public_id;

                public MicInfoDTO getMic_info() {
                    return mic_info;
                }

                public void setMic_info(MicInfoDTO mic_info) {
                    this.mic_info = mic_info;
                }

                /**
                 * Null until setMic_info is called, so getMic_info() results need a null check
                 * before use.
                 */
                private MicInfoDTO mic_info;

                public int getIs_fans() {
                    return is_fans;
                }

                public void setIs_fans(int is_fans) {
                    this.is_fans = is_fans;
                }

                public String getBackground_url() {
                    return background_url;
                }

                public void setBackground_url(String background_url) {
                    this.background_url = background_url;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public int getIs_creator() {
                    return is_creator;
                }

                public void setIs_creator(int is_creator) {
                    this.is_creator = is_creator;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public String getKugou_id() {
                    return kugou_id;
                }

                public void setKugou_id(String kugou_id) {
                    this.kugou_id = kugou_id;
                }

                public int getVip() {
                    return vip;
                }

                public void setVip(int vip) {
                    this.vip = vip;
                }

                public String getBirthday() {
                    return birthday;
                }

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public String getImage_url() {
                    return image_url;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getSignature() {
                    return signature;
                }

                public void setSignature(String signature) {
                    this.signature = signature;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getDan() {
                    return dan;
                }

                public void setDan(String dan) {
                    this.dan = dan;
                }

                public int getIs_noticed() {
                    return is_noticed;
                }

                public void setIs_noticed(int is_noticed) {
                    this.is_noticed = is_noticed;
                }

                /**
                 * Declared after the accessors that use them, which Java permits.
                 */
                private String user_id;
                private String nickname;
                private String dan;
                private int is_noticed;

                /**
                 * All fields are int and default to 0, so an object with no setter calls cannot be
                 * told apart from one explicitly filled with zeros.
                 */
                public static class MicInfoDTO {
                    private int is_player;
                    private int is_pwd;
                    private int room_in_id;
                    private int player_2;
                    private int player_1;
                    private int room_type;

                    public int getStatus() {
                        return status;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    private int status;


                    public int getIs_player() {
                        return is_player;
                    }

                    public void setIs_player(int is_player) {
                        this.is_player = is_player;
                    }

                    public int getIs_pwd() {
                        return is_pwd;
                    }

                    public void setIs_pwd(int is_pwd) {
                        this.is_pwd = is_pwd;
                    }

                    public int getRoom_in_id() {
                        return room_in_id;
                    }

                    public void setRoom_in_id(int room_in_id) {
                        this.room_in_id = room_in_id;
                    }

                    public int getPlayer_2() {
                        return player_2;
                    }

                    public void setPlayer_2(int player_2) {
                        this.player_2 = player_2;
                    }

                    public int getPlayer_1() {
                        return player_1;
                    }

                    public void setPlayer_1(int player_1) {
                        this.player_1 = player_1;
                    }

                    /**
                     * Returns room_type as stored; no mapping of its number is done in this class.
                     */
                    public int getRoom_type() {
                        return room_type;
                    }

                    public void setRoom_type(int room_type) {
                        this.room_type = room_type;
                    }
                }
            }
        }
    }
}
