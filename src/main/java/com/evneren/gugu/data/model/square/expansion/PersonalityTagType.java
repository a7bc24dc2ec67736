/*
 * Describes one persona tag category: id, flag, display name, icon and tag names. Gson fills it
 * from JSON, and it can also pass through a Parcel. writeToParcel writes the four strings and then
 * the tag list. The Parcel constructor reads them back in that same order, and CREATOR delegates
 * to it.
 */
package com.evneren.gugu.data.model.square.expansion;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 人设标签类型
 */
public class PersonalityTagType implements Parcelable {

    @SerializedName("type_id")
    public String id;
    @SerializedName("type_flag")
    public String flag;//类型名称首字母大写

    @SerializedName("type_name")
    public String title;//中文名称

    @SerializedName("type_img")
    public String iconUrl;
    @SerializedName("label_name")
    public List<String> tags;


    /**
     * A public no-argument constructor next to the protected Parcel one, so callers can build an
     * empty instance and fill the public fields.
     */
    public PersonalityTagType() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.flag);
        dest.writeString(this.title);
        dest.writeString(this.iconUrl);
        // Pairs with createStringArrayList in the Parcel constructor. A null list is written as a
        // null marker and comes back as null.
        dest.writeStringList(this.tags);
    }

    /**
     * Must mirror writeToParcel field for field; reordering either side shifts values into the
     * wrong fields.
     */
    protected PersonalityTagType(Parcel in) {
        this.id = in.readString();
        this.flag = in.readString();
        this.title = in.readString();
        this.iconUrl = in.readString();
        this.tags = in.createStringArrayList();
    }

    public static final Creator<PersonalityTagType> CREATOR = new Creator<PersonalityTagType>() {
        @Override
        public PersonalityTagType createFromParcel(Parcel source) {
            return new PersonalityTagType(source);
        }

        @Override
        public PersonalityTagType[] newArray(int size) {
            return new PersonalityTagType[size];
        }
    };
}
