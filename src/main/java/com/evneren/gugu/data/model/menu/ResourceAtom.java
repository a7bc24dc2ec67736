/*
 * Gson mapping for one atom of a resource: id, int type, file name and title, plus a list of
 * ResourceAtomEntity motion data read from motion_data.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResourceAtom {

    @SerializedName("resatom_id")
    public String id;
    @SerializedName("resatom_type")
    public int type;
    @SerializedName("filename")
    public String filename;
    @SerializedName("title")
    public String name;
    @SerializedName("motion_data")
    public List<ResourceAtomEntity> data;
}
