/*
 * Describes an update rate with id, display name, colour and image strings. Gson fills it, and it
 * passes as a Parcelable, including nested inside ArtInfo's parcel. writeToParcel and the Parcel
 * constructor must keep the four strings in the same order.
 */
package com.evneren.gugu.data.model.cooperation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

//更新频率
public class UpdateRate implements Parcelable {

    @SerializedName("update_rate_id")
    public String id;
    @SerializedName("update_rate_name")
    public String name;
    @SerializedName("update_rate_colour")
    public String color;
    @SerializedName("update_rate_img")
    public String image;

    /**
     * Counts as empty only when both id and name are null or empty; colour and image are ignored.
     * For example, id "" with a name set gives false.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(id) && TextUtils.isEmpty(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.color);
        dest.writeString(this.image);
    }

    public UpdateRate() {
    }

    protected UpdateRate(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.color = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<UpdateRate> CREATOR = new Parcelable.Creator<UpdateRate>() {
        @Override
        public UpdateRate createFromParcel(Parcel source) {
            return new UpdateRate(source);
        }

        @Override
        public UpdateRate[] newArray(int size) {
            return new UpdateRate[size];
        }
    };
}
