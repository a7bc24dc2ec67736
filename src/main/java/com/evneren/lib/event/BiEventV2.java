/*
 * Holds an event record together with device, app, user, session and network details, mapped to
 * JSON by Gson and passed between Android components as a Parcelable. Gson uses the SerializedName
 * values where given and the plain field names for appKey, age, sex and token, and skips the
 * transient unionId and elapsedTime. The parcel form carries all twenty-five fields, those two
 * included, in one fixed order shared by the Parcel constructor and writeToParcel, which differs
 * from the declaration order. The extra JsonObject crosses the parcel as JSON text.
 */
package com.evneren.lib.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class BiEventV2 implements Parcelable {

    /**
     * Android rebuilds instances through this creator, which delegates to the Parcel constructor;
     * newArray returns an array of nulls.
     */
    public static final Creator<BiEventV2> CREATOR = new Creator<BiEventV2>() {
        @Override
        public BiEventV2 createFromParcel(Parcel source) {
            return new BiEventV2(source);
        }

        @Override
        public BiEventV2[] newArray(int size) {
            return new BiEventV2[size];
        }
    };
    @SerializedName("deviceId")
    String deviceId;
    @SerializedName("deviceModel")
    String deviceModel;
    @SerializedName("deviceBrand")
    String deviceBrand;
    @SerializedName("system")
    String system;
    @SerializedName("abi")
    String abi;
    @SerializedName("appDeviceId")
    String appDeviceId;
    @SerializedName("sydeliaDeviceId")
    String sydeliaDeviceId;
    @SerializedName("userId")
    String userId;
    @SerializedName("channel")
    String channel;
    @SerializedName("appVersion")
    String appVersion;
    String appKey;
    int age;
    @SerializedName("appSubVersion")
    int appSubVersion;
    int sex;
    String token;
    @SerializedName("ext")
    JsonObject extra;
    /**
     * The event, session and previous-event keys use snake_case JSON names, unlike the camelCase
     * keys of the device fields above.
     */
    @SerializedName("event_id")
    String eventId;
    @SerializedName("session_id")
    String sessionId;
    @SerializedName("previous_event_id")
    String previousEventId;
    @SerializedName("sync_time")
    long syncTime;
    @SerializedName("time")
    long time;
    @SerializedName("netType")
    int netType;
    @SerializedName("oaid")
    String oaid;
    /**
     * Transient, so Gson leaves these two out of the JSON, yet the parcel still carries them:
     * unionId first and elapsedTime just before oaid.
     */
    transient String unionId;
    transient long elapsedTime;

    public BiEventV2() {
    }

    /**
     * Mirrors writeToParcel read for read, from unionId through syncTime, elapsedTime and oaid; a
     * mismatch in type or position on either side corrupts every field after it.
     */
    protected BiEventV2(Parcel in) {
        this.unionId = in.readString();
        this.channel = in.readString();
        this.deviceId = in.readString();
        this.appDeviceId = in.readString();
        this.sydeliaDeviceId = in.readString();
        this.system = in.readString();
        this.abi = in.readString();
        this.deviceModel = in.readString();
        this.deviceBrand = in.readString();
        this.appVersion = in.readString();
        this.appSubVersion = in.readInt();
        this.netType = in.readInt();
        this.token = in.readString();
        this.userId = in.readString();
        this.age = in.readInt();
        this.sex = in.readInt();
        this.appKey = in.readString();
        this.time = in.readLong();
        this.eventId = in.readString();
        // The JsonObject is not written to the parcel directly, so it is rebuilt here from the
        // JSON string that writeToParcel stores.
        this.extra = JsonUtils.parseJsonObject(in.readString());
        this.sessionId = in.readString();
        this.previousEventId = in.readString();
        this.syncTime = in.readLong();
        this.elapsedTime = in.readLong();
        this.oaid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unionId);
        dest.writeString(this.channel);
        dest.writeString(this.deviceId);
        dest.writeString(this.appDeviceId);
        dest.writeString(this.sydeliaDeviceId);
        dest.writeString(this.system);
        dest.writeString(this.abi);
        dest.writeString(this.deviceModel);
        dest.writeString(this.deviceBrand);
        dest.writeString(this.appVersion);
        dest.writeInt(this.appSubVersion);
        dest.writeInt(this.netType);
        dest.writeString(this.token);
        dest.writeString(this.userId);
        dest.writeInt(this.age);
        dest.writeInt(this.sex);
        dest.writeString(this.appKey);
        dest.writeLong(this.time);
        dest.writeString(this.eventId);
        // extra must be non-null at this point, because it is turned into JSON text with
        // toString() before writing.
        dest.writeString(this.extra.toString());
        dest.writeString(this.sessionId);
        dest.writeString(this.previousEventId);
        dest.writeLong(this.syncTime);
        dest.writeLong(this.elapsedTime);
        dest.writeString(this.oaid);
    }

    @Override
    public String toString() {
        // Lists the fields in parcel order rather than declaration order, and includes the
        // transient unionId and elapsedTime that JSON output leaves out.
        return "BiEventV2{" +
                "unionId='" + unionId + '\'' +
                ", channel='" + channel + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", appDeviceId='" + appDeviceId + '\'' +
                ", sydeliaDeviceId='" + sydeliaDeviceId + '\'' +
                ", system='" + system + '\'' +
                ", abi='" + abi + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appSubVersion=" + appSubVersion +
                ", netType=" + netType +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", age=" + age +
                ", sex=" + sex +
                ", appKey='" + appKey + '\'' +
                ", time=" + time +
                ", ext=" + extra +
                ", eventId='" + eventId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", previousEventId='" + previousEventId + '\'' +
                ", syncTime=" + syncTime +
                ", elapsedTime=" + elapsedTime +
                ", oaid='" + oaid + '\'' +
                '}';
    }
}
