/*
 * Holds a role voting page's payload: share info, rule images and vote time, a group id, the user
 * token, and four lists. The lists hold gift entries, the user's roles, the ranking, and
 * supporters per role. Each nested static class maps one element type of those lists. Only
 * RoleVoteGift overrides equals and hashCode, so the other classes compare by identity.
 */
package com.evneren.gugu.data.model.star;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.movie.ShareInfo;
import com.evneren.gugu.data.model.user.User;

import java.util.List;

public final class RoleVoteInfo {

    @SerializedName("rule_vote_share_info")
    public ShareInfo shareInfo;
    @SerializedName("role_vote_config")
    public RoleVoteRule rule;

    @SerializedName("group_id")
    public String groupId;
    @SerializedName("cur_user_token")
    public String curUserToken;
    @SerializedName("role_gift_list")
    public List<RoleVoteGift> gifts;

    @SerializedName("my_role_list")
    public List<MyRoleInfo> roles;
    @SerializedName("rank_list")
    public List<RankInfo> ranks;
    @SerializedName("support_list")
    public List<SupportInfo> supports;

    /**
     * Header and rule image URLs, with the vote time kept as the raw String the server sends.
     */
    public static final class RoleVoteRule {
        @SerializedName("title_img")
        public String titleImageUrl;
        @SerializedName("rule_img")
        public String ruleImageUrl;

        @SerializedName("vote_time")
        public String voteTime;
    }

    /**
     * One gift entry for a role, with an identity level and description, a title image and a gift
     * count.
     */
    public static final class RoleVoteGift {
        @SerializedName("role_id")
        public String roleId;
        @SerializedName("role_name")
        public String roleName;
        @SerializedName("identity_level")
        public int identityLevel;
        @SerializedName("identity_desc")
        public String identityDesc;

        @SerializedName("title_img")
        public String titleImageUrl;
        /**
         * Kept as a String, so equals compares it as text; "10" and "010" do not match.
         */
        @SerializedName("gift_num")
        public String giftNumber;

        /**
         * Compares roleId, roleName, titleImageUrl and giftNumber, and two nulls count as a match.
         * identityLevel and identityDesc are left out, so entries that differ only in identity are
         * equal.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RoleVoteGift)) return false;

            RoleVoteGift that = (RoleVoteGift) o;

            // Each check returns false at the first differing field. A null on one side against a
            // value on the other counts as different.
            if (roleId != null ? !roleId.equals(that.roleId) : that.roleId != null)
                return false;
            if (roleName != null ? !roleName.equals(that.roleName) : that.roleName != null)
                return false;
            if (titleImageUrl != null ? !titleImageUrl.equals(that.titleImageUrl) : that.titleImageUrl != null)
                return false;
            return giftNumber != null ? giftNumber.equals(that.giftNumber) : that.giftNumber == null;
        }

        /**
         * Uses the same four fields as equals, so equal entries always share a hash, and a null
         * field adds 0. For example, with only roleId "a" set the steps give 97, then 97*31 =
         * 3007, 3007*31 = 93217, 93217*31 = 2889727.
         */
        @Override
        public final int hashCode() {
            int result = roleId != null ? roleId.hashCode() : 0;
            result = 31 * result + (roleName != null ? roleName.hashCode() : 0);
            result = 31 * result + (titleImageUrl != null ? titleImageUrl.hashCode() : 0);
            result = 31 * result + (giftNumber != null ? giftNumber.hashCode() : 0);
            return result;
        }
    }

    /**
     * One element of "my_role_list": a role's call status, support total, images, intro video,
     * free-call flag and identity level and description.
     */
    public static final class MyRoleInfo {
        @SerializedName("role_id")
        public String roleId;
        @SerializedName("role_name")
        public String roleName;
        @SerializedName("status")
        public int status;
        @SerializedName("total_num")
        public int totalNum;
        @SerializedName("title_img")
        public String titleImageUrl;
        @SerializedName("big_role_img")
        public String bigRoleImageUrl;
        @SerializedName("introduce_video_url")
        public String introduceVideoUrl;
        @SerializedName("has_free_call")
        public int hasFreeCall;
        @SerializedName("identity_desc")
        public String identityDesc;
        @SerializedName("identity_level")
        public int identityLevel;
    }

    /**
     * One ranking row. totalNumber holds "total_num", and roleTagColor keeps "role_tag" as a
     * String rather than an int.
     */
    public static final class RankInfo {
        @SerializedName("role_id")
        public String roleId;
        @SerializedName("rank_id")
        public String rankId;
        @SerializedName("role_name")
        public String roleName;
        @SerializedName("status")
        public int status;
        @SerializedName("total_num")
        public int totalNumber;
        @SerializedName("title_img")
        public String titleImageUrl;
        @SerializedName("big_role_img")
        public String bigRoleImageUrl;
        @SerializedName("introduce_video_url")
        public String introduceVideoUrl;
        @SerializedName("has_free_call")
        public int hasFreeCall;

        @SerializedName("role_tag")
        public String roleTagColor; // 角色标签
    }

    /**
     * Supporters of one ranked role: rank id, image, total count, and the list of users who
     * supported it.
     */
    public static final class SupportInfo {
        @SerializedName("rank_id")
        public String rankId;
        @SerializedName("title_img")
        public String titleImageUrl;
        @SerializedName("total_num")
        public int totalNumber;

        @SerializedName("support_user_list")
        public List<User> supportUsers;

        @SerializedName("role_name")
        public String roleName;
        @SerializedName("role_tag")
        public String roleTagColor; // 角色标签(标签0：黑色    1：白色 默认0)
        @SerializedName("role_id")
        public String roleId;

    }

}
