/*
 * Holds one event record in a flat form that Gson maps to JSON and that Android can pass between
 * components as a Parcelable. The same eleven fields travel both ways. Gson takes its names from
 * the SerializedName annotations or else from the field names. The parcel form relies on one fixed
 * field order shared by the Parcel constructor and writeToParcel. contentHash gives a value
 * computed from the device and user fields alone.
 */
package com.evneren.lib.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public final class BiEventV1 implements Parcelable {

    /**
     * Android rebuilds instances through this creator, which delegates to the Parcel constructor;
     * newArray only allocates, leaving every slot null.
     */
    public static final Creator<BiEventV1> CREATOR = new Creator<BiEventV1>() {
        @Override
        public BiEventV1 createFromParcel(Parcel source) {
            return new BiEventV1(source);
        }

        @Override
        public BiEventV1[] newArray(int size) {
            return new BiEventV1[size];
        }
    };
    String channel;
    @SerializedName("id")
    String eventId;
    String deviceId;
    String system;
    String appVersion;
    String token;
    String userId;
    @SerializedName("ext")
    HashMap<String, String> extras;
    int appSubVersion;
    @SerializedName("type")
    int eventType;
    @SerializedName("time")
    long time;

    public BiEventV1() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with appSubVersion between
     * appVersion and token and the extras map last; reordering or adding a field on one side only
     * shifts every later read.
     */
    protected BiEventV1(Parcel in) {
        this.channel = in.readString();
        this.deviceId = in.readString();
        this.system = in.readString();
        this.appVersion = in.readString();
        this.appSubVersion = in.readInt();
        this.token = in.readString();
        this.userId = in.readString();
        this.eventType = in.readInt();
        this.eventId = in.readString();
        this.time = in.readLong();
        //noinspection unchecked
        this.extras = in.readHashMap(null);
    }

    // Hash over the device and user fields only, not the event's own data.
    public final int contentHash() {
        // Null strings count as 0 and each step multiplies by 31; e.g. with every string null and
        // appSubVersion 2 the steps give 0, 0, 0, 0, 2, 62 and finally 1922.
        int result = channel != null ? channel.hashCode() : 0;
        result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
        result = 31 * result + (system != null ? system.hashCode() : 0);
        result = 31 * result + (appVersion != null ? appVersion.hashCode() : 0);
        result = 31 * result + appSubVersion;
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels type, id and ext with their JSON names rather than the field names.
        return "BiEventV1{" +
                "channel='" + channel + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", system='" + system + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appSubVersion=" + appSubVersion +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", type=" + eventType +
                ", id='" + eventId + '\'' +
                ", time=" + time +
                ", ext=" + extras +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.channel);
        dest.writeString(this.deviceId);
        dest.writeString(this.system);
        dest.writeString(this.appVersion);
        dest.writeInt(this.appSubVersion);
        dest.writeString(this.token);
        dest.writeString(this.userId);
        dest.writeInt(this.eventType);
        dest.writeString(this.eventId);
        dest.writeLong(this.time);
        // Written last to match the readHashMap call that ends the Parcel constructor.
        dest.writeMap(this.extras);
    }

}
