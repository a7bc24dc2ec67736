/*
 * ClothingGoodsItemData is one shop item for the clothing store, such as a hairstyle, a face
 * shape, an expression, an outfit or a gift pack. Gson fills it from JSON, and it can also be
 * passed through Android Parcels or Java serialization. getCategoryName turns the type and
 * category fields into a Chinese label. writeToParcel and the Parcel constructor must keep the
 * same field order, since a Parcel is read back by position only.
 */
package com.evneren.gugu.data.model.clothing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClothingGoodsItemData implements Parcelable, Serializable {

    /**
     * Compared against the type field; a value of 3 marks a gift pack.
     */
    public static final int TYPE_GIFTPACK = 3;

    private static final long serialVersionUID = -9120780944827557440L;

    /**
     * Values of the category field, 1 to 4. ClothingTab's TAB_HAIR to TAB_CLOTHING use the same
     * numbers.
     */
    public static final int CATEGORY_HAIRSTYLE = 1;
    public static final int CATEGORY_FACESHAPE = 2;
    public static final int CATEGORY_EXPRESSION = 3;
    public static final int CATEGORY_CLOTHING = 4;

    /**
     * Android rebuilds instances through this creator, which calls the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ClothingGoodsItemData> CREATOR = new Parcelable.Creator<ClothingGoodsItemData>() {
        @Override
        public ClothingGoodsItemData createFromParcel(Parcel source) {
            return new ClothingGoodsItemData(source);
        }

        @Override
        public ClothingGoodsItemData[] newArray(int size) {
            return new ClothingGoodsItemData[size];
        }
    };

    /**
     * Type is checked before category, so a gift pack reads "礼包" whatever its category is.
     * Otherwise category 1 to 4 maps to its label, for example category 4 gives "服装". Any other
     * value keeps the initial empty label.
     */
    public String getCategoryName() {
        String cateStr = "";
        if (type == TYPE_GIFTPACK) { // 服装礼包
            cateStr = "礼包";
        } else {
            switch (category) {
                case CATEGORY_HAIRSTYLE:
                    cateStr = "发型";
                    break;
                case CATEGORY_FACESHAPE:
                    cateStr = "脸型";
                    break;
                case CATEGORY_EXPRESSION:
                    cateStr = "表情";
                    break;
                case CATEGORY_CLOTHING:
                    cateStr = "服装";
                    break;
            }
        }
        return cateStr;
    }

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("title_thumb")
    public String titleImg;

    @SerializedName("price")
    public int price; // 价格

    @SerializedName("price_type")
    public int priceType; // 价格类型

    @SerializedName("has_buy")
    public int hasBuy; // 是否已购买

    @SerializedName("has_new")
    public int hasNew; // 是否是新品

    @SerializedName("discount_type")
    public int discountType; // 折扣类型

    @SerializedName("discount")
    public String discount; // 折扣标签

    @SerializedName("discount_cost")
    public int discountCost; // 折扣成本

    @SerializedName("type")
    public int type; // 类型，3 礼包

    @SerializedName("res_count")
    public int resCount; // 资源数量

    @SerializedName("business_class_list")
    public List<String> classList; // 所属分类

    @SerializedName("tag_list")
    public List<String> tagList; // 该资源的标签列表

    @SerializedName("has_search_tag")
    public int hasSearchTag; // 是否有满足筛选条件的标签

    @SerializedName("has_vip_price")
    public int hasVipPrice; // 是否有VIP价格

    @SerializedName("vip_price")
    public int vipPrice; // VIP价

    @SerializedName("is_vip")
    public int isVipExclusive; // 是否VIP专享

    @SerializedName("category")
    public int category; // 1发型 2脸型 3表情 4服装

    @SerializedName("get_free")
    public int getFree; // 是否免费领取

    @SerializedName("share_url")
    public String shareUrl; // 分享链接

    @SerializedName("share_title")
    public String shareTitle; // 分享标题

    @SerializedName("share_desc")
    public String shareDesc; // 分享描述

    @SerializedName("invite_button_title")
    public String inviteButtonTitle; //邀请折扣 按钮文字

    @SerializedName("invite_tag")
    public String inviteTag; //邀请折扣 标签文字

    @SerializedName("invite_share_title")
    public String inviteShareTitle; //分享态标题

    @SerializedName("activity_url")
    public String webUrl;  // 跳转url

    /**
     * The key carries a double-underscore prefix, unlike the other keys. The field defaults to
     * false when absent.
     */
    @SerializedName("__is_show")
    public boolean isShow = false;

    @SerializedName("__act_id")
    public String actId = null;

    public boolean shouldShowClass = false;

    /**
     * Builds an instance with the field initializers applied: isShow false, actId null and
     * shouldShowClass false.
     */
    public ClothingGoodsItemData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a write without the matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.titleImg);
        dest.writeInt(this.price);
        dest.writeInt(this.priceType);
        dest.writeInt(this.hasBuy);
        dest.writeInt(this.hasNew);
        dest.writeInt(this.discountType);
        dest.writeString(this.discount);
        dest.writeInt(this.discountCost);
        dest.writeInt(this.type);
        dest.writeInt(this.resCount);
        // Lists go in as string lists and come back as ArrayLists via createStringArrayList.
        dest.writeStringList(this.classList);
        dest.writeStringList(this.tagList);
        dest.writeInt(this.hasSearchTag);
        dest.writeInt(this.hasVipPrice);
        dest.writeInt(this.vipPrice);
        dest.writeInt(this.isVipExclusive);
        dest.writeInt(this.category);
        dest.writeInt(this.getFree);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDesc);
        dest.writeString(this.inviteTag);
        dest.writeString(this.webUrl);
        // Booleans go in as one byte, 1 or 0. The reader turns any non-zero byte back into true.
        dest.writeByte(this.shouldShowClass ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeString(this.actId);
    }

    /**
     * Mirrors writeToParcel step by step, with the same order and the same read type for each
     * field.
     */
    protected ClothingGoodsItemData(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.titleImg = in.readString();
        this.price = in.readInt();
        this.priceType = in.readInt();
        this.hasBuy = in.readInt();
        this.hasNew = in.readInt();
        this.discountType = in.readInt();
        this.discount = in.readString();
        this.discountCost = in.readInt();
        this.type = in.readInt();
        this.resCount = in.readInt();
        this.classList = in.createStringArrayList();
        this.tagList = in.createStringArrayList();
        this.hasSearchTag = in.readInt();
        this.hasVipPrice = in.readInt();
        this.vipPrice = in.readInt();
        this.isVipExclusive = in.readInt();
        this.category = in.readInt();
        this.getFree = in.readInt();
        this.shareUrl = in.readString();
        this.shareTitle = in.readString();
        this.shareDesc = in.readString();
        this.inviteTag = in.readString();
        this.webUrl = in.readString();
        this.shouldShowClass = in.readByte() != 0;
        this.isShow = in.readByte() != 0;
        this.actId = in.readString();
    }
}
