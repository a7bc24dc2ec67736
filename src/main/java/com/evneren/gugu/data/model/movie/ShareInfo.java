/*
 * Holds share data as public fields filled by Gson. The description field accepts either
 * "subtitle" or "content", and the two int constants name the type codes 1 and 2.
 */
package com.evneren.gugu.data.model.movie;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private static final long serialVersionUID = -6412471022597220502L;

    public static final int COMIC_SINGLE_TYPE = 1;
    public static final int COMIC_SERIALIZE_TYPE = 2;

    @SerializedName("act_id")
    public String actId;

    @SerializedName("scene_id")
    public String sceneId;

    /**
     * 分享标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 分享描述
     */
    @SerializedName(value = "subtitle", alternate = "content")
    public String content;

    @SerializedName("jump_url")
    public String jumpUrl;

    @SerializedName("title_image")
    public String imageUrl;
}
