/*
 * Holds one search reply for ring videos as nested plain objects: the outer object carries status
 * fields and a ResponseDTO, which carries a count and a list of VideoListDTO entries. Each entry
 * may carry an AccountDTO, and each AccountDTO may carry a MicInfoDTO. No member computes
 * anything; each setter stores its argument as given and each getter returns it, with no checks,
 * copies or defaults. Reference fields therefore start as null and int fields as 0, so a caller
 * walking from getResponse() down to getMic_info() must allow for null at each nested level.
 */
package com.app.xsxpjx.rings.modle;

import java.util.List;

public class SearchRingVideoModel {


    /**
     * nextPage and resCounter are typed as Object, so any value can be stored and is handed back
     * with no conversion; a caller that needs a number or a string has to check and cast the
     * runtime type.
     */
    private Object nextPage;
    private String resCode;
    private Object resCounter;
    private String resMsg;
    /**
     * Starts as null, so getResponse() returns null until setResponse has run; the nested lists
     * and accounts are reachable only through it.
     */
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

    /**
     * Pairs a total with the page of entries; the two are stored separately and never compared.
     */
    public static class ResponseDTO {
        /**
         * count is kept apart from video_list, and setting the list does not update it, so the two
         * can disagree: count reads 0 against getVideo_list().size() of 20 if only the list was
         * set.
         */
        private int count;
        private List<VideoListDTO> video_list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Returns the same list instance that was stored, so changes made through the result are
         * seen by every later caller of this getter.
         */
        public List<VideoListDTO> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<VideoListDTO> video_list) {
            this.video_list = video_list;
        }

        /**
         * One video entry. Counters such as collect_cnt, set_cnt, like_cnt, play_cnt and
         * comment_count are ints that read 0 when never set, while share_num and several flags are
         * Strings that read null, so the two groups need different checks for an absent value.
         */
        public static class VideoListDTO {
            private int collect_cnt;
            private String pay_ring_id;
            private int set_cnt;
            private String p_type;
            private String is_p;
            private String published_at;
            /**
             * is_like is an int while is_best, is_p and is_crbt are Strings, so checking is_like
             * is a numeric comparison and checking the others is a text comparison.
             */
            private int is_like;
            private String fen;
            private String is_best;
            private String content;
            private String source;
            private int comment_count;
            private String white;
            private String publisher_id;
            private int like_cnt;
            private String status;
            private String kg_room_id;
            private String ringName;
            private String cover_url;
            /**
             * collect_status is an int and, like is_like, reads 0 when never set, so a 0 cannot
             * tell an unset value from one that was set to 0.
             */
            private int collect_status;
            private String remarks;
            private int play_cnt;
            /**
             * share_num is a String even though the other counts are ints, so summing it or
             * comparing it with them needs parsing first.
             */
            private String share_num;
            private String white_nickname;
            /**
             * The entry's nested account, null unless setAccount was called, so
             * getAccount().getNickname() needs a null check first.
             */
            private AccountDTO account;
            private String ring_head_url;
            private String video_url;
            private String video_id;
            private String video_gif;
            /**
             * url_valid_duration is only stored; nothing here compares it with a clock or checks
             * video_url against it.
             */
            private int url_valid_duration;
            private String video_hash;
            /**
             * Two more String fields; like the rest, they are null until set, and no other member
             * in this file reads them.
             */
            private  String is_crbt;
            private  String white_id;

            public String getWhite_id() {
                return white_id;
            }

            public void setWhite_id(String white_id) {
                this.white_id = white_id;
            }

            public String getIs_crbt() {
                return is_crbt;
            }

            public void setIs_crbt(String is_crbt) {
                this.is_crbt = is_crbt;
            }

            /**
             * Returns the stored text as is; nothing checks that it is a well-formed URL or that
             * it is non-empty.
             */
            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            /**
             * A plain int accessor pair; the setter accepts any int, negative values included,
             * with no range check.
             */
            public int getCollect_cnt() {
                return collect_cnt;
            }

            public void setCollect_cnt(int collect_cnt) {
                this.collect_cnt = collect_cnt;
            }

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

            public String getP_type() {
                return p_type;
            }

            public void setP_type(String p_type) {
                this.p_type = p_type;
            }

            /**
             * published_at is a String, so any date parsing or ordering by time is left to the
             * caller; compared as text, values sort by character, which matches time order only if
             * every value uses the same fixed-width format.
             */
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
             * like_cnt holds whatever count was last set; it is independent of is_like, so setting
             * is_like to 1 does not raise like_cnt.
             */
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

            public String getKg_room_id() {
                return kg_room_id;
            }

            public void setKg_room_id(String kg_room_id) {
                this.kg_room_id = kg_room_id;
            }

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

            public int getPlay_cnt() {
                return play_cnt;
            }

            public void setPlay_cnt(int play_cnt) {
                this.play_cnt = play_cnt;
            }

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

            /**
             * Returns the stored AccountDTO itself, so setting fields on the result changes this
             * entry's account.
             */
            public AccountDTO getAccount() {
                return account;
            }

            public void setAccount(AccountDTO account) {
                this.account = account;
            }

            public String getRing_head_url() {
                return ring_head_url;
            }

            public void setRing_head_url(String ring_head_url) {
                this.ring_head_url = ring_head_url;
            }

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getVideo_gif() {
                return video_gif;
            }

            public void setVideo_gif(String video_gif) {
                this.video_gif = video_gif;
            }

            public int getUrl_valid_duration() {
                return url_valid_duration;
            }

            public void setUrl_valid_duration(int url_valid_duration) {
                this.url_valid_duration = url_valid_duration;
            }

            public String getVideo_hash() {
                return video_hash;
            }

            public void setVideo_hash(String video_hash) {
                this.video_hash = video_hash;
            }

            /**
             * The publisher account attached to a video entry. Int fields such as vip, is_fans,
             * is_creator and is_noticed read 0 until set, and String fields such as nickname and
             * image_url read null.
             */
            public static class AccountDTO {
                private int public_id;
                private int is_fans;
                private String kugou_id;
                private String birthday;
                private String created_at;
                private String signature;
                private String sex;
                private String background_url;
                private int vip;
                private String image_url;
                /**
                 * key is only stored and returned; no member here derives it or uses it to look
                 * anything up.
                 */
                private String key;
                private int is_creator;
                private String user_id;
                private String nickname;
                private String dan;
                private int is_noticed;
                /**
                 * A nested MicInfoDTO, null until setMic_info runs, which makes it the deepest
                 * level a caller may need to null-check.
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

                public String getKugou_id() {
                    return kugou_id;
                }

                public void setKugou_id(String kugou_id) {
                    this.kugou_id = kugou_id;
                }

                /**
                 * Returns the stored MicInfoDTO reference, so changes made through the result show
                 * up in this account.
                 */
                public MicInfoDTO getMic_info() {
                    return mic_info;
                }

                public void setMic_info(MicInfoDTO mic_info) {
                    this.mic_info = mic_info;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public String getSignature() {
                    return signature;
                }

                public void setSignature(String signature) {
                    this.signature = signature;
                }

                /**
                 * sex is a String holding whatever was set; no member maps it to a fixed set of
                 * values.
                 */
                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public String getBackground_url() {
                    return background_url;
                }

                public void setBackground_url(String background_url) {
                    this.background_url = background_url;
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

                public int getIs_creator() {
                    return is_creator;
                }

                public void setIs_creator(int is_creator) {
                    this.is_creator = is_creator;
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
                 * Seven int fields, each 0 until set. Nothing ties player_1, player_2, room_in_id
                 * and room_type together, so setting one never changes another.
                 */
                public static class MicInfoDTO {
                    /**
                     * This status is an int, unlike the String status on VideoListDTO, so the same
                     * name needs a numeric comparison here and a text comparison there.
                     */
                    private int status;
                    private int is_player;
                    private int is_pwd;
                    private int room_in_id;
                    private int player_2;
                    private int player_1;
                    private int room_type;

                    /**
                     * Returns 0 both when status was never set and when it was set to 0; the class
                     * keeps no flag to tell those apart.
                     */
                    public int getStatus() {
                        return status;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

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
