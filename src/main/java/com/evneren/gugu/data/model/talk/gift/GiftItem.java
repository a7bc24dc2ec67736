/*
 * Gift entry parsed by Gson and passed between Android components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so both must change
 * together, or every later value shifts. equals and hashCode compare only id, title, imgUrl,
 * currencyType, price, isSelected, svgaUrl and type, so items differing only in message, count,
 * heat or expiry count as equal.
 */
package com.evneren.gugu.data.model.talk.gift;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.ObjectsCompat;

import com.google.gson.annotations.SerializedName;

public class GiftItem implements Parcelable {
    @SerializedName(value = "gift_id")
    public String id;
    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "message")
    public String message;
    @SerializedName(value = "image")
    public String imgUrl;
    @SerializedName(value = "currency")
    public int currencyType;
    @SerializedName(value = "price")
    public int price;
    /**
     * Part of equality, so toggling selection changes how the item compares and hashes.
     */
    @SerializedName(value = "is_selected")
    public int isSelected;
    @SerializedName(value = "svga_url")
    public String svgaUrl;
    @SerializedName(value = "type")
    public int type;
    @SerializedName(value = "is_fangroup")
    public int isFansGiftInt;
    @SerializedName(value = "gift_heat")
    public int giftHeat;
    /**
     * The only long field; it is written with writeLong and read back with readLong.
     */
    @SerializedName(value = "expire_time")
    public long expireTime;
    @SerializedName(value = "is_expire")
    public int isExpire;
    @SerializedName(value = "prompt_text")
    public String promptText;
    @SerializedName(value = "nums")
    public int giftNum;

    /**
     * Lets Gson and callers create an empty item before filling its fields.
     */
    public GiftItem() {
    }

    /**
     * Each read takes the next value in sequence; reading an int where a string was written
     * corrupts everything after it.
     */
    protected GiftItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        message = in.readString();
        imgUrl = in.readString();
        currencyType = in.readInt();
        price = in.readInt();
        isSelected = in.readInt();
        svgaUrl = in.readString();
        type = in.readInt();
        isFansGiftInt = in.readInt();
        giftHeat = in.readInt();
        expireTime = in.readLong();
        isExpire = in.readInt();
        promptText = in.readString();
        giftNum = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means an instance of a subclass never equals a plain GiftItem.
        if (o == null || getClass() != o.getClass()) return false;
        GiftItem giftItem = (GiftItem) o;
        return currencyType == giftItem.currencyType &&
                price == giftItem.price &&
                isSelected == giftItem.isSelected &&
                type == giftItem.type &&
                ObjectsCompat.equals(id, giftItem.id) &&
                ObjectsCompat.equals(title, giftItem.title) &&
                ObjectsCompat.equals(imgUrl, giftItem.imgUrl) &&
                ObjectsCompat.equals(svgaUrl, giftItem.svgaUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields equals compares, so equal items land in the same bucket of
        // sets and maps.
        return ObjectsCompat.hash(id, title, imgUrl, currencyType, price, isSelected, svgaUrl, type);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(imgUrl);
        dest.writeInt(currencyType);
        dest.writeInt(price);
        dest.writeInt(isSelected);
        dest.writeString(svgaUrl);
        dest.writeInt(type);
        dest.writeInt(isFansGiftInt);
        dest.writeInt(giftHeat);
        dest.writeLong(expireTime);
        dest.writeInt(isExpire);
        dest.writeString(promptText);
        dest.writeInt(giftNum);
    }

    /**
     * Android calls this to rebuild single items and arrays when unpacking a Parcel.
     */
    public static final Creator<GiftItem> CREATOR = new Creator<GiftItem>() {
        @Override
        public GiftItem createFromParcel(Parcel in) {
            return new GiftItem(in);
        }

        @Override
        public GiftItem[] newArray(int size) {
            return new GiftItem[size];
        }
    };
}
