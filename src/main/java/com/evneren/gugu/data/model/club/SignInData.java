/*
 * Holds the result of a club sign-in as parsed from JSON by Gson: member and sign counts, a
 * first-sign flag, awards and rank as strings, plus a list of award entries and a list of
 * per-member sign-in rows. Fields without @SerializedName are matched by their own names as JSON
 * keys, so renaming a field changes which key fills it. The two nested classes carry the rows of
 * those lists; any field absent from the JSON stays null, or 0 for identityLevel.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignInData {

    /**
     * Every counter here is a string as received, so callers that need numbers must parse it and
     * handle null or non-numeric text.
     */
    private String member_num;
    private String sign_num;
    private String is_first;
    private String award;
    private String last_award;
    private String rank;
    /**
     * Each list is null when its key is missing from the JSON; no empty default is set.
     */
    private List<ComicClubAward> award_list;
    private List<ComicClubSign> sign_list;

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getSign_num() {
        return sign_num;
    }

    public void setSign_num(String sign_num) {
        this.sign_num = sign_num;
    }

    public String getIs_first() {
        return is_first;
    }

    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    public String getLast_award() {
        return last_award;
    }

    public void setLast_award(String last_award) {
        this.last_award = last_award;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public List<ComicClubAward> getAward_list() {
        return award_list;
    }

    public void setAward_list(List<ComicClubAward> award_list) {
        this.award_list = award_list;
    }

    public List<ComicClubSign> getSign_list() {
        return sign_list;
    }

    public void setSign_list(List<ComicClubSign> sign_list) {
        this.sign_list = sign_list;
    }

    /**
     * A member row in the sign-in list. Only identityDesc and identityLevel are renamed from
     * snake-case keys; the other fields keep their JSON names.
     */
    public class ComicClubSign {

        private String sign_rank;
        private String join_time;
        private String user_id;
        private String avatar;
        private String is_sign;
        private String award;
        @SerializedName("identity_desc")
        private String identityDesc;
        /**
         * identityLevel is an int, so a missing key leaves it 0 rather than null, unlike the
         * string fields around it.
         */
        @SerializedName("identity_level")
        private int identityLevel;

        public int getIdentityLevel() {
            return identityLevel;
        }

        public void setIdentityLevel(int identityLevel) {
            this.identityLevel = identityLevel;
        }

        public String getIdentityDesc() {
            return identityDesc;
        }

        public void setIdentityDesc(String identityDesc) {
            this.identityDesc = identityDesc;
        }

        public String getSign_rank() {
            return sign_rank;
        }

        public void setSign_rank(String sign_rank) {
            this.sign_rank = sign_rank;
        }

        public String getJoin_time() {
            return join_time;
        }

        public void setJoin_time(String join_time) {
            this.join_time = join_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }

        public String getAward() {
            return award;
        }

        public void setAward(String award) {
            this.award = award;
        }
    }

    /**
     * An award entry that pairs a coin amount with a display string, both kept as strings; like
     * the row class, its fields take their JSON keys from their own names.
     */
    public class ComicClubAward {

        private String coins;
        private String str;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getCoins() {
            return coins;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }
    }
}
