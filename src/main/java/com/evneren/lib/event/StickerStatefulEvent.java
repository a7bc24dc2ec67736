/*
 * View-state payload whose JSON becomes the extra of a V2 event; it can also travel between
 * components as a Parcelable.
 */
package com.evneren.lib.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public final class StickerStatefulEvent implements Parcelable {
    @SerializedName("tag")
    int tag;
    @SerializedName("act")
    String act;
    @SerializedName("pos")
    String pos;
    @SerializedName("refer")
    String refer;
    @SerializedName("value")
    List<String> value;

    /**
     * Left out by Gson because it is transient; toJsonObject merges its keys into the top level
     * instead.
     */
    transient JsonObject extra;

    public StickerStatefulEvent() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; extra is rebuilt by parsing its
     * JSON string.
     */
    protected StickerStatefulEvent(Parcel in) {
        tag = in.readInt();
        act = in.readString();
        pos = in.readString();
        refer = in.readString();
        value = in.createStringArrayList();
        extra = JsonUtils.parseJsonObject(in.readString());
    }

    public static final Creator<StickerStatefulEvent> CREATOR = new Creator<StickerStatefulEvent>() {
        @Override
        public StickerStatefulEvent createFromParcel(Parcel in) {
            return new StickerStatefulEvent(in);
        }

        @Override
        public StickerStatefulEvent[] newArray(int size) {
            return new StickerStatefulEvent[size];
        }
    };

    /**
     * Serializes the annotated fields, keeping nulls, then copies each extra entry on top,
     * replacing any field of the same name. Example: act "idle" plus extra {"act":"x","k":1}
     * yields act "x" and k 1.
     */
    public final JsonObject toJsonObject() {
        JsonObject jsonObject = JsonUtils.toJsonTree(this).getAsJsonObject();
        if (extra != null) {
            for (Map.Entry<String, JsonElement> entry : extra.entrySet()) {
                jsonObject.add(entry.getKey(), entry.getValue());
            }
        }

        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tag);
        dest.writeString(act);
        dest.writeString(pos);
        dest.writeString(refer);
        dest.writeStringList(value);
        dest.writeString(JsonUtils.toJsonString(extra));
    }
}
