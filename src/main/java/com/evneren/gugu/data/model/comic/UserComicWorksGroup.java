/*
 * Gson maps server JSON onto these fields by key, and Java serialization can store the whole
 * object. comic_count accepts three JSON keys. group_level and single_info each have two getter
 * and setter pairs that read and write the same field, so either spelling reaches the same value.
 * hasCache has no JSON annotation. It keeps its false default unless a setter changes it or the
 * JSON carries a key spelled exactly hasCache.
 */
package com.evneren.gugu.data.model.comic;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.tag.Tag;
import com.evneren.gugu.data.model.works.SerialLevel;

import java.io.Serializable;
import java.util.List;

public class UserComicWorksGroup implements Serializable {
    /**
     * Keep this constant as it is while stored instances must still load: a different value makes
     * ObjectInputStream reject earlier serialized groups with InvalidClassException.
     */
    private static final long serialVersionUID = 2790713022066922834L;
    private String group_id;
    private String title;
    private String title_image;
    private int type;
    private String type_name;
    private int unread_num;
    private String last_update;
    private int can_apply;
    private UserSingleComic single_info;
    private int group_index;
    /**
     * Gson fills this field from comic_count, count or drama_num. If one object carries more than
     * one of these keys, the last one parsed wins. A group sent with none of them reads 0.
     */
    @SerializedName(alternate = {"count", "drama_num"}, value = "comic_count")
    private int comic_count;
    private int latest_index;
    private SerialLevel group_level;
    private int star_num;//识途币余额
    private int able_star_num;//可兑换识途币数量
    /**
     * Kept as an int flag from is_purchase. It reads 0 when the key is missing, so a missing key
     * cannot be told apart from a zero sent by the server.
     */
    @SerializedName("is_purchase")
    private int isPurchase;
    /**
     * Stays null, not an empty list, when the JSON has no tags_arr key, so callers iterating it
     * must check for null first.
     */
    private List<Tag> tags_arr;
    /**
     * Starts false for every new instance. It only changes through setHasCache or a JSON key
     * literally named hasCache.
     */
    private boolean hasCache = false;

    public boolean isHasCache() {
        return hasCache;
    }

    public void setHasCache(final boolean hasCache) {
        this.hasCache = hasCache;
    }

    /**
     * Same field as getGroupLevel; a change through either setter shows up in both getters.
     */
    public SerialLevel getGroup_level() {
        return group_level;
    }

    public void setGroup_level(SerialLevel group_level) {
        this.group_level = group_level;
    }

    /**
     * Same field as getSingleInfo. It is null when the JSON omits single_info.
     */
    public UserSingleComic getSingle_info() {
        return single_info;
    }

    public void setSingle_info(UserSingleComic single_info) {
        this.single_info = single_info;
    }

    public int getComic_count() {
        return comic_count;
    }

    public void setComic_count(int comic_count) {
        this.comic_count = comic_count;
    }

    public UserSingleComic getSingleInfo() {
        return single_info;
    }

    public void setSingleInfo(UserSingleComic singleInfo) {
        single_info = singleInfo;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getGroup_index() {
        return group_index;
    }

    public void setGroup_index(int group_index) {
        this.group_index = group_index;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCan_apply() {
        return can_apply;
    }

    public void setCan_apply(int can_apply) {
        this.can_apply = can_apply;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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

    public List<Tag> getTags_arr() {
        return tags_arr;
    }

    public void setTags_arr(List<Tag> tags_arr) {
        this.tags_arr = tags_arr;
    }

    public int getLatest_index() {
        return latest_index;
    }

    public void setLatest_index(int latest_index) {
        this.latest_index = latest_index;
    }

    /**
     * Alias of getGroup_level over the one group_level field.
     */
    public SerialLevel getGroupLevel() {
        return group_level;
    }

    public void setGroupLevel(SerialLevel group_level) {
        this.group_level = group_level;
    }

    public int getStar_num() {
        return star_num;
    }

    public void setStar_num(int star_num) {
        this.star_num = star_num;
    }

    public int getAble_star_num() {
        return able_star_num;
    }

    public void setAble_star_num(int able_star_num) {
        this.able_star_num = able_star_num;
    }

    public int getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(int isPurchase) {
        this.isPurchase = isPurchase;
    }
}
