/*
 * Holds one ad entry read by Gson from keys such as "id", "type", "sp_type" and "redirecting_url",
 * and is Serializable so the whole entry can be stored or passed along. The JUMP_TYPE_* and
 * JUMP_SUB_TYPE_* constants name the values compared against jumpType and jumpSubType.
 */
package com.evneren.gugu.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdData implements Serializable {

    /**
     * Keeping this value fixed lets previously serialized entries be read back after compatible
     * field changes; changing it makes old copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = -9192906028463113557L;
    public static final int JUMP_TYPE_BROWSER = 1;
    public static final int JUMP_TYPE_NATIVE = 2;

    /**
     * The sub-type values run 1 to 13 with no constant for 4, so a sub-type of 4 matches none of
     * them.
     */
    public static final int JUMP_SUB_TYPE_NEWS = 1;
    public static final int JUMP_SUB_TYPE_COMIC_SERIALS = 2;
    public static final int JUMP_SUB_TYPE_MATCH = 3;
    public static final int JUMP_SUB_TYPE_POST = 5;
    public static final int JUMP_SUB_TYPE_MOVIE_SERIALS = 6;
    public static final int JUMP_SUB_TYPE_DRAMA_SERIALS = 7;
    public static final int JUMP_SUB_TYPE_SPECIAL = 8;
    public static final int JUMP_SUB_TYPE_MOVIE_SINGLE = 9;
    public static final int JUMP_SUB_TYPE_DRAMA_SINGLE = 10;
    public static final int JUMP_SUB_TYPE_TOPIC = 11;
    public static final int JUMP_SUB_TYPE_CLOTHING_STORE = 12;
    public static final int JUMP_SUB_TYPE_MOVIE_EGG = 13;


    @SerializedName("id")
    public String screenId;
    @SerializedName("type")
    public int jumpType; // 跳转类型，1为跳转内置浏览器，2为跳转原生目录
    @SerializedName("sp_type")
    public int jumpSubType; // 跳转子类型
    @SerializedName("redirecting_id")
    public String jumpId; // 跳转目标id
    @SerializedName("redirecting_url")
    public String jumpWebUrl; // 跳转Web类型地址
    @SerializedName("expose_num")
    public int exposeNum;
    @SerializedName("img_url")
    public String imgUrl;
    @SerializedName("status")
    public int status;
    /**
     * Kept as a raw int rather than a boolean; a JSON entry without "white_list" leaves it at 0.
     */
    @SerializedName("white_list")
    public int isWhite; // 是否为白名单
}
