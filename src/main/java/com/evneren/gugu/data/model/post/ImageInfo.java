/*
 * Wraps one image for a post, as a local File, a URL string or both, with flags for GIF and server
 * origin and an int flag. It travels as an Android Parcelable or by Java serialization.
 * writeToParcel and the Parcel constructor must handle the same five values in the same order
 * (file, URL, GIF byte, server byte, flag), or every value after a mismatch lands in the wrong
 * field.
 */
package com.evneren.gugu.data.model.post;

import android.os.Parcel;
import android.os.Parcelable;

import com.evneren.lib.filetype.FileType;
import com.evneren.lib.filetype.FileTypeDetector;

import java.io.File;
import java.io.Serializable;

public class ImageInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = -2894450381675362386L;
    public File imageFile;
    public String imgUrl;
    public boolean isGif;
    /**
     * 图片是否是从服务器获取
     */
    public boolean isFromServer;

    public int flag;

    public ImageInfo(File imageFile) {
        this.imageFile = imageFile;
        // isGif is true only when FileTypeDetector reports GIF for this file.
        isGif = FileTypeDetector.detect(imageFile) == FileType.GIF;
    }

    public ImageInfo(File imageFile, boolean isgif) {
        this.imageFile = imageFile;
        this.isGif = isgif;
    }

    public ImageInfo() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The File is written as a Serializable because File is Serializable but not Parcelable.
        // Each boolean becomes one byte, 1 or 0.
        dest.writeSerializable(this.imageFile);
        dest.writeString(this.imgUrl);
        dest.writeByte(this.isGif ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFromServer ? (byte) 1 : (byte) 0);
        dest.writeInt(this.flag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ImageInfo(Parcel in) {
        this.imageFile = (File) in.readSerializable();
        this.imgUrl = in.readString();
        // On reading, any non-zero byte counts as true.
        this.isGif = in.readByte() != 0;
        this.isFromServer = in.readByte() != 0;
        this.flag = in.readInt();
    }

    public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
