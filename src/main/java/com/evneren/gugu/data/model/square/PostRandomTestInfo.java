/*
 * Gson maps a list of option images and one ImgObj from the "gif" key into this class. It is both
 * Parcelable and Serializable, and the Parcel order is the list first, then the gif, in both
 * directions.
 */
package com.evneren.gugu.data.model.square;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.subscribed.ImgObj;

import java.io.Serializable;
import java.util.List;

public class PostRandomTestInfo implements Parcelable,Serializable{
    private static final long serialVersionUID = -1299031153317872923L;

    @SerializedName("option") public List<ImgObj> imgList;

    /**
     * gifUrl holds a whole ImgObj, not a string.
     */
    @SerializedName("gif") public ImgObj gifUrl;

    public PostRandomTestInfo() {}

    protected PostRandomTestInfo(Parcel in) {
        // createTypedArrayList rebuilds the elements with ImgObj.CREATOR because writeTypedList
        // stores no class names; a null list comes back null.
        imgList = in.createTypedArrayList(ImgObj.CREATOR);
        gifUrl = in.readParcelable(ImgObj.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(imgList);
        dest.writeParcelable(gifUrl, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostRandomTestInfo> CREATOR = new Creator<PostRandomTestInfo>() {
        @Override
        public PostRandomTestInfo createFromParcel(Parcel in) {
            return new PostRandomTestInfo(in);
        }

        @Override
        public PostRandomTestInfo[] newArray(int size) {
            return new PostRandomTestInfo[size];
        }
    };
}
