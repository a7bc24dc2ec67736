/*
 * One thing a user takes part in: an id, a type matched against TYPE_CLUB, TYPE_TOPIC or
 * TYPE_CHANNEL, a title, identity text, a follow flag and a thumbnail, all read by Gson.
 */
package com.evneren.gugu.data.model.user.home;

import com.google.gson.annotations.SerializedName;

public class UserJoinItem {

    public static final int TYPE_CLUB = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_CHANNEL = 3;

    @SerializedName("obj_id")
    public String id;

    /**
     * Gson takes either title or obj_title; if both appear, the last one read wins.
     */
    @SerializedName(value = "title", alternate = {"obj_title"})
    public String title;

    @SerializedName("obj_type")
    public int type;

    @SerializedName("obj_identity_type")
    public int identityType;

    @SerializedName(value = "member_desc", alternate = {"obj_identity"})
    public String identity;

    @SerializedName("is_follow")
    public int hasFollow;

    @SerializedName("obj_thumb")
    public String titleImageUrl;
}
