/*
 * Holds one comic or drama episode filled by Gson, where alternate keys let the same field come
 * from differently named JSON keys. Parcelable is implemented by hand: writeToParcel writes every
 * field in one fixed order, and CREATOR hands the Parcel to the protected constructor, which reads
 * them back in that same order. Small helpers turn int flags into booleans, and equals compares
 * only id.
 */
package com.evneren.gugu.data.model.art;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ArtInfo implements Parcelable {
	/**
	 * Gson accepts any of drama_id, comic_id or single_id here; if several appear in one object,
	 * the last one read wins.
	 */
	@SerializedName(alternate = {"comic_id", "single_id"}, value = "drama_id")
	public String id;
	@SerializedName("group_id")
	public String serialId;
	@SerializedName("title_image")
	public String coverUrl;
	@SerializedName("title")
	public String title;
	@SerializedName("desc")
	public String desc;
	@SerializedName(alternate = {"update_time" , "mtime"}, value = "last_update")
	public String updateTime;
	/**
	 * Because view_num is also accepted, this can hold a view count rather than a like count.
	 */
	@SerializedName(alternate = "view_num", value = "like_num")
	public int likeNum;
	@SerializedName("word_num")
	public int wordNum;

	@SerializedName("event_num")
	public int eventNum;
	@SerializedName(alternate = "sort_num", value = "group_index")
	public int sortNo;
	@SerializedName(alternate = "is_public", value = "published")
	public int publishedInt;
	@SerializedName("disabled")
	public int deleteInt; // 是否被删除
	@SerializedName("data_json")
	public String comicJsonPath; // 漫画的json文件路径
	@SerializedName("motion_json")
	public String motionJson; // 动态漫json
	@SerializedName("comic_type")
	public int comicType; // 漫画类型
	@SerializedName("cover_motion_json")
	public String coverMotionJson; // 封面动态漫json
	@SerializedName("cover_data_json")
	public String coverDataJson; // 封面静态漫json路径
	@SerializedName("music_url")
	public String musicUrl; // 漫画背景音乐地址
	@SerializedName("create_time")
	public String createTimeStr;
	@SerializedName("style_id")
	public int styleId; // 画风id
	@SerializedName("scene_num")
	public int sceneNum; // 场景数
	@SerializedName("token")
	public String token;
	@SerializedName("is_role_vote")
	private String isRoleVote;
	public boolean isReadAtDevice; // 是否来源与本地草稿箱

	@SerializedName("is_purchase")
	public int isPurchase; // 是否需要付费阅读，1或2表示需要
	@SerializedName("has_buy")
	public int hasBuyInt; // 当前漫剧是否已经购买。1已购买，2对应开通VIP
	@SerializedName("price_type")
	public int priceTypeInt; // 价格类别
	@SerializedName("original_price")
	public int originalPrice; // 原价格
	@SerializedName("price")
	public int currentPrice; // 当前价格
	@SerializedName("discount_type")
	public int discountType; // 价格优惠类别
	@SerializedName("discount_desc")
	public String discountLabel; // 打折标签

	@SerializedName("block_count")
	public int blockCount; // 积木数量
	/**
	 * Starts at -1 for objects built through the no-arg constructor, including those Gson creates
	 * when the JSON has no "currentBlock" key.
	 */
	public int currentBlock = -1; // 当前积木

	/**
	 * Must read in exactly the order writeToParcel writes; a field added at different positions in
	 * the two shifts every later value, e.g. swapping two int reads silently exchanges their
	 * values.
	 */
	protected ArtInfo(Parcel in) {
		id = in.readString();
		serialId = in.readString();
		coverUrl = in.readString();
		title = in.readString();
		desc = in.readString();
		updateTime = in.readString();
		likeNum = in.readInt();
		wordNum = in.readInt();
		eventNum = in.readInt();
		sortNo = in.readInt();
		publishedInt = in.readInt();
		deleteInt = in.readInt();
		comicJsonPath = in.readString();
		motionJson = in.readString();
		comicType = in.readInt();
		coverMotionJson = in.readString();
		coverDataJson = in.readString();
		musicUrl = in.readString();
		createTimeStr = in.readString();
		styleId = in.readInt();
		sceneNum = in.readInt();
		token = in.readString();
		isRoleVote = in.readString();
		isPurchase = in.readInt();
		hasBuyInt = in.readInt();
		priceTypeInt = in.readInt();
		originalPrice = in.readInt();
		currentPrice = in.readInt();
		discountType = in.readInt();
		discountLabel = in.readString();
		blockCount = in.readInt();
		currentBlock = in.readInt();
		isReadAtDevice = in.readByte() != 0;
	}

	// 当前作品是否是需要购买的
	public boolean shouldPurchase() {
		// A missing "is_purchase" leaves 0, which returns false, as does any value other than 1 or
		// 2.
		return isPurchase == 1 || isPurchase == 2;
	}

	// 是否已经购买
	public boolean hasBuy() {
		return hasBuyInt == 1;
	}

	// 是否是vip购买
	public boolean isVipBUy() {
		// hasBuy and this are exclusive: a value of 2 makes hasBuy false, so checking access needs
		// both calls.
		return hasBuyInt == 2;
	}

	// 是否是动态漫
	public boolean isDynamicComic() {
		// Both null and the empty string count as not dynamic.
		return motionJson != null && motionJson.length() != 0;
	}

	// 是否已发布
	public boolean isPublished() {
		return publishedInt == 1;
	}

	// 是否已删除
	public boolean isDeleted() {
		return deleteInt == 1;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof ArtInfo) {
			// TextUtils.equals treats two null ids as equal, so two ArtInfo objects without ids
			// compare equal; other types fall back to identity.
			return TextUtils.equals(((ArtInfo) obj).id, id);
		}
		return super.equals(obj);
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(serialId);
		dest.writeString(coverUrl);
		dest.writeString(title);
		dest.writeString(desc);
		dest.writeString(updateTime);
		dest.writeInt(likeNum);
		dest.writeInt(wordNum);
		dest.writeInt(eventNum);
		dest.writeInt(sortNo);
		dest.writeInt(publishedInt);
		dest.writeInt(deleteInt);
		dest.writeString(comicJsonPath);
		dest.writeString(motionJson);
		dest.writeInt(comicType);
		dest.writeString(coverMotionJson);
		dest.writeString(coverDataJson);
		dest.writeString(musicUrl);
		dest.writeString(createTimeStr);
		dest.writeInt(styleId);
		dest.writeInt(sceneNum);
		dest.writeString(token);
		dest.writeString(isRoleVote);
		dest.writeInt(isPurchase);
		dest.writeInt(hasBuyInt);
		dest.writeInt(priceTypeInt);
		dest.writeInt(originalPrice);
		dest.writeInt(currentPrice);
		dest.writeInt(discountType);
		dest.writeString(discountLabel);
		dest.writeInt(blockCount);
		dest.writeInt(currentBlock);
		// Booleans are stored as a byte of 1 or 0, which the constructor turns back with
		// readByte() != 0.
		dest.writeByte((byte) (isReadAtDevice ? 1 : 0));
	}

	public static final Creator<ArtInfo> CREATOR = new Creator<ArtInfo>() {
		@Override
		public ArtInfo createFromParcel(Parcel in) {
			return new ArtInfo(in);
		}

		@Override
		public ArtInfo[] newArray(int size) {
			return new ArtInfo[size];
		}
	};

	/**
	 * Gson uses this constructor, so initializers such as currentBlock = -1 run; since another
	 * constructor exists, removing this one would make Gson allocate instances without running
	 * initializers, leaving currentBlock at 0.
	 */
	public ArtInfo() {}

}
