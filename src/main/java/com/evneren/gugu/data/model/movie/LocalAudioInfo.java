/*
 * Represents an audio item that can travel both as an Android Parcel and through Java
 * serialization. Its identity is defined only by file, path and name. The two routes carry
 * different fields: Java serialization keeps every non-transient field, including audioFile and
 * isPlay, while the Parcel route writes eight fields and leaves those two out.
 */
package com.evneren.gugu.data.model.movie;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

public class LocalAudioInfo implements Parcelable, Serializable {
    /**
     * Java deserialization checks this id, so changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = -3984440258639456579L;

    public int localAudioId;
    public File audioFile;
    public String audioQiniuPath;
    public String mimeType;
    public int duration;
    public long size;
    public String name;
    public String album;
    public int albumId;
    /**
     * Not parceled, so a copy read from a Parcel always has false here.
     */
    public boolean isPlay;

    @Override
    public boolean equals(Object o) {
        // Compares only audioFile, audioQiniuPath and name, each null-safe; two items that differ
        // only in duration, size or album are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalAudioInfo that = (LocalAudioInfo) o;

        if (audioFile != null ? !audioFile.equals(that.audioFile) : that.audioFile != null) return false;
        if (audioQiniuPath != null ? !audioQiniuPath.equals(that.audioQiniuPath) : that.audioQiniuPath != null)
            return false;
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, with the 31 multiplier, so equal items hash alike;
        // a null field contributes 0.
        int result = audioFile != null ? audioFile.hashCode() : 0;
        result = 31 * result + (audioQiniuPath != null ? audioQiniuPath.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Leaves out album, albumId and isPlay.
        return "LocalAudioInfo{" +
                "localAudioId=" + localAudioId +
                ", audioFile=" + audioFile +
                ", audioQiniuPath='" + audioQiniuPath + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                ", name=" + name +
                '}';
    }

    public LocalAudioInfo() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes; reordering either side shifts every
     * later value.
     */
    protected LocalAudioInfo(Parcel in) {
        localAudioId = in.readInt();
        audioQiniuPath = in.readString();
        mimeType = in.readString();
        duration = in.readInt();
        size = in.readLong();
        name = in.readString();
        album = in.readString();
        albumId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // audioFile and isPlay are not written, so the restored copy has null and false for them.
        dest.writeInt(this.localAudioId);
        dest.writeString(this.audioQiniuPath);
        dest.writeString(this.mimeType);
        dest.writeInt(this.duration);
        dest.writeLong(this.size);
        dest.writeString(this.name);
        dest.writeString(this.album);
        dest.writeInt(this.albumId);
    }

    public static final Creator<LocalAudioInfo> CREATOR = new Creator<LocalAudioInfo>() {
        @Override
        public LocalAudioInfo createFromParcel(Parcel source) {
            return new LocalAudioInfo(source);
        }

        @Override
        public LocalAudioInfo[] newArray(int size) {
            return new LocalAudioInfo[size];
        }
    };
}
