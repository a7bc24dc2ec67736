/*
 * Describes one card package as Gson parses it, including the package's cards as a list of Card
 * objects, and stays Serializable so it can be copied or passed with its cards.
 */
package com.evneren.gugu.data.model.movie_egg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CardPackage implements Serializable {
    private static final long serialVersionUID = 1406484811200325493L;
    public int pos;
    @SerializedName("card_list")
    public List<Card> list;
    @SerializedName("package_id")
    public String id;
    @SerializedName("package_name")
    public String name;
    @SerializedName("package_desc")
    public String desc;
    @SerializedName("package_image")
    public String idol;
    @SerializedName("package_sale_price")
    public int price;
    @SerializedName("package_type")
    public int type;
    @SerializedName("package_saled_desc")
    public String saledDesc;
    @SerializedName("owned")
    public int owned;
    public int posType;
}
