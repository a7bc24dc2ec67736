/*
 * Describes one downloadable font from the server: id, title, two thumbnail URLs, TTF file name
 * and download URL. Besides the server fields, it keeps local download and selection state for
 * display. Equality and hashing use only id and ttfName, so changes to the download state never
 * affect matching in lists or sets.
 */
package com.evneren.gugu.data.model.menu;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FontInfo implements Serializable {
    private static final long serialVersionUID = -2320982435372247717L;

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("title_thumb1")
    public String thumbUncache;
    @SerializedName("title_thumb2")
    public String thumbCache;
    @SerializedName("ttf_name")
    public String ttfName;
    @SerializedName("ttf_url")
    public String downloadUrl;

    /**
     * Local state flags and the progress value have no serialized names; they are left out of
     * equals and hashCode.
     */
    public boolean isDownload = false;
    public boolean isSelected = false;
    public boolean isProcessing = false;
    //进度
    public int process = 0;

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null values as equal, so fonts with null ids and null file
        // names match.
        if(o instanceof FontInfo){
            return TextUtils.equals(this.id, ((FontInfo) o).id) && TextUtils.equals(this.ttfName, ((FontInfo) o).ttfName);
        }
        // For anything that is not a FontInfo this falls back to Object identity, which is false
        // for a different object or null.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal fonts always share a hash code.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (ttfName != null ? ttfName.hashCode() : 0);
        return result;
    }
}
