/*
 * Holds one track entry that Gson decodes from JSON and that Android can carry between components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the seven fields in the
 * same order, and CREATOR joins the two when a Parcel is read back.
 */
package com.evneren.gugu.data.model.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SerialsTrack implements Parcelable {

    @SerializedName("noti_id")
    public String id;
    @SerializedName("type")
    public int type;
    @SerializedName("type_icon")
    public String typeIcon;
    @SerializedName("content")
    public String message;
    @SerializedName("content_icon")
    public List<String> messageIcons;
    /**
     * Gson fills this from either "create_time" or "created" in incoming JSON, but writes it back
     * out only under "create_time".
     */
    @SerializedName(value = "create_time", alternate = "created")
    public String createDate;
    /**
     * Kept as text exactly as received; no number is parsed from it here.
     */
    @SerializedName("star_num")
    public String starChangeNumber;

    @Override
    public String toString() {
        return "SerialsTrack{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", typeIcon='" + typeIcon + '\'' +
                ", message='" + message + '\'' +
                ", messageIcons=" + messageIcons +
                ", createDate=" + createDate +
                ", starChangeNumber='" + starChangeNumber + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel format, so adding, removing or reordering a field means
        // changing the Parcel constructor the same way, or every later value shifts.
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.typeIcon);
        dest.writeString(this.message);
        dest.writeStringList(this.messageIcons);
        dest.writeString(this.createDate);
        dest.writeString(this.starChangeNumber);
    }

    /**
     * Public no-arg constructor, used when an instance is built outside a Parcel, such as by Gson.
     */
    public SerialsTrack() {
    }

    protected SerialsTrack(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.typeIcon = in.readString();
        this.message = in.readString();
        // Reads back the list written by writeStringList; a null list that was written comes back
        // as null, not as an empty list.
        this.messageIcons = in.createStringArrayList();
        this.createDate = in.readString();
        this.starChangeNumber = in.readString();
    }

    /**
     * Android finds this static field by name when unparceling; createFromParcel hands the Parcel
     * to the protected constructor.
     */
    public static final Parcelable.Creator<SerialsTrack> CREATOR = new Parcelable.Creator<SerialsTrack>() {
        @Override
        public SerialsTrack createFromParcel(Parcel source) {
            return new SerialsTrack(source);
        }

        @Override
        public SerialsTrack[] newArray(int size) {
            return new SerialsTrack[size];
        }
    };
}
