/*
 * Serializable model for a club's contribution screen. It holds the viewer's own entry, the club's
 * active rank and value, and a list of per-member rows. Fields without @SerializedName bind to
 * JSON keys of the same snake-case name under Gson's default naming. The nested row class maps its
 * two camelCase identity fields explicitly.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 漫画社--->>>贡献
 */

public class ComicClubContribution implements Serializable {

    /**
     * The accessors are named getMyInfo and setMyInfo, but the JSON key is still my_info because
     * binding uses the field name.
     */
    private MyInfo my_info;
    /**
     * Rank and value are strings, so sorting or comparing them numerically needs parsing first.
     * For example, "10" sorts before "9" as text.
     */
    private String active_rank;
    private String active_value;

    private List<ComicClubContributionItem> member_list;

    public MyInfo getMyInfo() {
        return my_info;
    }

    public void setMyInfo(MyInfo my_info) {
        this.my_info = my_info;
    }

    public List<ComicClubContributionItem> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<ComicClubContributionItem> member_list) {
        this.member_list = member_list;
    }

    public String getActive_rank() {
        return active_rank;
    }

    public void setActive_rank(String active_rank) {
        this.active_rank = active_rank;
    }

    public String getActive_value() {
        return active_value;
    }

    public void setActive_value(String active_value) {
        this.active_value = active_value;
    }


    /**
     * Static nested row type. It implements Serializable so the whole member list can be
     * serialized along with the parent.
     */
    public static class ComicClubContributionItem implements Serializable {
        private String user_id;
        private String avatar;
        private String nick_name;
        /**
         * Kept as a plain int with no constants defined here.
         */
        private int type;
        private String active_value;
        private String active_rank;
        /**
         * An explicit annotation is needed because the camelCase field name differs from the
         * snake_case key.
         */
        @SerializedName("identity_level")
        private int identityLevel;
        @SerializedName("identity_desc")
        private String identityDesc;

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

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getActive_value() {
            return active_value;
        }

        public void setActive_value(String active_value) {
            this.active_value = active_value;
        }

        public String getActive_rank() {
            return active_rank;
        }

        public void setActive_rank(String active_rank) {
            this.active_rank = active_rank;
        }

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
    }
}
