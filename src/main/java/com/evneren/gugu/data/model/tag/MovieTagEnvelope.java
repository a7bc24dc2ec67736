/*
 * Gson model holding a tab index and its list of tags parsed from JSON.
 */
package com.evneren.gugu.data.model.tag;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovieTagEnvelope {
    @SerializedName(value = "tab_type")
    public int tabIndex;

    @SerializedName(value = "tag_list")
    public List<Tag> tags;
}
