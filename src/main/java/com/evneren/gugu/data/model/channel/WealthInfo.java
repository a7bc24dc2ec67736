/*
 * Holds a gem count and a coin count, read from the JSON keys gold_gems and coins. It can be
 * flattened to a Parcel as two ints in that order.
 */
package com.evneren.gugu.data.model.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WealthInfo implements Parcelable{
    @SerializedName("gold_gems")
    private int gems;

    @SerializedName("coins")
    private int coins;

    public WealthInfo(){
    }

    /**
     * Builds a value directly; for example, new WealthInfo(5, 20) gives getGems 5 and getCoins 20.
     */
    public WealthInfo(int gems, int coins) {
        this.gems = gems;
        this.coins = coins;
    }

    /**
     * Android looks this up by name to rebuild instances through the Parcel constructor.
     */
    public static final Creator<WealthInfo> CREATOR = new Creator<WealthInfo>() {
        @Override
        public WealthInfo createFromParcel(Parcel source) {
            return new WealthInfo(source);
        }

        @Override
        public WealthInfo[] newArray(int size) {
            return new WealthInfo[size];
        }
    };

    public int getGems() {
        return gems;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    @Override
    public String toString() {
        return "WealthInfo{" +
                "gems=" + gems +
                ", coins=" + coins +
                '}';
    }

    /**
     * Reads gems then coins, the order writeToParcel uses; swapping one side alone would exchange
     * the two amounts.
     */
    protected WealthInfo(Parcel in) {
        this.gems = in.readInt();
        this.coins = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gems);
        dest.writeInt(this.coins);
    }
}
