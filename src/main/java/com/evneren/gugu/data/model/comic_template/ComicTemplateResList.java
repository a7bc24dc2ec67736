/*
 * Gson container for a template resource query: the atom list, the total entries as Price objects,
 * the user's assets and the packages offered for purchase. Every field is public and null when its
 * key is missing.
 */
package com.evneren.gugu.data.model.comic_template;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserAsset;
import com.evneren.gugu.data.model.wealth.Price;

import java.io.Serializable;
import java.util.List;

public class ComicTemplateResList implements Serializable {
    private static final long serialVersionUID = -8134510009531475105L;

    @SerializedName("resatom_list")
    public List<ComicTemplateResAtom> resAtomList;
    /**
     * A list of Price objects despite the singular name total.
     */
    @SerializedName("total")
    public List<Price> total;
    @SerializedName("user_info")
    public UserAsset userAsset;
    /**
     * Each package is a ComicTemplatePackage, so it carries its own nested categories.
     */
    @SerializedName("purchase_list")
    public List<ComicTemplatePackage> purchaseList;
}
