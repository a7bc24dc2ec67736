/*
 * Gson mapping for one resource: id from res_id, name from title, thumbnail from title_thumb, and
 * its atoms from resatom_list.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Resource {

    @SerializedName("res_id")
    public String id;
    @SerializedName("title")
    public String name;
    @SerializedName("title_thumb")
    public String thumbnail;
    @SerializedName("resatom_list")
    public List<ResourceAtom> atoms;
}
