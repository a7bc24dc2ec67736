/*
 * Holds one single-work draft, including its content and motion data as raw JSON strings, its
 * comic type and word count, plus a local id and a local-draft flag. Gson fills it from the
 * annotated keys, and it can be passed as a Parcelable or as a Serializable. The Parcel side
 * carries the type as its integer code.
 */
package com.evneren.gugu.data.model.creation.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.works.WorksType;

import java.io.Serializable;

public class SingleDraft implements Parcelable, Serializable {

    private static final long serialVersionUID = -7854173711386697375L;
    @SerializedName("single_id")
    public String    id;
    @SerializedName("type")
    public WorksType type;
    @SerializedName("type_name")
    public String    typeName;
    @SerializedName("title")
    public String    title;
    @SerializedName("title_image")
    public String    titleImage;
    @SerializedName("last_update")
    public long      lastUpdateDate;
    @SerializedName("data_json")
    public String    dataJson;
    @SerializedName("motion_json")
    public String    motionJson;
    @SerializedName("comic_type")
    public int       comicType;
    /**
     * isLocalDraft and localId have no SerializedName, so they are not tied to any of the response
     * keys, but both are still written to and read from the Parcel.
     */
    public int       isLocalDraft;
    public String    localId;

    @SerializedName("word_num")
    public int wordNum;

    public SingleDraft() {
    }

    /**
     * Reads twelve values in the same order and with the same types as writeToParcel. For example,
     * comicType is the ninth value on both sides, so inserting a field before it on one side only
     * would make comicType read the wrong value.
     */
    protected SingleDraft(Parcel in) {
        id = in.readString();
        type = WorksType.valueOf(in.readInt());
        typeName = in.readString();
        title = in.readString();
        titleImage = in.readString();
        lastUpdateDate = in.readLong();
        dataJson = in.readString();
        motionJson = in.readString();
        comicType = in.readInt();
        isLocalDraft = in.readInt();
        localId = in.readString();
        wordNum = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // The type must be set before writing, since its code is read directly; it comes back
        // through WorksType.valueOf.
        dest.writeInt(type.code);
        dest.writeString(typeName);
        dest.writeString(title);
        dest.writeString(titleImage);
        dest.writeLong(lastUpdateDate);
        dest.writeString(dataJson);
        dest.writeString(motionJson);
        dest.writeInt(comicType);
        dest.writeInt(isLocalDraft);
        dest.writeString(localId);
        dest.writeInt(wordNum);
    }

    public static final Creator<SingleDraft> CREATOR = new Creator<SingleDraft>() {
        @Override
        public SingleDraft createFromParcel(Parcel in) {
            return new SingleDraft(in);
        }

        @Override
        public SingleDraft[] newArray(int size) {
            return new SingleDraft[size];
        }
    };
}
