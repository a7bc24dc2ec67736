/*
 * Describes one image as Gson fills it from the "url", "width" and "height" keys, and lets it
 * travel either as a Parcel or by Java serialization. Width and height stay 0 when the JSON lacks
 * them.
 */
package com.evneren.gugu.data.model.subscribed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image of a post or comment: its url and pixel size.
 */
public class ImgObj implements Parcelable, Serializable {
    @SerializedName("url")
    private String url;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public ImgObj() {
    }

    /**
     * The parcel layout is url, then width, then height, and a Parcel carries no field names, so
     * this constructor and writeToParcel must keep the same order.
     */
    protected ImgObj(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static final Creator<ImgObj> CREATOR = new Creator<ImgObj>() {
        @Override
        public ImgObj createFromParcel(Parcel in) {
            return new ImgObj(in);
        }

        @Override
        public ImgObj[] newArray(int size) {
            return new ImgObj[size];
        }
    };
}
