/*
 * Describes one image on the device: id, file, thumbnail file, MIME type, size, dimensions and
 * file name. It can be passed as a Parcel through writeToParcel and the Parcel constructor, or
 * with Java serialization. Equality and hashing use imageFile alone, so two entries for the same
 * file match even if their other fields differ.
 */
package com.evneren.gugu.data.model.media;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

/**
 * 本地图片信息
 */
public class LocalImageInfo implements Parcelable, Serializable{

    /**
     * Fixed serial version id so data written earlier still reads back after the class is rebuilt.
     */
    private static final long serialVersionUID = -6614845007001004523L;
    /**
     * 图片Id
     */
    public int localImageId;
    /**
     * 图片文件
     */
    public File imageFile;
    /**
     * 缩略图文件
     */
    public File coverImageFile;
    /**
     * 图片的类型
     */
    public String mimeType;
    /**
     * 图片的大小
     */
    public long size;
    /**
     * 图片的宽度
     */
    public int width;
    /**
     * 图片的高度
     */
    public int height;
    /**
     * 图片的文件名
     */
    public String displayName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalImageInfo that = (LocalImageInfo) o;

        // Only the image file decides equality; id, size and thumbnail are ignored, and two
        // entries with null files count as equal.
        return imageFile != null ? imageFile.equals(that.imageFile) : that.imageFile == null;

    }

    @Override
    public int hashCode() {
        return imageFile != null ? imageFile.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "LocalImageInfo{" +
                "localImageId=" + localImageId +
                ", imageFile=" + imageFile +
                ", coverImageFile=" + coverImageFile +
                ", mimeType='" + mimeType + '\'' +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                ", displayName='" + displayName + '\'' +
                '}';
    }

    /**
     * Public no-arg constructor for building an instance and filling its public fields one by one.
     */
    public LocalImageInfo(){}

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the Parcel constructor below; adding or moving a
     * field in one without the other shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.localImageId);
        // File is not Parcelable, so both files go through writeSerializable and are cast back to
        // File when read.
        dest.writeSerializable(this.imageFile);
        dest.writeSerializable(this.coverImageFile);
        dest.writeString(this.mimeType);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.displayName);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; a mismatch would put values
     * into the wrong fields.
     */
    protected LocalImageInfo(Parcel in) {
        this.localImageId = in.readInt();
        this.imageFile = (File) in.readSerializable();
        this.coverImageFile = (File) in.readSerializable();
        this.mimeType = in.readString();
        this.size = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.displayName = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<LocalImageInfo> CREATOR = new Creator<LocalImageInfo>() {
        @Override
        public LocalImageInfo createFromParcel(Parcel source) {
            return new LocalImageInfo(source);
        }

        @Override
        public LocalImageInfo[] newArray(int size) {
            return new LocalImageInfo[size];
        }
    };
}
