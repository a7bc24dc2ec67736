/*
 * Carries one image url between Gson, which fills it from the "url" key, and Android Parcels,
 * which write and read that single string.
 */
package com.evneren.gugu.data.model.assessment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An image of a quiz question (also a discussion cover).
 */
public class QuestionImage implements Parcelable {
    @SerializedName("url")
    public String url;

    public QuestionImage() {
    }

    protected QuestionImage(Parcel in) {
        // Reads the url back in the one-string layout writeToParcel writes, so any new field must
        // be added to both in the same order.
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionImage> CREATOR = new Creator<QuestionImage>() {
        @Override
        public QuestionImage createFromParcel(Parcel in) {
            return new QuestionImage(in);
        }

        @Override
        public QuestionImage[] newArray(int size) {
            return new QuestionImage[size];
        }
    };
}
