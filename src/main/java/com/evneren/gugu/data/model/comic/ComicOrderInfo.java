/*
 * Describes one comic in an ordered reading sequence. It holds the server fields parsed by Gson
 * (ids, title, purchase and pricing codes, raw JSON payloads) and reader-side state such as block
 * counts, position flags and a load flag. It travels between Android components as a Parcelable
 * and can also be Java-serialized. shouldPurchase and needPay turn the purchase codes into
 * decisions. Equality and hashing use the comic id alone, so two instances with the same id count
 * as one in sets and maps.
 */
package com.evneren.gugu.data.model.comic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComicOrderInfo implements Parcelable, Serializable{
	/**
	 * Fixed at 1, so Java-serialized copies keep matching this class.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("comic_id")
    private String mComicId;
    @SerializedName("comic_token")
    private String mComicToken;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("group_index")
    private int mGroupIndex;
    /**
     * Kept as raw JSON text, and nothing here parses it; the same holds for mDataJson below.
     */
    @SerializedName("motion_json")
    private String mMotionJson;
	@SerializedName("comic_type")
	private int mComicType;
	/**
	 * 购买类型：
     * 0: 免费
     * 1：付费
     * 2：分期付费
	 */
	@SerializedName("purchase_type")
	private int mPurchaseType;
	/**
	 * 是否已购买
	 * 0：未购买
	 * 1：已购买
	 * 2：未到购买时间
	 */
	@SerializedName("has_buy")
	private int mHasBuy;
	/**
	 * 定价方式：
     * 0：价格打包
     * 1：单图限免
	 */
	@SerializedName("price_type")
	private int mPriceType;
	@SerializedName("original_type")
	private int mOriginalType;
	@SerializedName("price")
	private int mPrice;
	@SerializedName("discount_type")
	private int mDiscountType;
	/**
	 * 在价格打包下
	 * 该漫画是否免费阅览
	 * 0：未免费
	 * 1：限免中
	 */
	@SerializedName("is_free")
	private int mIsFree;
    @SerializedName("data_json")
    private String mDataJson;

    /**
     * -1 marks the block count and current block as not yet known. Both are carried through the
     * parcel, so a copy keeps whatever value was set.
     */
    private int mBlockCount = -1;
    private int mCurrentBlock = -1;
    private boolean mIsFirst;
    private boolean mIsLast;
    private boolean mIsReadAtDevice;
    /**
     * mIsLoad is not written to or read from the parcel, so a copy restored from a Parcel starts
     * with it false.
     */
    private boolean mIsLoad;


    public ComicOrderInfo() {
	}

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the strings and ints first,
     * then the three booleans as bytes, where any nonzero byte means true. A new field must be
     * added at the same position on both sides.
     */
    protected ComicOrderInfo(Parcel in) {
        mComicId = in.readString();
        mComicToken = in.readString();
        mTitle = in.readString();
        mGroupIndex = in.readInt();
        mMotionJson = in.readString();
        mComicType = in.readInt();
        mPurchaseType = in.readInt();
        mHasBuy = in.readInt();
        mPriceType = in.readInt();
        mOriginalType = in.readInt();
        mPrice = in.readInt();
        mDiscountType = in.readInt();
        mIsFree = in.readInt();
        mDataJson = in.readString();
        mBlockCount = in.readInt();
        mCurrentBlock = in.readInt();
        mIsFirst = in.readByte() != 0;
        mIsLast = in.readByte() != 0;
        mIsReadAtDevice = in.readByte() != 0;
    }

    public static final Creator<ComicOrderInfo> CREATOR = new Creator<ComicOrderInfo>() {
        @Override
        public ComicOrderInfo createFromParcel(Parcel in) {
            return new ComicOrderInfo(in);
        }

        @Override
        public ComicOrderInfo[] newArray(int size) {
            return new ComicOrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mComicId);
        parcel.writeString(mComicToken);
        parcel.writeString(mTitle);
        parcel.writeInt(mGroupIndex);
        parcel.writeString(mMotionJson);
        parcel.writeInt(mComicType);
        parcel.writeInt(mPurchaseType);
        parcel.writeInt(mHasBuy);
        parcel.writeInt(mPriceType);
        parcel.writeInt(mOriginalType);
        parcel.writeInt(mPrice);
        parcel.writeInt(mDiscountType);
        parcel.writeInt(mIsFree);
        parcel.writeString(mDataJson);
        parcel.writeInt(mBlockCount);
        parcel.writeInt(mCurrentBlock);
        // Booleans are stored as single bytes, 1 for true and 0 for false, to match the != 0
        // checks in the Parcel constructor.
        parcel.writeByte((byte) (mIsFirst ? 1 : 0));
        parcel.writeByte((byte) (mIsLast ? 1 : 0));
        parcel.writeByte((byte) (mIsReadAtDevice ? 1 : 0));
    }
	
	/**
	 * 是否为付费或分期付费
	 * @return  true:需要购买；false:不需要
	 */
	public boolean shouldPurchase(){
		// For example, purchase type 2 returns true, while 0 or any code other than 1 and 2
		// returns false.
		return this.mPurchaseType == 1 || this.mPurchaseType == 2;
	}
	
	public boolean needPay() {
		// When shouldPurchase is false the result is false. Otherwise it is false only when
		// mHasBuy and mIsFree are both 1. For example, purchase type 1 with mHasBuy 1 and mIsFree
		// 0 gives true, and mHasBuy 2 gives true whatever mIsFree is.
		return shouldPurchase() ? !(mHasBuy == 1 && mIsFree == 1) : false;
	}

    public String getMotionJson() {
        return mMotionJson;
    }

    public void setMotionJson(String motionJson) {
        this.mMotionJson = motionJson;
    }

    public String getComicId() {
        return mComicId;
    }

    public void setComicId(String mComicId) {
        this.mComicId = mComicId;
    }

    public int getGroupIndex() {
        return mGroupIndex;
    }

    public void setGroupIndex(int mGroupIndex) {
        this.mGroupIndex = mGroupIndex;
    }

    public String getDataJson() {
        return mDataJson;
    }

    public void setDataJson(String mDataJson) {
        this.mDataJson = mDataJson;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getComicToken() {
        return mComicToken;
    }

    public void setComicToken(String mComicToken) {
        this.mComicToken = mComicToken;
    }

    public int getComicType() {
        return mComicType;
    }

    public void setComicType(int mComicType) {
        this.mComicType = mComicType;
    }

    public int getPurchaseType() {
        return mPurchaseType;
    }

    public void setPurchaseType(int mPurchaseType) {
        this.mPurchaseType = mPurchaseType;
    }

    public int getHasBuy() {
        return mHasBuy;
    }

    public void setHasBuy(int mHasBuy) {
        this.mHasBuy = mHasBuy;
    }

    public int getPriceType() {
        return mPriceType;
    }

    public void setPriceType(int mPriceType) {
        this.mPriceType = mPriceType;
    }

    public int getOriginalType() {
        return mOriginalType;
    }

    public void setOriginalType(int mOriginalType) {
        this.mOriginalType = mOriginalType;
    }

    public int getPrice() {
        return mPrice;
    }

    public void setPrice(int mPrice) {
        this.mPrice = mPrice;
    }

    public int getDiscountType() {
        return mDiscountType;
    }

    public void setDiscountType(int mDiscountType) {
        this.mDiscountType = mDiscountType;
    }

    public int getIsFree() {
        return mIsFree;
    }

    public void setIsFree(int mIsFree) {
        this.mIsFree = mIsFree;
    }

    public int getBlockCount() {
        return mBlockCount;
    }

    public void setBlockCount(int mBlockCount) {
        this.mBlockCount = mBlockCount;
    }

    public int getCurrentBlock() {
        return mCurrentBlock;
    }

    public void setCurrentBlock(int mCurrentBlock) {
        this.mCurrentBlock = mCurrentBlock;
    }

    public boolean isFirst() {
        return mIsFirst;
    }

    public void setFirst(boolean mIsFirst) {
        this.mIsFirst = mIsFirst;
    }

    public boolean isLast() {
        return mIsLast;
    }

    public void setLast(boolean mIsLast) {
        this.mIsLast = mIsLast;
    }

    public boolean isReadAtDevice() {
        return mIsReadAtDevice;
    }

    public void setReadAtDevice(boolean mIsReadAtDevice) {
        this.mIsReadAtDevice = mIsReadAtDevice;
    }

    public boolean getIsLoad() {
        return mIsLoad;
    }

    public void setIsLoad(boolean mIsLoad) {
        this.mIsLoad = mIsLoad;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check comes first, then an exact class match, so a subclass instance never
        // equals a ComicOrderInfo.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ComicOrderInfo that = (ComicOrderInfo) o;
        // Only the comic id is compared, and TextUtils.equals treats two null ids as equal, so two
        // instances that both lack an id are equal to each other.
        return TextUtils.equals(getComicId(), that.getComicId());
    }

    @Override
    public int hashCode() {
        // Null and empty ids both hash to 0. This stays consistent with equals, because equal ids
        // always give equal hashes.
        return TextUtils.isEmpty(mComicId)? 0 : mComicId.hashCode();
    }
}
