/*
 * Share payload for a work, read from JSON through Gson field names and exposed by getters and
 * setters. Integer constants name each work type code. isValid reports whether objId identifies an
 * object at all.
 */
package com.evneren.gugu.data.model.works;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareObj implements Serializable {
    /**
     * These are the same numbers as the WorksType codes; for example, TYPE_COMIC_SERIAL 3 matches
     * ComicSerials and TYPE_MOVIE 22 matches MovieSingle.
     */
    public static final int TYPE_COMIC = 4;//单话漫画
    public static final int TYPE_COMIC_SERIAL = 3;//系列漫画
    public static final int TYPE_DRAMA = 14;//单话短剧
    public static final int TYPE_DRAMA_SERIAL = 13;//系列短剧
    public static final int TYPE_MOVIE = 22;//单话影视
    public static final int TYPE_MOVIE_SERIAL = 21;//系列影视

    /**
     * With SOURCE retention, this annotation is dropped at compile time and never reaches the
     * runtime or Gson.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WorkTypeDef{}

    private static final long serialVersionUID = 1998643081946683209L;
    @SerializedName("obj_id")
    private String objId;

    /**
     * 音频资源所有者 avatar_id
     */
    @SerializedName("obj_owner")
    private String objOwner;
    @SerializedName("obj_title")
    private String objTitle;
    @SerializedName("obj_img")
    private String objImg;
    @SerializedName("obj_type")
    private int objType;
    @SerializedName("obj_type_name")
    private String objTypeName;
    /**
     * The like and read counts are kept as strings, exactly as sent, with no numeric parsing.
     */
    @SerializedName("obj_likes")
    private String objLikes;
    @SerializedName("jump_url")
    private String jumpUrl;
    /** 播放量 */
    @SerializedName("read_num")
    private String readNum;
    /** 加密后的参数 */
    @SerializedName("obj_token")
    private String objToken;
    /** 分享的网页 */
    @SerializedName("obj_url")
    private String objUrl;
    @SerializedName("obj_desc")
    private String objDesc;

    /**
     * @return 判断数据是否有效
     */
    public boolean isValid() {
        // Needs a non-null, non-empty id that is not the string "0". For example, null, "" and "0"
        // give false, while "0012" gives true.
        return !TextUtils.isEmpty(objId) && !TextUtils.equals("0", objId);
    }

    public String getObjId() {
        return objId;
    }

    public String getObjOwner() {
        return objOwner;
    }

    public void setObjOwner(String objOwner) {
        this.objOwner = objOwner;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getObjTitle() {
        return objTitle;
    }

    public void setObjTitle(String objTitle) {
        this.objTitle = objTitle;
    }

    public String getObjImg() {
        return objImg;
    }

    public void setObjImg(String objImg) {
        this.objImg = objImg;
    }

    public int getObjType() {
        return objType;
    }

    /**
     * The value is stored as given, with no check against the TYPE_ constants.
     */
    public void setObjType(@WorkTypeDef int objType) {
        this.objType = objType;
    }

    public String getObjTypeName() {
        return objTypeName;
    }

    public void setObjTypeName(String objTypeName) {
        this.objTypeName = objTypeName;
    }

    public String getObjLikes() {
        return objLikes;
    }

    public void setObjLikes(String objLikes) {
        this.objLikes = objLikes;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getObjToken() {
        return objToken;
    }

    public void setObjToken(String objToken) {
        this.objToken = objToken;
    }

    public String getObjUrl() {
        return objUrl;
    }

    public void setObjUrl(String objUrl) {
        this.objUrl = objUrl;
    }

    public String getObjDesc() {
        return objDesc;
    }

    public void setObjDesc(String objDesc) {
        this.objDesc = objDesc;
    }
}
