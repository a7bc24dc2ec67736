/*
 * Price value made of an int type and an int amount. It can be passed between Android components
 * as a Parcelable, stored through Java serialization and filled by Gson through its annotations.
 * The Parcel constructor and writeToParcel must handle the two ints in the same order.
 */
package com.evneren.gugu.data.model.wealth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Price implements Parcelable, Serializable {
    private static final long serialVersionUID = -5270005365937357551L;
    /**
     * Candidate values for priceType; nothing in this class checks the field against them, so any
     * int passes through.
     */
    public static final int PRICE_TYPE_DIAMOND = 1;//金钻
    public static final int PRICE_TYPE_COINS = 2;//铜币

    @SerializedName("price_type")
    private int priceType;
    @SerializedName("price")
    private int price;

    /**
     * Public no-arg constructor leaves both ints at 0; Gson uses it when it decodes a Price.
     */
    public Price() {
    }

    /**
     * Reads priceType and then price, the order in which writeToParcel writes them; reordering
     * either side swaps the two values on the receiving end.
     */
    protected Price(Parcel in) {
        priceType = in.readInt();
        price = in.readInt();
    }

    /**
     * Android needs this public static CREATOR to rebuild Price objects from a Parcel; newArray
     * only allocates an array of null slots.
     */
    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(priceType);
        dest.writeInt(price);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
