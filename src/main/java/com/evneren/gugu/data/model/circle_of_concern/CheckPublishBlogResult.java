/*
 * Holds the largest GIF file size allowed for upload, read from gif_size_max. It can be passed
 * between components as a Parcelable that carries just that single int.
 */
package com.evneren.gugu.data.model.circle_of_concern;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheckPublishBlogResult implements Parcelable {
    @SerializedName("gif_size_max")
    public int uploadGifMaxFileSize;

    public CheckPublishBlogResult() {
    }

    /**
     * Writes the one int. Any field added later must be written here and read in the constructor
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uploadGifMaxFileSize);
    }

    protected CheckPublishBlogResult(Parcel in) {
        this.uploadGifMaxFileSize = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the object from a Parcel or to create a typed array.
     */
    public static final Creator<CheckPublishBlogResult> CREATOR = new Creator<CheckPublishBlogResult>() {
        @Override
        public CheckPublishBlogResult createFromParcel(Parcel source) {
            return new CheckPublishBlogResult(source);
        }

        @Override
        public CheckPublishBlogResult[] newArray(int size) {
            return new CheckPublishBlogResult[size];
        }
    };
}
