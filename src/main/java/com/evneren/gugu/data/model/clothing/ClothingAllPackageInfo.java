/*
 * ClothingAllPackageInfo is Gson-mapped summary data for an all-in-one package: per-category item
 * counts, a price, a tag name and a description image.
 */
package com.evneren.gugu.data.model.clothing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClothingAllPackageInfo implements Serializable{

    @SerializedName("phiz_count")
    public int phizCount;

    @SerializedName("face_count")
    public int faceCount;

    @SerializedName("cloth_count")
    public int clothCount;

    @SerializedName("hair_count")
    public int hairCount;

    /**
     * This price is a double, unlike the int prices in the other clothing models.
     */
    @SerializedName("price")
    public double price;

    @SerializedName("tag_name")
    public String name;

    @SerializedName("alert_img")
    public String descptionImage;

}
