/*
 * ClothingTab is one tab in the clothing store, mapped by Gson from has_new, tab_image, name and
 * type_id. It also declares the tab-id constants and an extras key string. Its accessors are named
 * after tab_name and tab_id, not after the JSON keys, so callers go through getTab_name and
 * getTab_id.
 */
package com.evneren.gugu.data.model.clothing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClothingTab implements Serializable {

    /**
     * Tab ids compared against type_id. TAB_HAIR to TAB_CLOTHING equal ClothingGoodsItemData's
     * CATEGORY constants, 1 to 4.
     */
    public static final int TAB_NONE = -10;
    public static final int TAB_GIFT = 100;
    public static final int TAB_REC = 0;
    public static final int TAB_HAIR = 1;
    public static final int TAB_FACE = 2;
    public static final int TAB_PHIZ = 3;
    public static final int TAB_CLOTHING = 4;
    /**
     * A string key constant, kept here so every user shares the same literal.
     */
    public static final String KEY_CLOTHING_TYPE = "key_clothing_type";

    private static final long serialVersionUID = -2669432276519611518L;
    @SerializedName("has_new")
    private int has_new;
    @SerializedName("tab_image")
    private String tab_image;
    @SerializedName("name")
    private String name;
    @SerializedName("type_id")
    private int type_id;
    /**
     * Public, with no getter, and mapped from the "testResImg" key.
     */
    @SerializedName("testResImg")
    public int testResImg;

    public int getHas_new() {
        return has_new;
    }

    public void setHas_new(int has_new) {
        this.has_new = has_new;
    }

    public String getTab_image() {
        return tab_image;
    }

    public void setTab_image(String tab_image) {
        this.tab_image = tab_image;
    }

    /**
     * Returns the field mapped from JSON "name".
     */
    public String getTab_name() {
        return name;
    }

    public void setTab_name(String tab_name) {
        this.name = tab_name;
    }

    /**
     * Returns the field mapped from JSON "type_id".
     */
    public int getTab_id() {
        return type_id;
    }

    public void setTab_id(int tab_id) {
        this.type_id = tab_id;
    }


}
