/*
 * Level data for a series: phase, level, stars needed for the next level, stars already lit, and
 * an icon. It is parsed by Gson and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order and types.
 */
package com.evneren.gugu.data.model.works;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SerialLevel implements Parcelable, Serializable{
    @SerializedName("phase")
    public int phase;
    @SerializedName("level")
    public int level;
    /** 升到下一级需要的星星数量 */
    @SerializedName("max_star_num")
    public int levelNeedStarNum;
    /** 已经点亮的星星数量 */
    @SerializedName("cur_star_num")
    public int activeStarNum;
    @SerializedName("icon")
    public String icon;

    @Override
    public String toString() {
        // The label totalStarNum prints levelNeedStarNum, the number of stars needed for the next
        // level.
        return "SerialLevel{" +
                "phase=" + phase +
                ", level=" + level +
                ", totalStarNum=" + levelNeedStarNum +
                ", activeStarNum=" + activeStarNum +
                ", icon='" + icon + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is phase, level, levelNeedStarNum, activeStarNum, icon. A new field must be
        // added at the same spot in the Parcel constructor, or every later read shifts onto the
        // wrong value.
        dest.writeInt(this.phase);
        dest.writeInt(this.level);
        dest.writeInt(this.levelNeedStarNum);
        dest.writeInt(this.activeStarNum);
        dest.writeString(this.icon);
    }

    public SerialLevel() {
    }

    protected SerialLevel(Parcel in) {
        this.phase = in.readInt();
        this.level = in.readInt();
        this.levelNeedStarNum = in.readInt();
        this.activeStarNum = in.readInt();
        // A null icon survives the round trip, since readString returns null where writeString
        // wrote null.
        this.icon = in.readString();
    }

    public static final Creator<SerialLevel> CREATOR = new Creator<SerialLevel>() {
        @Override
        public SerialLevel createFromParcel(Parcel source) {
            return new SerialLevel(source);
        }

        @Override
        public SerialLevel[] newArray(int size) {
            return new SerialLevel[size];
        }
    };
}
