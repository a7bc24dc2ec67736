/*
 * Gson model of a purchasable template package. It adds a package id and title, a category id and
 * title, and a list of TemplateResCategory entries to whatever Price provides. The selection flag
 * lives only on the client and starts true.
 */
package com.evneren.gugu.data.model.comic_template;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.wealth.Price;

import java.util.List;

public class ComicTemplatePackage extends Price {
    private static final long serialVersionUID = -1077133581125291045L;

    @SerializedName("package_id")
    private String mPackageId;
    @SerializedName("package_title")
    private String mPackageTitle;
    /**
     * A String taken from the key category. It is separate from the ids of the entries in
     * mCategories.
     */
    @SerializedName("category")
    private String mCategoryId;
    @SerializedName("category_title")
    private String mCategoryTitle;
    /**
     * Starts true because Gson builds this class through its no-argument constructor, which runs
     * the initializer. No JSON key except mIsSelected itself can change it.
     */
    private boolean mIsSelected = true;
    /**
     * Null when category_list is absent. Each element brings its own selection flag, which is
     * independent of this package's flag.
     */
    @SerializedName("category_list")
    private List<TemplateResCategory> mCategories;

    public String getPackageId() {
        return mPackageId;
    }

    public void setPackageId(String mPackageId) {
        this.mPackageId = mPackageId;
    }

    public String getPackageTitle() {
        return mPackageTitle;
    }

    public void setPackageTitle(String mPackageTitle) {
        this.mPackageTitle = mPackageTitle;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public String getCategoryTitle() {
        return mCategoryTitle;
    }

    public void setCategoryTitle(String mCategoryTitle) {
        this.mCategoryTitle = mCategoryTitle;
    }

    public List<TemplateResCategory> getCategories() {
        return mCategories;
    }

    public void setCategories(List<TemplateResCategory> mCategories) {
        this.mCategories = mCategories;
    }

    /**
     * Reports only the local flag; the nested categories are not consulted.
     */
    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }
}
