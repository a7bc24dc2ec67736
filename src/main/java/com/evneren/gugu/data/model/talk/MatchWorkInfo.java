/*
 * Gson model for one matched work: id, description, cover image, title and a numeric type.
 */
package com.evneren.gugu.data.model.talk;

import com.google.gson.annotations.SerializedName;

public class MatchWorkInfo {
    /**
     * Possible values of type, grouped as SERI and SINGLE pairs per kind: 3 and 4, 13 and 14, 21
     * and 22.
     */
    public static final int TYPE_COMIC_SERI = 3;
    public static final int TYPE_COMIC_SINGLE = 4;
    public static final int TYPE_DRAMA_SERI = 13;
    public static final int TYPE_DRAMA_SINGLE = 14;
    public static final int TYPE_MOVIE_SERI = 21;
    public static final int TYPE_MOVIE_SINGLE = 22;

    @SerializedName(value = "work_id")
    public String id;
    @SerializedName(value = "work_desc")
    public String desc;
    @SerializedName(value = "work_image")
    public String coverUrl;
    @SerializedName(value = "work_title")
    public String title;
    /**
     * Compared against the TYPE_ constants above; Gson leaves it 0 when the key is absent, which
     * matches none of them.
     */
    @SerializedName(value = "work_type")
    public int type;
}
