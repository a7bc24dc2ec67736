/*
 * Represents one work entry in a user's list, with its author profile, counts, like state and
 * grading. It is parsed from JSON by Gson and passed between Android components as a Parcelable.
 * The parcel carries only the fields from type through group_level; hasBrowse and userProfile are
 * not written, so a restored copy has them as false and null.
 */
package com.evneren.gugu.data.model.comic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.model.works.SerialLevel;

public class ComicUserGroupListInfo   implements Parcelable {

	public boolean hasBrowse;

    @SerializedName("userinfo")
    public UserProfile userProfile;
	/* 漫帖，连载集 , 同人  */
	@SerializedName(value = "type", alternate = {"obj_type"})
	public int type;
	@SerializedName("type_name")
	public String type_name;
	/**
	 * type and group_id also accept obj_type and obj_id, so either set of keys fills the same
	 * fields.
	 */
	@SerializedName(value = "group_id", alternate = {"obj_id"})
	public String group_id;
	@SerializedName("title")
	public String title;
	@SerializedName("title_image")
	public String title_image;
	@SerializedName("last_update")
	public String last_update;
	/**
	 * like_num is a long and is written and read with writeLong and readLong to keep its full
	 * width.
	 */
	@SerializedName("like_num")
	public long like_num;
	/** 0 未点赞 1已点赞 **/
	@SerializedName("has_like")
	public int hasLike;
	/** 最新一期 **/
	@SerializedName("latest_index")
	public int latest_index;
	@SerializedName("phase_icon")
	public String phase_icon;
	@SerializedName("has_featured")
	public int has_featured;
	@SerializedName("match_rank")
	public int match_rank;
	/**分级作品**/
	@SerializedName("group_level")
	public SerialLevel group_level;

	public ComicUserGroupListInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.type);
		dest.writeString(this.type_name);
		dest.writeString(this.group_id);
		dest.writeString(this.title);
		dest.writeString(this.title_image);
		dest.writeString(this.last_update);
		dest.writeLong(this.like_num);
		dest.writeInt(this.hasLike);
		dest.writeInt(this.latest_index);
		dest.writeString(this.phase_icon);
		dest.writeInt(this.has_featured);
		dest.writeInt(this.match_rank);
		// group_level is written as a nested Parcelable and read back with SerialLevel's class
		// loader; the read order in the Parcel constructor must mirror this write order.
		dest.writeParcelable(this.group_level, flags);
	}

	protected ComicUserGroupListInfo(Parcel in) {
		this.type = in.readInt();
		this.type_name = in.readString();
		this.group_id = in.readString();
		this.title = in.readString();
		this.title_image = in.readString();
		this.last_update = in.readString();
		this.like_num = in.readLong();
		this.hasLike = in.readInt();
		this.latest_index = in.readInt();
		this.phase_icon = in.readString();
		this.has_featured = in.readInt();
		this.match_rank = in.readInt();
		this.group_level = in.readParcelable(SerialLevel.class.getClassLoader());
	}

	public static final Creator<ComicUserGroupListInfo> CREATOR = new Creator<ComicUserGroupListInfo>() {
		@Override
		public ComicUserGroupListInfo createFromParcel(Parcel source) {
			return new ComicUserGroupListInfo(source);
		}

		@Override
		public ComicUserGroupListInfo[] newArray(int size) {
			return new ComicUserGroupListInfo[size];
		}
	};
}
