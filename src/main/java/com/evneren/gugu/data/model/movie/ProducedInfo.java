/*
 * Holds the production tab data nested under "plan_info": a show flag, a tab title, jump and share
 * URLs and two images, as public fields that Gson fills directly.
 */
package com.evneren.gugu.data.model.movie;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProducedInfo implements Serializable {

    private static final long serialVersionUID = 762084248272166546L;

    /**
     * A missing "is_show_tab" key leaves 0.
     */
    @SerializedName("is_show_tab")
    public int isShowTab;

    @SerializedName("tab_title")
    public String tabTitle;

    @SerializedName("jump_url")
    public String jumpUrl;

    @SerializedName("share_url")
    public String shareUrl;

    @SerializedName("title_img")
    public String image;

    @SerializedName("update_img")
    public String updateIconImage;
}
