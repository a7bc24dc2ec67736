package com.evneren.gugu.data.model.tag;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tag (or category) with server id and display name, passed through Parcel and Java serialization
 * inside the models that list it.
 */
public class Tag implements Parcelable, Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;

    public Tag() {
    }

    protected Tag(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
