/*
 * Describes a chat group as Gson parses it: the group's own details, its permission flags and its
 * member list, each nested under its own JSON key.
 */
package com.evneren.gugu.data.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatGroupInfo {
    @SerializedName("obj_info")
    public GroupInfo groupInfo;

    @SerializedName("permiss")
    public Permiss permiss;
    @SerializedName("member_list")
    public List<ChatGroupMember> members;

    /**
     * Group details whose field names follow the JSON keys. The int flags and the member count are
     * kept as the raw numbers from the response.
     */
    public static class GroupInfo {
        @SerializedName("obj_id")
        public String obj_id;
        @SerializedName("obj_name")
        public String obj_name;
        @SerializedName("obj_img")
        public String obj_img;
        @SerializedName("obj_type")
        public int obj_type;
        @SerializedName("obj_type_name")
        public String obj_type_name;
        @SerializedName("no_remind")
        public int no_remind;
        @SerializedName("is_join")
        public int is_join;
        @SerializedName("obj_member_num")
        public int obj_member_num;
    }

    /**
     * Permission flags read as raw ints from the permiss object.
     */
    public static class Permiss {
        @SerializedName("allow_add")
        public int allow_add;
        @SerializedName("allow_quit")
        public int allow_quit;
    }

    /**
     * One entry in members: the user's id, nickname and avatar, plus a numeric identity level and
     * its description text.
     */
    public static class ChatGroupMember {
        @SerializedName("user_id")
        public String userId;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("identity_level")
        public int identityLevel;
        @SerializedName("identity_desc")
        public String identityDesc;
        @SerializedName("avatar")
        public String avatar;
    }
}
