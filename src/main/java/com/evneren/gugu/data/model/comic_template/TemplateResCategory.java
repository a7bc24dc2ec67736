/*
 * Template resource category that Gson can fill from JSON, that can travel in an Android Parcel
 * and that Java serialization can store. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order: package id, title, thumb, price type, price, then the selection
 * byte. Adding a field means appending it at the same spot in both methods.
 */
package com.evneren.gugu.data.model.comic_template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TemplateResCategory implements Parcelable, Serializable {
    private static final long serialVersionUID = -5786549429442644495L;

    /**
     * An int here, while ComicTemplateResAtom reads the same package_id key as a String.
     */
    @SerializedName("package_id")
    private int mPackageId;
    @SerializedName("package_title")
    private String mTitle;
    @SerializedName("price_type")
    private int mPriceType;
    @SerializedName("price")
    private int mPrice;
    /**
     * Starts true through the initializer. It has no JSON key of its own and travels in the Parcel
     * as a single byte.
     */
    private boolean mIsSelected = true;
    @SerializedName("title_thumb")
    private String mThumb;

    /**
     * Gson uses this constructor, so mIsSelected begins true for parsed instances.
     */
    public TemplateResCategory() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. mThumb comes before mPriceType, unlike the
     * declaration order, and swapping any two reads would shift every later value.
     */
    protected TemplateResCategory(Parcel in) {
        mPackageId = in.readInt();
        mTitle = in.readString();
        mThumb = in.readString();
        mPriceType = in.readInt();
        mPrice = in.readInt();
        // Any nonzero byte becomes true; writeToParcel only ever writes 1 or 0.
        mIsSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPackageId);
        dest.writeString(mTitle);
        dest.writeString(mThumb);
        dest.writeInt(mPriceType);
        dest.writeInt(mPrice);
        // Booleans go out as one byte: 1 for true and 0 for false.
        dest.writeByte((byte) (mIsSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Android finds this through the public static field named CREATOR, which must keep that exact
     * name to unparcel the class.
     */
    public static final Creator<TemplateResCategory> CREATOR = new Creator<TemplateResCategory>() {
        @Override
        public TemplateResCategory createFromParcel(Parcel in) {
            return new TemplateResCategory(in);
        }

        @Override
        public TemplateResCategory[] newArray(int size) {
            return new TemplateResCategory[size];
        }
    };

    public int getPackageId() {
        return mPackageId;
    }

    public void setPackageId(int mPackageId) {
        this.mPackageId = mPackageId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getPriceType() {
        return mPriceType;
    }

    public void setPriceType(int mPriceType) {
        this.mPriceType = mPriceType;
    }

    public int getPrice() {
        return mPrice;
    }

    public void setPrice(int mPrice) {
        this.mPrice = mPrice;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public String getThumb() {
        return mThumb;
    }

    public void setThumb(String mThumb) {
        this.mThumb = mThumb;
    }
}
