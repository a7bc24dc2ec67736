/*
 * Cover template that Gson reads from JSON and Android passes between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the nine fields in the same order, since
 * Parcel values are read back by position. inflateEmptyUserInfo replaces authorInfo with a User
 * built from the locally stored nickname and user id.
 */
package com.evneren.gugu.data.model.cover;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;
import com.evneren.gugu.data.preference.UserSettings;

public class CoverTemplate implements Parcelable {

    @SerializedName("cover_id")
    public String id;

    @SerializedName("title_img")
    public String imgUrl;

    @SerializedName("json_data")
    public String jsonData;

    @SerializedName("title")
    public String title;

    @SerializedName("price_type")
    public int priceType;

    @SerializedName("price")
    public int price;

    @SerializedName("has_buy")
    public int hasBuy;

    @SerializedName("author_info")
    public User authorInfo;

    @SerializedName("type")
    public int coverType;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeString(jsonData);
        dest.writeString(title);
        dest.writeInt(priceType);
        dest.writeInt(price);
        dest.writeInt(hasBuy);
        // authorInfo is written as a nested Parcelable, so User has to stay Parcelable; a null
        // author is written as null and read back as null.
        dest.writeParcelable(authorInfo, flags);
        dest.writeInt(coverType);
    }

    public CoverTemplate() {
    }

    protected CoverTemplate(Parcel in) {
        id = in.readString();
        imgUrl = in.readString();
        jsonData = in.readString();
        title = in.readString();
        priceType = in.readInt();
        price = in.readInt();
        hasBuy = in.readInt();
        // The User class loader is passed so the nested author can be rebuilt; reading it in any
        // other position would shift the value that lands in coverType.
        authorInfo = in.readParcelable(User.class.getClassLoader());
        coverType = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a CoverTemplate from a Parcel;
     * newArray only allocates an empty array.
     */
    public static final Creator<CoverTemplate> CREATOR = new Creator<CoverTemplate>() {
        @Override
        public CoverTemplate createFromParcel(Parcel source) {
            return new CoverTemplate(source);
        }

        @Override
        public CoverTemplate[] newArray(int size) {
            return new CoverTemplate[size];
        }
    };

    /**
     * Overwrites any existing author with a fresh User whose nickname comes from the user store,
     * with an empty string passed as the default, and whose userId comes from
     * UserSettings.getUserId().
     */
    public void inflateEmptyUserInfo() {
        authorInfo = new User();
        authorInfo.nickname = UserSettings.getUserStore().getString("KeyUserfragmentNickname", "",
                "KeyUserfragmentNickname");
        authorInfo.userId = UserSettings.getUserId();
    }
}
