/*
 * Immutable width-height pair with value equality, which can be passed through a Parcel or Java
 * serialization.
 */
package com.evneren.lib.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class Size implements Parcelable, Serializable {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof Size) {
            Size other = (Size) object;
            // Equal only to another Size with the same width and height; the class is final, so no
            // subclass can differ.
            return this.width == other.width && this.height == other.height;
        }
        return false;
    }

    /**
     * Width is rotated by 16 bits and XORed with height, e.g. width 3 and height 5 give 196608 ^ 5
     * = 196613.
     */
    @Override
    public final int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public final String toString() {
        return width + "x" + height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Width is written first, then height; the Parcel constructor must read them in the same
        // order.
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected Size(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Required by Parcelable so the framework can rebuild a Size and create typed arrays of it.
     */
    public static final Creator<Size> CREATOR = new Creator<Size>() {
        @Override
        public Size createFromParcel(Parcel source) {
            return new Size(source);
        }

        @Override
        public Size[] newArray(int size) {
            return new Size[size];
        }
    };
}
