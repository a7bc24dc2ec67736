/*
 * Holds one set entry as Gson reads it; Gson fills the private fields directly from their keys.
 * The getters and setters read and write those fields with no checks or conversion.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

public class SetInfo{
    @SerializedName("set_id")
    private String setId;
    @SerializedName("set_title")
    private String title;
    @SerializedName("set_title_thumb")
    private String titleThumb;
    @SerializedName("category")
    private String category;
    @SerializedName("has_new")
    private int hasNew;
    /**
     * Kept as an int like hasNew rather than as a boolean, so callers compare the stored value
     * themselves; an absent key leaves 0.
     */
    @SerializedName("is_selected")
    private int isSelected;

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getHasNew() {
        return hasNew;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
