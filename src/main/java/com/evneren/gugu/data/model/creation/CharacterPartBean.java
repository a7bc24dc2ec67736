/*
 * Character part resource read by Gson, with plain accessors. It carries three views of the part,
 * front, right-front and right-back, and each view is a turn string plus a MaterialBean giving
 * size, position and data. It is Serializable with a fixed serialVersionUID, so MaterialBean must
 * stay Serializable too.
 */
package com.evneren.gugu.data.model.creation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CharacterPartBean implements Serializable {

    private static final long serialVersionUID = 795012726720923384L;

    /**
     * id and resID map to separate keys, id and res_id, so they can hold different values.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("res_id")
    private String resID;

    @SerializedName("package_id")
    private String packageID;

    @SerializedName("category")
    private String category;

    /**
     * 1-身体 2-装饰
     */
    @SerializedName("sp_type")
    private int spType;

    @SerializedName("title")
    private String title;

    @SerializedName("title_thumb")
    private String titleThumb;

    /**
     * Each orientation keeps its turn value and its layout data in separate fields; the front view
     * pairs turnFront with dataFront.
     */
    @SerializedName("turn_front")
    private String turnFront;

    @SerializedName("data_front")
    private MaterialBean dataFront;

    /**
     * Right-front view, paired the same way with dataRightFront.
     */
    @SerializedName("turn_right_front")
    private String turnRightFront;

    @SerializedName("data_right_front")
    private MaterialBean dataRightFront;

    /**
     * Right-back view, paired with dataRightBack; no left-facing fields exist in this class.
     */
    @SerializedName("turn_right_back")
    private String turnRightBack;

    @SerializedName("data_right_back")
    private MaterialBean dataRightBack;

    /**
     * Accessors only read and write fields, with no copying or validation.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getTurnFront() {
        return turnFront;
    }

    public void setTurnFront(String turnFront) {
        this.turnFront = turnFront;
    }

    /**
     * Returns the stored MaterialBean itself, so any change made through it shows up in this part
     * and in anything else sharing it.
     */
    public MaterialBean getDataFront() {
        return dataFront;
    }

    public void setDataFront(MaterialBean dataFront) {
        this.dataFront = dataFront;
    }

    public String getTurnRightFront() {
        return turnRightFront;
    }

    public void setTurnRightFront(String turnRightFront) {
        this.turnRightFront = turnRightFront;
    }

    public MaterialBean getDataRightFront() {
        return dataRightFront;
    }

    public void setDataRightFront(MaterialBean dataRightFront) {
        this.dataRightFront = dataRightFront;
    }

    public String getTurnRightBack() {
        return turnRightBack;
    }

    public void setTurnRightBack(String turnRightBack) {
        this.turnRightBack = turnRightBack;
    }

    public MaterialBean getDataRightBack() {
        return dataRightBack;
    }

    public void setDataRightBack(MaterialBean dataRightBack) {
        this.dataRightBack = dataRightBack;
    }
}
