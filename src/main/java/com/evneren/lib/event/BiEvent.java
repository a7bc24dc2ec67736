/*
 * A Parcelable event record whose fields Gson serializes under snake_case names, with a separate
 * extras JSON object that Gson skips. toJsonObject merges the extras into the top level of that
 * JSON; parceling writes the same fields and carries extras as a JSON string.
 */
package com.evneren.lib.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class BiEvent implements Parcelable {
    @SerializedName("obj_type")
    int objType;
    @SerializedName("obj_id")
    String objId;
    @SerializedName("tag")
    String tag;
    @SerializedName("author_id")
    String authorId;
    @SerializedName("rate")
    int rate;
    @SerializedName("proc_type")
    int procType;
    /**
     * transient keeps Gson from serializing this field; toJsonObject and the parcel methods handle
     * it themselves.
     */
    transient JsonObject extras;

    public BiEvent() {
    }

    public final JsonObject toJsonObject() {
        JsonObject jsonObject = JsonUtils.toJsonTree(this).getAsJsonObject();
        if (this.extras != null) {
            for (Map.Entry<String, JsonElement> entry : this.extras.entrySet()) {
                // Extras land beside the regular fields, and an extras key equal to a field's
                // serialized name replaces that field's value.
                jsonObject.add(entry.getKey(), entry.getValue());
            }
        }
        return jsonObject;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.objType);
        dest.writeString(this.objId);
        dest.writeString(this.tag);
        dest.writeString(this.authorId);
        dest.writeInt(this.rate);
        dest.writeInt(this.procType);
        // The read order in BiEvent(Parcel) must mirror these writes exactly, with the extras
        // string last.
        dest.writeString(JsonUtils.toJsonString(extras));
    }

    protected BiEvent(Parcel in) {
        this.objType = in.readInt();
        this.objId = in.readString();
        this.tag = in.readString();
        this.authorId = in.readString();
        this.rate = in.readInt();
        this.procType = in.readInt();
        extras = JsonUtils.parseJsonObject(in.readString());
    }

    public static final Creator<BiEvent> CREATOR = new Creator<BiEvent>() {
        @Override
        public final BiEvent createFromParcel(Parcel source) {
            return new BiEvent(source);
        }

        @Override
        public final BiEvent[] newArray(int size) {
            return new BiEvent[size];
        }
    };
}
