/*
 * Serializable Gson record that ties a resource atom id to a package id with an int status.
 * Accessors only, no logic.
 */
package com.evneren.gugu.data.model.comic_template;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComicTemplateResAtom implements Serializable {
    private static final long serialVersionUID = -4055090626083110275L;

    /**
     * Parsed as a String here, while TemplateResCategory reads the same package_id key as an int,
     * so matching the two needs a conversion.
     */
    @SerializedName("package_id")
    private String mPackageId;
    @SerializedName("resatom_id")
    private String mResAtomId;
    /**
     * Reads 0 when status is missing from the JSON.
     */
    @SerializedName("status")
    private int mStatus;

    public String getPackageId() {
        return mPackageId;
    }

    public void setPackageId(String mPackageId) {
        this.mPackageId = mPackageId;
    }

    public String getResAtomId() {
        return mResAtomId;
    }

    public void setResAtomId(String mResAtomId) {
        this.mResAtomId = mResAtomId;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
