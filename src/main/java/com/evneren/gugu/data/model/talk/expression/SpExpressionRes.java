/*
 * Serializable Gson model for one expression resource package, read and written through getters
 * and setters. Gson fills the annotated fields from JSON, while category and title carry no
 * SerializedName, so Gson matches them only by these exact field names and otherwise leaves them
 * null for callers to set.
 */
package com.evneren.gugu.data.model.talk.expression;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.creation.CharacterPartDirRes;

import java.io.Serializable;
import java.util.List;

public class SpExpressionRes  implements Serializable {

    /**
     * Fixed version id keeps serialized copies readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = -4083563260354967272L;

    /**
     * Accepts either id or package_id from JSON; if both appear, Gson keeps the last one it reads.
     */
    @SerializedName(value = "id", alternate = {"package_id"})
    private String id;

    @SerializedName(value = "is_new")
    private int isNew;

    @SerializedName(value = "res_list")
    private List<CharacterPartDirRes> resList;

    @SerializedName(value = "res_num")
    private int resNum;

    @SerializedName(value = "title_thumb")
    private String titleThumb;

    /**
     * Field initializer gives 1; Gson builds the object through the implicit no-arg constructor,
     * so the value stays 1 when obj_type is absent from the JSON.
     */
    @SerializedName(value = "obj_type")
    private int objType = 1;

    private String category;//附加字段，用于确定表情种类

    private String title;//附加字段，用于确定表情描述

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<CharacterPartDirRes> getResList() {
        return resList;
    }

    public void setResList(List<CharacterPartDirRes> resList) {
        this.resList = resList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public int getResNum() {
        return resNum;
    }

    public void setResNum(int resNum) {
        this.resNum = resNum;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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
}
