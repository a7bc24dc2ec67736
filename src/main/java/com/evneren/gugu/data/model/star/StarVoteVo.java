/*
 * Holds the star vote panel payload: gem count, vote count and limit, an allow flag, group and
 * role name, rule image, share info, user token, and the vote options. Each StarVoteList maps one
 * option. Its price is a String beside an int price type, with a count and a use flag.
 */
package com.evneren.gugu.data.model.star;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.movie.ShareInfo;

import java.util.List;

public class StarVoteVo {

    @SerializedName("gems")
    public int gems;
    @SerializedName("vote_num")
    public int voteNum;
    @SerializedName("limit_total")
    public int limitTotal;
    @SerializedName("is_allow")
    public int isAllow;
    @SerializedName("web_role_num")
    public int webRoleNum;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("role_name")
    public String roleName;
    @SerializedName("rule_title_img")
    public String titleImg;
    @SerializedName("rule_vote_share_info")
    public ShareInfo shareInfo;
    @SerializedName("cur_user_token")
    public String userToken;
    @SerializedName("list")
    public List<StarVoteList> list;

    /**
     * One vote option. price stays a String, so any arithmetic on it needs parsing first.
     */
    public static class StarVoteList {

        @SerializedName("title")
        public String title;
        @SerializedName("type_id")
        public String id;
        @SerializedName("price")
        public String price;
        @SerializedName("price_type")
        public int type;
        @SerializedName("icon_url")
        public String icon;
        @SerializedName("num")
        public int num;
        @SerializedName("is_use")
        public int isUse;
    }
}
