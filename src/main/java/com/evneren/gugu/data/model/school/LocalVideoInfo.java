/*
 * Holds a video file on the device and its cover image file. It also holds media properties such
 * as duration, size, rotation and dimensions, and the path returned after each file is uploaded.
 * It is both Parcelable and Serializable, and the two File fields travel inside the Parcel through
 * Java serialization. The Parcel constructor and writeToParcel must list the fields in the same
 * order.
 */
package com.evneren.gugu.data.model.school;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;

public class LocalVideoInfo implements Parcelable, Serializable{

	private static final long serialVersionUID = 2192449492616042063L;

	public int localVideoId;

	public File videoFile;

    /**这个是视频上传七牛之后返回的路径*/
	public String videoQiniuPath;

	public File coverImageFile;

	/**这个是封面图片上传之后返回的七牛路径*/
	public String coverImageQiniuPath;

	public String mimeType;

	public int duration;

	public long size;

	public int rotation;

	public int width;

	public int height;

	public String name;

	public boolean isFirstFrame;

	public LocalVideoInfo() {
	}

	/**
	 * Mirrors writeToParcel field for field. For example, localVideoId is the first int written,
	 * so it must be the first value read.
	 */
	protected LocalVideoInfo(Parcel in) {
		localVideoId = in.readInt();
		// readSerializable returns an Object, which is cast back to File.
		videoFile = (File) in.readSerializable();
		videoQiniuPath = in.readString();
		coverImageFile = (File) in.readSerializable();
		coverImageQiniuPath = in.readString();
		mimeType = in.readString();
		duration = in.readInt();
		// size is a long and uses readLong; reading it as an int would misalign every later field.
		size = in.readLong();
		rotation = in.readInt();
		width = in.readInt();
		height = in.readInt();
		name = in.readString();
		// Any nonzero byte reads back as true.
		isFirstFrame = in.readByte() != 0;
	}

	public static final Creator<LocalVideoInfo> CREATOR = new Creator<LocalVideoInfo>() {
		@Override
		public LocalVideoInfo createFromParcel(Parcel in) {
			return new LocalVideoInfo(in);
		}

		@Override
		public LocalVideoInfo[] newArray(int size) {
			return new LocalVideoInfo[size];
		}
	};

	@Override
	public String toString() {
		// Includes every field except name and isFirstFrame.
		return "LocalVideoInfo{" +
				"localVideoId=" + localVideoId +
				", videoFile=" + videoFile +
				", videoQiniuPath='" + videoQiniuPath + '\'' +
				", coverImageFile=" + coverImageFile +
				", coverImageQiniuPath='" + coverImageQiniuPath + '\'' +
				", mimeType='" + mimeType + '\'' +
				", duration=" + duration +
				", size=" + size +
				", rotation=" + rotation +
				", width=" + width +
				", height=" + height +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(localVideoId);
		// writeSerializable can carry a File because File implements Serializable.
		dest.writeSerializable(videoFile);
		dest.writeString(videoQiniuPath);
		dest.writeSerializable(coverImageFile);
		dest.writeString(coverImageQiniuPath);
		dest.writeString(mimeType);
		dest.writeInt(duration);
		dest.writeLong(size);
		dest.writeInt(rotation);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeString(name);
		dest.writeByte((byte) (isFirstFrame ? 1 : 0));
	}
}
