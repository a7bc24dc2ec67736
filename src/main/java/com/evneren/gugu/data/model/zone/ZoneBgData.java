/*
 * Describes a zone background choice as Gson reads it from JSON: id, type, style flag, title,
 * image, price and an optional card style. Screens then add crop and download state to it. Only
 * the JSON fields and mCropImageUrl go into the Parcel. So after the object crosses components
 * through CREATOR, mCropFile is null, the two download flags are false and the progress is 0. The
 * class is also Serializable, and Java serialization covers every non-transient field, including
 * the download state.
 */
package com.evneren.gugu.data.model.zone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.character.CardStyleInfo;

import java.io.File;
import java.io.Serializable;

public class ZoneBgData implements Parcelable ,Serializable{
    @SerializedName("obj_id")
    private String mId;
    @SerializedName("type")
    private int mType;
    @SerializedName("is_style")
    private int mIsStyle;
    @SerializedName("title")
    private String mTitle;
    /**
     * Gson accepts either background or title_image for this field. If one JSON object has both
     * keys, the one that comes later in the object overwrites the earlier.
     */
    @SerializedName(value = "background", alternate = {"title_image"})
    private String mBackground;
    @SerializedName("price_type")
    private int mPriceType;
    @SerializedName("price")
    private int mPrice;

    /**
     * This field is null when the JSON has no style_obj. Its null state is carried through
     * writeParcelable and readParcelable.
     */
    @SerializedName("style_obj")
    private CardStyleInfo mCardStyleInfo;

    private String mCropImageUrl;   //裁剪后显示的图片
    private File mCropFile;         //裁剪后的文件
    /**
     * mIsDownloaded, mIsDownloading and mDownloadProgress are set only through their setters.
     * Parceling drops them.
     */
    private boolean mIsDownloaded;
    private boolean mIsDownloading;
    private int mDownloadProgress;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes must match the reads in the Parcel constructor. mCropImageUrl is the one
     * local field that goes into the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeInt(this.mType);
        dest.writeInt(this.mIsStyle);
        dest.writeString(this.mTitle);
        dest.writeString(this.mBackground);
        dest.writeInt(this.mPriceType);
        dest.writeInt(this.mPrice);
        dest.writeParcelable(this.mCardStyleInfo, flags);
        dest.writeString(this.mCropImageUrl);
    }

    /**
     * Fields that are not read here keep their Java defaults: mCropFile is null, the booleans are
     * false and mDownloadProgress is 0.
     */
    protected ZoneBgData(Parcel in) {
        this.mId = in.readString();
        this.mType = in.readInt();
        this.mIsStyle = in.readInt();
        this.mTitle = in.readString();
        this.mBackground = in.readString();
        this.mPriceType = in.readInt();
        this.mPrice = in.readInt();
        this.mCardStyleInfo = in.readParcelable(CardStyleInfo.class.getClassLoader());
        this.mCropImageUrl = in.readString();
    }

    public static final Creator<ZoneBgData> CREATOR = new Creator<ZoneBgData>() {
        @Override
        public ZoneBgData createFromParcel(Parcel source) {
            return new ZoneBgData(source);
        }

        @Override
        public ZoneBgData[] newArray(int size) {
            return new ZoneBgData[size];
        }
    };

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getIsStyle() {
        return mIsStyle;
    }

    public void setIsStyle(int isStyle) {
        mIsStyle = isStyle;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getBackground() {
        return mBackground;
    }

    public void setBackground(String background) {
        mBackground = background;
    }

    public int getPriceType() {
        return mPriceType;
    }

    public void setPriceType(int priceType) {
        mPriceType = priceType;
    }

    public int getPrice() {
        return mPrice;
    }

    public void setPrice(int price) {
        mPrice = price;
    }

    public CardStyleInfo getCardStyleInfo() {
        return mCardStyleInfo;
    }

    public void setCardStyleInfo(CardStyleInfo cardStyleInfo) {
        mCardStyleInfo = cardStyleInfo;
    }

    /**
     * Gson can build the object through this no-arg constructor before it fills the mapped fields.
     * Nothing is initialised here, so missing keys leave nulls and zeros.
     */
    public ZoneBgData() {
    }

    public String getCropImageUrl() {
        return mCropImageUrl;
    }

    public void setCropImageUrl(String cropImageUrl) {
        mCropImageUrl = cropImageUrl;
    }

    public File getCropFile() {
        return mCropFile;
    }

    public void setCropFile(File cropFile) {
        mCropFile = cropFile;
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        mIsDownloaded = downloaded;
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    public void setDownloading(boolean downloading) {
        mIsDownloading = downloading;
    }

    public int getDownloadProgress() {
        return mDownloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        mDownloadProgress = downloadProgress;
    }
}
