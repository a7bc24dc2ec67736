/*
 * Holds one upgrade-dialog page as Gson fills it from "image_url", "title" and "desc". It has
 * getters only, and Serializable lets a page go whole into an Intent or Bundle.
 */
package com.evneren.gugu.data.model.upgrade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of the upgrade dialog: image, title and description.
 */
public class UpgradeContent implements Serializable {
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
