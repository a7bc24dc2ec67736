/*
 * Holds one complaint record: a date, a message, the image links packed into one comma-separated
 * string, and a ComplainStatus. Gson fills it from the annotated keys, and it is passed between
 * components as a Parcelable. The Parcel constructor reads the four values in the same order that
 * writeToParcel writes them.
 */
package com.evneren.gugu.data.model.forbid;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ComplainInfo implements Parcelable {

    @SerializedName("date")
    private String date;//申诉日期
    @SerializedName("message")
    private String message; //申诉内容
    @SerializedName("images")
    private String images;     //申诉快照(图片链接，以,分割)
    @SerializedName("status")
    private ComplainStatus status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public ComplainStatus getStatus() {
        return status;
    }

    public void setStatus(ComplainStatus status) {
        this.status = status;
    }

    /**
     * The status prints as the enum constant's name, for example Success, or as null.
     */
    @Override
    public String toString() {
        return "ComplainInfo{" +
                "date='" + date + '\'' +
                ", message='" + message + '\'' +
                ", images='" + images + '\'' +
                ", status=" + status +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeString(this.message);
        dest.writeString(this.images);
        // Writes the status's ordinal, not its code, and -1 for null. For example, Success has
        // ordinal 1 but code 2, so the parcel holds 1 for it.
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
    }

    public ComplainInfo() {
    }

    protected ComplainInfo(Parcel in) {
        this.date = in.readString();
        this.message = in.readString();
        this.images = in.readString();
        int tmpStatus = in.readInt();
        // Indexes back into values(), so writer and reader rely on the enum's declaration order
        // staying the same; -1 restores null.
        this.status = tmpStatus == -1 ? null : ComplainStatus.values()[tmpStatus];
    }

    public static final Creator<ComplainInfo> CREATOR = new Creator<ComplainInfo>() {
        @Override
        public ComplainInfo createFromParcel(Parcel source) {
            return new ComplainInfo(source);
        }

        @Override
        public ComplainInfo[] newArray(int size) {
            return new ComplainInfo[size];
        }
    };
}
