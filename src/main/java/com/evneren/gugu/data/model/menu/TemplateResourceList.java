/*
 * Holds one batch of templates from the list key and a long total from count.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TemplateResourceList {
    @SerializedName("list")
    public List<TemplateResource> list;

    @SerializedName("count")
    public long total;
}
