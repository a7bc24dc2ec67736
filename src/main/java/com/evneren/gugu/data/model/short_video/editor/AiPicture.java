/*
 * Carries one AI drawing between Gson and Android Parcels. The parcel holds only id, modelName and
 * pictureUrl, in that order. hasShow is transient and not in the parcel, so it is false on a
 * picture rebuilt from a Parcel or parsed by Gson.
 */
package com.evneren.gugu.data.model.short_video.editor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A picture the user made with AI drawing: id, model name and image url. hasShow is local: set once
 * the picture's exposure has been reported.
 */
public class AiPicture implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("model_name")
    private String modelName;
    @SerializedName("picture_url")
    private String pictureUrl;
    private transient boolean hasShow;

    public AiPicture() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; if one order changes without
     * the other, fields land in the wrong slots.
     */
    protected AiPicture(Parcel in) {
        id = in.readString();
        modelName = in.readString();
        pictureUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(modelName);
        dest.writeString(pictureUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getModelName() {
        return modelName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public boolean getHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    public static final Creator<AiPicture> CREATOR = new Creator<AiPicture>() {
        @Override
        public AiPicture createFromParcel(Parcel in) {
            return new AiPicture(in);
        }

        @Override
        public AiPicture[] newArray(int size) {
            return new AiPicture[size];
        }
    };
}
