/*
 * One comment on a blog as parsed by Gson. It carries the commenter's id, nickname, avatar, frame,
 * follow, VIP and identity data alongside the text, time, like count and an optional shared
 * object.
 */
package com.evneren.gugu.data.model.circle_of_concern;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserLevel;
import com.evneren.gugu.data.model.works.ShareObj;

public class BlogComment {
    @SerializedName("comment_id")
    public String id;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("head_frame")
    public String avatarFrame;
    @SerializedName("message")
    public String message;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("like_num")
    public long likeNum;
    @SerializedName("share_obj")
    public ShareObj shareObj;
    @SerializedName("has_like")
    public int hasLike;
    @SerializedName("reply_to_user")
    public String replyToUserNickname;
    @SerializedName("has_follow")
    public int hasFollow;
    /**
     * There are two level fields from separate keys. user_level gives a plain int here, while the
     * camelCase userLevel key below maps to a full UserLevel object.
     */
    @SerializedName("user_level")
    public int commentUserLevel;
    @SerializedName("is_vip")
    public int isVip;

    @SerializedName("identity_desc")
    public String identityDesc;
    @SerializedName("identity_level")
    public int identityLevel;
    @SerializedName("userLevel")
    public UserLevel userLevel;
}
