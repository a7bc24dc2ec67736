/*
 * Gson target for a user's card: a user-type code, a list of style tags and a list of ArtInfo
 * works, also passed as a Parcelable. isNull decides whether the card holds any profile data, and
 * the works are parcelled as a typed list through ArtInfo.CREATOR.
 */
package com.evneren.gugu.data.model.cooperation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CardInfo implements Parcelable {

    public static final int TYPE_COMIC = 1;
    public static final int TYPE_DRAMA = 2;

    @SerializedName("user_type")
    public int userType;//1.作者   2.编剧   0，还不是作者或者编剧
    @SerializedName("tags")
    public List<String> tags;//风格列表
    @SerializedName("magnum_opus_list")
    public List<ArtInfo> artInfos;//作品列表

    /**
     * True only when userType is 0 and tags is null or empty; artInfos is not checked. For
     * example, userType 0 with tags [] gives true, and userType 1 with no tags gives false.
     */
    public boolean isNull() {
        return userType == 0 && (tags == null || tags.isEmpty());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userType);
        dest.writeStringList(this.tags);
        dest.writeTypedList(this.artInfos);
    }

    public CardInfo() {
    }

    protected CardInfo(Parcel in) {
        this.userType = in.readInt();
        this.tags = in.createStringArrayList();
        this.artInfos = in.createTypedArrayList(ArtInfo.CREATOR);
    }

    public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel source) {
            return new CardInfo(source);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };
}
