/*
 * Font entry from JSON with preview, thumbnail and download fields, plus three unannotated fields
 * for local download progress. Equality depends only on id and fontFamily, so two entries with the
 * same pair match even when their price or download state differ.
 */
package com.evneren.gugu.data.model.cover.menu;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CoverFontInfo {
    @SerializedName("font_id")
    public String id;
    @SerializedName("title_img")
    public String previewImage;
    @SerializedName("title_thumb1")
    public String thumbUncache;
    @SerializedName("title_thumb2")
    public String thumbCache;
    @SerializedName("ttf_url")
    public String downloadUrl;
    @SerializedName("ttf_name")
    public String fontFamily;
    @SerializedName("price_type")
    public int priceType;
    @SerializedName("price")
    public int price;
    @SerializedName("has_buy")
    public int hasBuy;

    /**
     * isDownload, isProcessing and process start as false, false and 0 on a new object, and
     * toString leaves them out.
     */
    public boolean isDownload = false;
    public boolean isProcessing = false;
    public int process = 0;

    /**
     * TextUtils.equals treats two nulls as equal, so entries with null id and null fontFamily
     * compare equal; for any other type the Object fallback returns false, since obj cannot be
     * this instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CoverFontInfo) {
            CoverFontInfo compare = (CoverFontInfo) obj;
            return TextUtils.equals(id, compare.id) && TextUtils.equals(fontFamily, compare.fontFamily);
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "CoverFontInfo{" +
                "id='" + id + '\'' +
                ", previewImage='" + previewImage + '\'' +
                ", thumbUncache='" + thumbUncache + '\'' +
                ", thumbCache='" + thumbCache + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", fontFamily='" + fontFamily + '\'' +
                ", priceType=" + priceType +
                ", price=" + price +
                ", hasBuy=" + hasBuy +
                '}';
    }
}
