/*
 * ClothingAction is a Gson-mapped item with an id, a title and a thumbnail image URL.
 * ClothingSpPackage carries it in its actionList.
 */
package com.evneren.gugu.data.model.clothing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClothingAction implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("title_thumb")
    public String titleImg;
    @SerializedName("title")
    public String title;

}
