/*
 * Carries a topic id and title between Android components as a Parcelable. writeToParcel writes
 * the two strings, the Parcel constructor reads them back in the same order, and the framework
 * rebuilds instances through CREATOR.
 */
package com.evneren.gugu.data.model.zone;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoShareTopicInfo implements Parcelable{
    public String topicId;
    public String topicTitle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeString(this.topicTitle);
    }

    public PhotoShareTopicInfo() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. Reading them in the other order would
     * silently swap the id and the title.
     */
    protected PhotoShareTopicInfo(Parcel in) {
        this.topicId = in.readString();
        this.topicTitle = in.readString();
    }

    /**
     * Android looks up this static field by name when it unparcels the type, so it must stay
     * public, static and final.
     */
    public static final Creator<PhotoShareTopicInfo> CREATOR = new Creator<PhotoShareTopicInfo>() {
        @Override
        public PhotoShareTopicInfo createFromParcel(Parcel source) {
            return new PhotoShareTopicInfo(source);
        }

        @Override
        public PhotoShareTopicInfo[] newArray(int size) {
            return new PhotoShareTopicInfo[size];
        }
    };
}
