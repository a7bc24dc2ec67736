/*
 * Describes a live room as parsed from JSON: id, cover, title, tags, time, heat, viewer, gem and
 * follow counts, anchor name, status, the anchor user and a shown flag. It implements both
 * Parcelable, for Android intents and bundles, and Serializable. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.evneren.gugu.data.model.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

import java.io.Serializable;
import java.util.List;

/**
 * The fixed serialVersionUID keeps Java-serialized copies readable as long as the fields stay
 * compatible.
 */
public class LiveBaseInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = -8869853997706784779L;

    /**
     * Gson reads the id from studio_id or live_id, whichever the reply has, and writes it back out
     * as studio_id.
     */
    @SerializedName(alternate = { "live_id" }, value = "studio_id")
    public String id; // 直播间id

    @SerializedName("studio_cover")
    public String cover; // 直播封面图

    @SerializedName("studio_title")
    public String title; // 直播间标题

    @SerializedName("studio_label")
    public List<String> tags; // 直播间标签

    @SerializedName("studio_time")
    public String time; // 直播时间

    @SerializedName("studio_heat")
    public String heat; // 直播热度

    @SerializedName("views_total")
    public int viewerCount; // 直播间现在观众人数

    @SerializedName("gems_total")
    public int gemsCount; // 直播间总共钻石数

    @SerializedName("follow_total")
    public int followCount; // 直播间总共关注人数

    @SerializedName("anchor_nickname")
    public String anchorName; // 主播名字

    @SerializedName("status")
    public String status;

    @SerializedName("anchor")
    public User anchor; // 关注信息

    /**
     * Filled from the __has_show key; it defaults to false when the key is absent.
     */
    @SerializedName("__has_show")
    public boolean hasShow;

    public LiveBaseInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * field.
     */
    protected LiveBaseInfo(Parcel in) {
        id = in.readString();
        cover = in.readString();
        title = in.readString();
        // Pairs with writeStringList; a tag list written as null comes back as null.
        tags = in.createStringArrayList();
        time = in.readString();
        heat = in.readString();
        viewerCount = in.readInt();
        gemsCount = in.readInt();
        followCount = in.readInt();
        anchorName = in.readString();
        status = in.readString();
        // Needs User's class loader to rebuild the anchor; writeParcelable below implies User is
        // itself Parcelable.
        anchor = in.readParcelable(User.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        hasShow = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them, and the flags pass on to
     * the nested anchor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cover);
        dest.writeString(title);
        dest.writeStringList(tags);
        dest.writeString(time);
        dest.writeString(heat);
        dest.writeInt(viewerCount);
        dest.writeInt(gemsCount);
        dest.writeInt(followCount);
        dest.writeString(anchorName);
        dest.writeString(status);
        dest.writeParcelable(anchor, flags);
        dest.writeByte((byte)(hasShow ? 1 : 0));
    }

    /**
     * Android reads this field to rebuild rooms from a Parcel; it calls the Parcel constructor or
     * allocates typed arrays.
     */
    public static final Creator<LiveBaseInfo> CREATOR = new Creator<LiveBaseInfo>() {
        @Override
        public LiveBaseInfo createFromParcel(Parcel in) {
            return new LiveBaseInfo(in);
        }

        @Override
        public LiveBaseInfo[] newArray(int size) {
            return new LiveBaseInfo[size];
        }
    };
}
