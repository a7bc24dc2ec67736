/*
 * Character part resource for one direction only: the direction string names the view, and the
 * turn string and the data MaterialBean describe it, unlike CharacterPartBean, which keeps three
 * fixed orientations side by side. It is Serializable with a fixed serialVersionUID, and its
 * getters and setters only read and write the fields.
 */
package com.evneren.gugu.data.model.creation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CharacterPartDirRes implements Serializable {

    private static final long serialVersionUID = 2808475110766417926L;

    @SerializedName("res_id")
    private String resID;

    @SerializedName("package_id")
    private String packageID;

    @SerializedName("category")
    private String category;

    @SerializedName("sp_type")
    private int spType;

    @SerializedName("title")
    private String title;

    @SerializedName("title_thumb")
    private String titleThumb;

    /**
     * turn and directionData describe the view named by the direction field.
     */
    @SerializedName("turn")
    private String turn;

    /**
     * The JSON key data fills directionData.
     */
    @SerializedName("data")
    private MaterialBean directionData;

    @SerializedName("direction")
    private String direction;

    public String getResID() {
        return resID;
    }

    public void setResID(String resID) {
        this.resID = resID;
    }

    public String getPackageID() {
        return packageID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getSpType() {
        return spType;
    }

    public void setSpType(int spType) {
        this.spType = spType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleThumb() {
        return titleThumb;
    }

    public void setTitleThumb(String titleThumb) {
        this.titleThumb = titleThumb;
    }

    public String getTurn() {
        return turn;
    }

    public void setTurn(String turn) {
        this.turn = turn;
    }

    /**
     * Returns the stored MaterialBean, not a copy, so changes made through it reach this resource.
     */
    public MaterialBean getDirectionData() {
        return directionData;
    }

    public void setDirectionData(MaterialBean directionData) {
        this.directionData = directionData;
    }

    /**
     * direction is a plain String; nothing here checks it against a fixed set of values.
     */
    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
