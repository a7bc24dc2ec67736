/*
 * Gson maps the JSON for one comic work onto this class. Several fields list alternate keys, so
 * one class can parse responses that name the id, publish flag and update time differently.
 * word_num is reachable through two getter and setter pairs, and both read and write the same int.
 * Unlike UserComicWorksGroup, this class does not implement Serializable.
 */
package com.evneren.gugu.data.model.comic;

import com.google.gson.annotations.SerializedName;

public class UserSingleComic {

    //普通作品
    public static final int WORK_TYPE_NORMAL = 0;
    //点攒作品
    public static final int WORK_TYPE_SIMPLE = 1;
    private String group_id;
    private String group_name;
    private int disabled;
    private String title;
    private String title_image;
    private int type;
    private String type_name;
    /**
     * Held as a raw JSON string and not parsed here. If the server sends an object instead of a
     * string, Gson fails the whole parse with a JsonSyntaxException.
     */
    private String data_json;
    /**
     * Also kept as an unparsed string, like data_json.
     */
    private String motion_json;
    private int word_num;

    /**
     * Read from last_update, or from mtime when a response uses that name. It stays a string and
     * is not converted to a date.
     */
    @SerializedName(alternate = "mtime", value = "last_update")
    private String last_update;
    /**
     * Read from published or is_release. It is an int flag that reads 0 when neither key is
     * present.
     */
    @SerializedName(alternate = "is_release", value = "published")
    private int published;
    /**
     * Taken from single_id, comic_id or drama_id. If several appear in one object, the last one
     * parsed is kept.
     */
    @SerializedName(alternate = {"comic_id", "drama_id"}, value = "single_id")
    private String single_id;
    /**
     * The JSON key is author_name, but the accessors call it nickName.
     */
    @SerializedName("author_name")
    private String nickName;

    // 点赞数
    @SerializedName("like_num")
    private long like_num;
    @SerializedName("comic_type")
    private int comicType;
    // 是否点过赞
    @SerializedName("has_like")
    private int hasLike;
    //作品类型
    @SerializedName("work_type")
    private int workType;

    public String getMotion_json() {
        return motion_json;
    }

    public void setMotion_json(String motion_json) {
        this.motion_json = motion_json;
    }

    public String getData_json() {
        return data_json;
    }

    public int getWord_num() {
        return word_num;
    }

    public void setWord_num(int word_num) {
        this.word_num = word_num;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setData_json(String data_json) {
        this.data_json = data_json;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns the same word_num as getWord_num; the two names are interchangeable.
     */
    public int getPlaysWordCount() {
        return word_num;
    }

    public void setPlaysWordCount(int word_num) {
        this.word_num = word_num;
    }

    public String getSingle_id() {
        return single_id;
    }

    public void setSingle_id(String single_id) {
        this.single_id = single_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_image() {
        return title_image;
    }

    public void setTitle_image(String title_image) {
        this.title_image = title_image;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public int getPublished() {
        return published;
    }

    public void setPublished(int published) {
        this.published = published;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public long getLike_num() {
        return like_num;
    }

    public void setLike_num(long like_num) {
        this.like_num = like_num;
    }

    public int getComicType() {
        return comicType;
    }

    public void setComicType(int comicType) {
        this.comicType = comicType;
    }

    public int getHasLike() {
        return hasLike;
    }

    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    /**
     * Reads 0 when work_type is missing, which equals WORK_TYPE_NORMAL.
     */
    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }
}
