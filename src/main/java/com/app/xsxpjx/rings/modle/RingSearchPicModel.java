/*
 * Mutable holder for a nested result. An envelope with a paging value, result code, counter and
 * message wraps a ResponseDTO. Its image_list holds ImageListDTO entries, and each entry points to
 * an AccountDTO, which in turn points to a MicInfoDTO. Every class has only the default
 * constructor and getter/setter pairs that read or write one field with no checks, so data enters
 * only through setters and leaves through getters. No state is shared between instances and no
 * call order is required. A field that was never set reads null if it is a reference and 0 if it
 * is an int.
 */
package com.app.xsxpjx.rings.modle;

import java.util.List;

public class RingSearchPicModel {
    
    /**
     * As an int, nextPage reads 0 both when it was set to 0 and when it was never set, so callers
     * cannot tell an absent page value from page zero. The sibling models in this package type the
     * same field as String or Object, so shared paging code cannot treat the three alike.
     */
    private int nextPage;
    private String resCode;
    /**
     * Declared as Object, so a caller must test the runtime type with instanceof before casting. A
     * wrong cast throws ClassCastException at the caller, not here.
     */
    private Object resCounter;
    private String resMsg;
    /**
     * Null until setResponse is called, so getResponse().getImage_list() throws
     * NullPointerException on a fresh instance; check each level before going deeper.
     */
    private ResponseDTO response;

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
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

    /**
     * Static nested class, so it can be created and set on the envelope without any enclosing
     * RingSearchPicModel instance.
     */
    public static class ResponseDTO {
        /**
         * The getter returns this same list reference and the setter stores the passed list as is,
         * so changes made through either side are seen by every holder of the reference. Null
         * means no list was set, which is a different state from an empty list.
         */
        private List<ImageListDTO> image_list;

        public List<ImageListDTO> getImage_list() {
            return image_list;
        }

        public void setImage_list(List<ImageListDTO> image_list) {
            this.image_list = image_list;
        }

        /**
         * One element of image_list. Its counters are mostly int, but share_cnt is a String.
         * Likewise is_recommend is a String flag, while is_like, collect_status and is_mulit_cover
         * are int flags, so code that compares or adds these values must convert types itself.
         */
        public static class ImageListDTO {

            private AccountDTO account;
            private int collect_cnt;
            private int collect_status;
            private int comment_count;
            private String cover_url;
            private String create_time;
            private String image_id;
            private int is_like;

            /**
             * is_mulit_cover and mulit_cover_urls are separate fields with no link kept here:
             * setting one never changes the other, so they can disagree.
             */
            private int is_mulit_cover;
            private String is_recommend;
            private int like_cnt;
            /**
             * The wildcard type lets any List be stored but hides its element type. Callers can
             * read elements only as Object and cannot add anything but null without an unchecked
             * cast.
             */
            private List<?> mulit_cover_urls;
            private String p_type;
            private int play_cnt;
            private String remarks;
            private int set_cnt;
            /**
             * Kept as a String, so summing it with the int counters around it needs parsing first.
             * For example, Integer.parseInt("12") + like_cnt works, but text that is not a number
             * throws NumberFormatException.
             */
            private String share_cnt;

            public int getCollect_cnt() {
                return collect_cnt;
            }

            public void setCollect_cnt(int collect_cnt) {
                this.collect_cnt = collect_cnt;
            }

            public String getIs_recommend() {
                return is_recommend;
            }

            public void setIs_recommend(String is_recommend) {
                this.is_recommend = is_recommend;
            }

            public int getSet_cnt() {
                return set_cnt;
            }

            public void setSet_cnt(int set_cnt) {
                this.set_cnt = set_cnt;
            }

            public String getP_type() {
                return p_type;
            }

            public void setP_type(String p_type) {
                this.p_type = p_type;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getShare_cnt() {
                return share_cnt;
            }

            public void setShare_cnt(String share_cnt) {
                this.share_cnt = share_cnt;
            }

            public int getIs_mulit_cover() {
                return is_mulit_cover;
            }

            public void setIs_mulit_cover(int is_mulit_cover) {
                this.is_mulit_cover = is_mulit_cover;
            }

            /**
             * user_id is declared below these accessors. Java lets methods use a field declared
             * later in the class, so moving declarations has no effect on behaviour.
             */
            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            private String user_id;

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }

            /**
             * title is independent of remarks and the other text fields; each setter writes only
             * its own field.
             */
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            private String thumb_cover_url;
            private String type;

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public String getThumb_cover_url() {
                return thumb_cover_url;
            }

            public void setThumb_cover_url(String thumb_cover_url) {
                this.thumb_cover_url = thumb_cover_url;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * status here is a String, while MicInfoDTO.status is an int, so the two cannot be
             * compared without converting one of them.
             */
            private String status;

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

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getImage_id() {
                return image_id;
            }

            public void setImage_id(String image_id) {
                this.image_id = image_id;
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

            public int getPlay_cnt() {
                return play_cnt;
            }

            public void setPlay_cnt(int play_cnt) {
                this.play_cnt = play_cnt;
            }

            public AccountDTO getAccount() {
                return account;
            }

            public void setAccount(AccountDTO account) {
                this.account = account;
            }

            public List<?> getMulit_cover_urls() {
                return mulit_cover_urls;
            }

            public void setMulit_cover_urls(List<?> mulit_cover_urls) {
                this.mulit_cover_urls = mulit_cover_urls;
            }

            /**
             * Static, so an AccountDTO can be built on its own and attached with setAccount. Its
             * user_id is stored separately from ImageListDTO's own user_id, and nothing here keeps
             * the two equal.
             */
            public static class AccountDTO {

                /**
                 * public_id is an int, so an unset value and an explicit 0 read the same.
                 */
                private int public_id;
                private int is_fans;
                /**
                 * Null until setMic_info is called, so results of getMic_info() must be
                 * null-checked before reading room or player values.
                 */
                private MicInfoDTO mic_info;

                public int getPublic_id() {
                    return public_id;
                }

                public void setPublic_id(int public_id) {
                    this.public_id = public_id;
                }

                public int getIs_fans() {
                    return is_fans;
                }

                public void setIs_fans(int is_fans) {
                    this.is_fans = is_fans;
                }

                public MicInfoDTO getMic_info() {
                    return mic_info;
                }

                public void setMic_info(MicInfoDTO mic_info) {
                    this.mic_info = mic_info;
                }

                private String background_url;
                private String created_at;
                private int is_creator;
                private String sex;
                private String kugou_id;

                /**
                 * vip, is_creator, is_fans and is_noticed are int, while sex, birthday and
                 * created_at are String. Neither kind is parsed or range-checked here.
                 */
                private int vip;
                private String birthday;
                private String image_url;
                private String key;
                /**
                 * String identifiers such as key, signature and user_id are stored exactly as
                 * given, with no format or length check.
                 */
                private String signature;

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
                 * These fields sit after the accessors that use them, which Java permits; their
                 * position does not affect behaviour.
                 */
                private String user_id;
                private String nickname;
                private String dan;
                private int is_noticed;

                /**
                 * Holds only int values, each defaulting to 0, so a MicInfoDTO with no setter
                 * calls looks the same as one explicitly filled with zeros.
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

                    /**
                     * status is declared between accessors, apart from the other fields, with no
                     * effect on behaviour.
                     */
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
                     * Returns room_type exactly as stored; no mapping from number to meaning is
                     * done in this class.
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
