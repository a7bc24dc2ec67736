/*
 * Holds one comment on a school video, parsed by Gson: the replied-to comment, author details,
 * like state and a share object. clone gives a shallow copy. No serialVersionUID is declared, so
 * Java serialization uses one computed from the class's shape.
 */
package com.evneren.gugu.data.model.school;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.comment.CommentData;
import com.evneren.gugu.data.model.user.UserLevel;
import com.evneren.gugu.data.model.vip.VipProductionListData;

import java.io.Serializable;

public class SchoolVideoComment implements Serializable,Cloneable {

    @SerializedName("comment_id")
    public String id;

    @SerializedName("message")
    public String message;

    @SerializedName("reply_to")
    public CommentData replyData;

    @SerializedName("create_time")
    public String time;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("nickname")
    public String name;

    @SerializedName("like_num")
    public int likeNum;

    @SerializedName("has_like")
    public int hasLike;

    @SerializedName("is_vip")
    public int isVip;

    @SerializedName("identity_level")
    public int identityLevel;

    @SerializedName("identity_desc")
    public String identityDesc;

    @SerializedName("userLevel")
    public UserLevel userLevel;

    @SerializedName("head_frame")
    public String avatarFrame;

    @SerializedName("share_obj")
    public VipProductionListData shareObj;

    @Override
    public SchoolVideoComment clone() {
        // super.clone copies field values only, so the copy shares replyData, userLevel and
        // shareObj with the original. A change to one of those nested objects made through the
        // copy also shows in the original.
        try {
            return (SchoolVideoComment) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not throw here; the catch only
            // satisfies the checked exception.
            throw new RuntimeException();
        }
    }
}
