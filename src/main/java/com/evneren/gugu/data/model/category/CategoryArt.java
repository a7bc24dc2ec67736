/*
 * Gson model for one work in a category listing, with id, cover, title, author, type, update time
 * and a follow flag. Its type constants are checked by the Type annotation.
 */
package com.evneren.gugu.data.model.category;

import androidx.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CategoryArt {
    /** 漫画作品 */
    public static final int TYPE_COMIC = 1;
    /** 剧作作品 */
    public static final int TYPE_DRAMA = 2;
    /** 电影作品 */
    public static final int TYPE_MOVIE = 3;

    /**
     * Lint limits annotated ints to 1, 2 or 3. With source retention, nothing checks the value at
     * run time.
     */
    @IntDef({TYPE_COMIC, TYPE_DRAMA, TYPE_MOVIE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}


    @SerializedName("obj_id")
    public String id;
    @SerializedName("obj_img")
    public String image;
    @SerializedName("obj_name")
    public String title;
    @SerializedName("obj_author")
    public String author;
    @SerializedName("obj_type")
    public int type;
    @SerializedName("update_time")
    public String time;
    /**
     * Follow state arrives as an int under has_follow and is kept raw, with no boolean accessor.
     */
    @SerializedName("has_follow")
    public int isSub;
    /** 阅读人数 */
    public long views;
}
