/*
 * Holds one serial draft entry that Gson reads from the annotated JSON keys, and that can be
 * passed between Android components as a Parcelable or as a Serializable. The type travels through
 * the Parcel as its integer code and is turned back into a WorksType when read.
 */
package com.evneren.gugu.data.model.creation.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.works.WorksType;

import java.io.Serializable;

public class SerialsDraft implements Parcelable, Serializable {

    private static final long serialVersionUID = -8525140653419286296L;
    @SerializedName("group_id")
    public String               id;
    @SerializedName("type")
    public WorksType            type;
    @SerializedName("type_name")
    public String               typeName;
    @SerializedName("title")
    public String               title;
    @SerializedName("title_image")
    public String               titleImage;
    @SerializedName("last_update")
    public long                 lastUpdateDate;
    /**
     * Carries no SerializedName, so it is not tied to any of the snake_case keys above, yet it
     * still goes through both the Parcel and Java serialization.
     */
    public int                  isLocalDraft;

    public SerialsDraft() {
    }

    /**
     * Reads the seven values in exactly the order and types writeToParcel writes them. A field
     * added to only one side, or at a different position, makes every later read take the wrong
     * bytes.
     */
    protected SerialsDraft(Parcel in) {
        id = in.readString();
        type = WorksType.valueOf(in.readInt());
        typeName = in.readString();
        title = in.readString();
        titleImage = in.readString();
        lastUpdateDate = in.readLong();
        isLocalDraft = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // The type must be set before writing, because its code is read directly; the constructor
        // turns it back with WorksType.valueOf.
        dest.writeInt(type.code);
        dest.writeString(typeName);
        dest.writeString(title);
        dest.writeString(titleImage);
        dest.writeLong(lastUpdateDate);
        dest.writeInt(isLocalDraft);
    }

    public static final Creator<SerialsDraft> CREATOR = new Creator<SerialsDraft>() {
        @Override
        public SerialsDraft createFromParcel(Parcel in) {
            return new SerialsDraft(in);
        }

        @Override
        public SerialsDraft[] newArray(int size) {
            return new SerialsDraft[size];
        }
    };
}
