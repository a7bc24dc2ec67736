/*
 * Holds three ComicOrderInfo entries, read by Gson from the keys last, cur and next. The class is
 * both Parcelable and Serializable, so an instance can travel either way. Parcel handling writes
 * and reads in the order last, current, next, and any of the three may be null.
 */
package com.evneren.gugu.data.model.comic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RelateComicInComicSerials implements Parcelable,Serializable {
    /**
     * Required CREATOR for Parcelable; it delegates to the protected Parcel constructor.
     */
    public static final Creator<RelateComicInComicSerials> CREATOR = new Creator<RelateComicInComicSerials>() {
        public RelateComicInComicSerials createFromParcel(Parcel source) {
            return new RelateComicInComicSerials(source);
        }

        public RelateComicInComicSerials[] newArray(int size) {
            return new RelateComicInComicSerials[size];
        }
    };
    /**
     * Fixed version for Java serialization; writing an instance that way also needs each non-null
     * ComicOrderInfo to be Serializable.
     */
    private static final long serialVersionUID = 5377629739115781373L;
    @SerializedName("cur")
    private ComicOrderInfo mCurrentComic;
    @SerializedName("last")
    private ComicOrderInfo mLastComic;
    @SerializedName("next")
    private ComicOrderInfo mNextComic;

    public int describeContents() {
        return 0;
    }

    /**
     * Order is last, current, next, unlike the field declaration order; the constructor below
     * reads in this same sequence, and writeParcelable stores null entries as null markers.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mLastComic, flags);
        dest.writeParcelable(this.mCurrentComic, flags);
        dest.writeParcelable(this.mNextComic, flags);
    }

    public RelateComicInComicSerials() {
    }

    /**
     * Must mirror writeToParcel's order; reading current before last would swap the two entries.
     */
    protected RelateComicInComicSerials(Parcel in) {
        this.mLastComic = (ComicOrderInfo) in.readParcelable(ComicOrderInfo.class.getClassLoader());
        this.mCurrentComic = (ComicOrderInfo) in.readParcelable(ComicOrderInfo.class.getClassLoader());
        this.mNextComic = (ComicOrderInfo) in.readParcelable(ComicOrderInfo.class.getClassLoader());
    }

    public ComicOrderInfo getLastComic() {
        return this.mLastComic;
    }

    public void setLastComic(ComicOrderInfo lastComic) {
        this.mLastComic = lastComic;
    }

    public ComicOrderInfo getCurrentComic() {
        return this.mCurrentComic;
    }

    public void setCurrentComic(ComicOrderInfo currentComic) {
        this.mCurrentComic = currentComic;
    }

    public ComicOrderInfo getNextComic() {
        return this.mNextComic;
    }

    public void setNextComic(ComicOrderInfo nextComic) {
        this.mNextComic = nextComic;
    }
}
