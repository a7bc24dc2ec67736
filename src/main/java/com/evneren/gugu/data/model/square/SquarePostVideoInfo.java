/*
 * Carries a square post's video metadata, filled by Gson from the annotated JSON keys. It can
 * travel between Android components as a Parcelable or through Java serialization. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them: image URL, height,
 * width, video URL, length, show flag, play flag, HLS key. CREATOR rebuilds instances through that
 * constructor.
 */
package com.evneren.gugu.data.model.square;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SquarePostVideoInfo implements Parcelable, Serializable {
    @SerializedName("url")
    public String imageUrl;
    @SerializedName("max_height")
    public int height;
    @SerializedName("max_width")
    public int width;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("length")
    public int length;


    @SerializedName("is_show")
    public int isShow;
    @SerializedName("is_play")
    public int isPlay;
    @SerializedName("hls_key")
    public String hlsKey;
    public String fixVideoUrl;//本地修复后的视频的Hls url

    /**
     * Pins the Java serialization version, so changing this value makes instances serialized under
     * the old value fail to load.
     */
    private static final long serialVersionUID = 8013873184367997850L;

    public SquarePostVideoInfo() {
    }

    /**
     * Reads must keep the same sequence and types as writeToParcel. A new field has to go at the
     * same position in both methods, or later values shift into the wrong fields.
     */
    protected SquarePostVideoInfo(Parcel in) {
        imageUrl = in.readString();
        height = in.readInt();
        width = in.readInt();
        videoUrl = in.readString();
        length = in.readInt();
        isShow = in.readInt();
        isPlay = in.readInt();
        hlsKey = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeString(videoUrl);
        dest.writeInt(length);
        dest.writeInt(isShow);
        dest.writeInt(isPlay);
        dest.writeString(hlsKey);
    }

    public static final Creator<SquarePostVideoInfo> CREATOR = new Creator<SquarePostVideoInfo>() {
        @Override
        public SquarePostVideoInfo createFromParcel(Parcel in) {
            return new SquarePostVideoInfo(in);
        }

        @Override
        public SquarePostVideoInfo[] newArray(int size) {
            return new SquarePostVideoInfo[size];
        }
    };
}
