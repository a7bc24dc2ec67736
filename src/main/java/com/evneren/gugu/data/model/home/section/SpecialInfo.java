/*
 * Gson-mapped, Java-serializable model of a themed section with a title, a title image, a
 * background image, a list of SpecialWork entries from "group_list" and an int style.
 */
package com.evneren.gugu.data.model.home.section;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class SpecialInfo implements Serializable {
    @Retention(RetentionPolicy.SOURCE)
    public @interface StyleType {}
    /**
     * Dark
     */
    public static final int STYLE_DARK = 1;
    /**
     * Light
     */
    public static final int STYLE_LIGHT = 2;
    @SerializedName("title")
    public String title;
    @SerializedName("title_image")
    public String image;
    @SerializedName("background")
    public String bgImage;
    @SerializedName("group_list")
    public List<SpecialWork> works;
    /**
     * Holds whatever integer arrives; only 1 and 2 have named constants above.
     */
    @SerializedName("style")
    public int style;
}
