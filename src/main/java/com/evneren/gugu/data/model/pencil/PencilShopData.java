/*
 * Models one shop item or bundle as parsed from JSON and derives its display labels and a style
 * code from it. getPrice_type folds discount_type and has_new into one tag code, which getTag
 * turns into badge text. getStyle builds a wider style code from the same fields plus ownership.
 * getShopTypeName and getCategoryName map shop_type, type and category_id to Chinese names. With
 * Gson's default naming, fields without @SerializedName bind under their own names, such as
 * package_id.
 */
package com.evneren.gugu.data.model.pencil;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.R;

public class PencilShopData {
    //商店类型
    public static final int SHOP_TYPE_CLOTHING_SHOP = 1;   //服装店
    public static final int SHOP_TYPE_MATERIAL_SHOP = 2;   //素材店
    public static final int SHOP_TYPE_GIFTPACK = 3;        //礼包


    //素材店类型(商店类型=2)
    public static final int CATEGORY_HAIR = 1;   //发型
    public static final int CATEGORY_FACE = 2;   //脸型
    public static final int CATEGORY_PHIZ = 3;    //表情
    public static final int CATEGORY_CLOTH = 4;    //服装
    /**
     * Matches the 100 case in getCategoryName, which gives the same label as a TYPE_GIFTPACK item.
     */
    public static final int CATEGORY_GIFTPACK = 100;//礼包

    //服装店类型 (商店类型=1)
    public static final int SP_TYPE_RECOMMEND = 1;  //编辑推荐
    public static final int SP_TYPE_GIFT = 2;       //限时优惠
    public static final int SP_TYPE_NEW = 3;        //新品

    //礼包类型
    public static final int TYPE_NONE = 1;          //单件
    public static final int TYPE_PACKAGE = 2;       //组包
    public static final int TYPE_GIFTPACK = 3;      //礼包

    private String package_id;

    private String package_name;

    private int original_cost;

    private int discount_cost;

    /**
     * getTag shows this through float-to-string conversion, so 8.5f gives "8.5折" and 8f gives
     * "8.0折".
     */
    private float discount;

    /**
     * Stays at 2 when the JSON lacks the key, because Gson builds the object through its
     * no-argument constructor, which runs field initializers. Only getCurrency reads this field.
     */
    private int price_type = 2;

    /**
     * Codes 1 and 2 equal LIMITED_DISCOUNT and FREE, which lets getPrice_type return this value
     * unchanged.
     */
    private int discount_type;//1-折扣；2-限免

    private String thumbnail;

    private int column_id;

    //商店类型 1-服装店，2-素材店 3-道具店
    private int shop_type;

    /**
     * getStyle treats only an exact 1 as owned; any other value counts as not owned.
     */
    private int has_buy;//1-已拥有；0-未拥有

    private int has_new;//1-新品；0-非新品

    /**
     * Unlike the private fields around it, this one is public and bound to the __hasShow key; it
     * is false when the key is absent.
     */
    @SerializedName("__hasShow")
    public boolean hasShow = false;
    @SerializedName("invite_tag")
    private String inviteTag;//红包标签

    @SerializedName("has_vip_price")
    private int hasVipPrice;
    @SerializedName("vip_price")
    private int vipPrice;
    @SerializedName("is_vip")
    private int isVipExclusive;

    public String getInviteTag() {
        return inviteTag;
    }

    public void setInviteTag(String inviteTag) {
        this.inviteTag = inviteTag;
    }

    public int getShop_type() {
        return shop_type;
    }

    public void setShop_type(int shop_type) {
        this.shop_type = shop_type;
    }

    /**
     * When this is 3 (TYPE_GIFTPACK), getCategoryName ignores category_id.
     */
    private int type;        //1-单件；2-组包；3-礼包

    private int category_id;  //1-发型 2-脸型 3-表情 4-服装 100-礼包

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getColumn_id() {
        return column_id;
    }

    public void setColumn_id(int column_id) {
        this.column_id = column_id;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }


    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getOriginal_cost() {
        return original_cost;
    }

    public void setOriginal_cost(int original_cost) {
        this.original_cost = original_cost;
    }

    public int getDiscount_cost() {
        return discount_cost;
    }

    public void setDiscount_cost(int discount_cost) {
        this.discount_cost = discount_cost;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }


    public int getHas_buy() {
        return has_buy;
    }

    public void setHas_buy(int has_buy) {
        this.has_buy = has_buy;
    }

    public int getHas_new() {
        return has_new;
    }

    public void setHas_new(int has_new) {
        this.has_new = has_new;
    }

    public int getHasVipPrice() {
        return hasVipPrice;
    }

    public void setHasVipPrice(int hasVipPrice) {
        this.hasVipPrice = hasVipPrice;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getIsVipExclusive() {
        return isVipExclusive;
    }

    public void setIsVipExclusive(int isVipExclusive) {
        this.isVipExclusive = isVipExclusive;
    }

    //资源数量
    @SerializedName("res_count")
    private int resCount;

    public int getResCount() {
        return resCount;
    }

    public void setResCount(int resCount) {
        this.resCount = resCount;
    }

    //服装店使用，一级页面的推荐位
    @SerializedName("recommend_id")
    private int recommendId;

    public int getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    //服装店分为编辑推荐、限时优惠、新品
    //其中编辑推荐为1，限时优惠为2，新品为3

    @SerializedName("sp_type")
    private int spType;

    @SerializedName("first_class_id")
    private String firstClassId;

    public String getFirstClassId() {
        return firstClassId;
    }

    public void setFirstClassId(String firstClassId) {
        this.firstClassId = firstClassId;
    }

    public int getSpType() {
        return spType;
    }

    public void setSpType(int spType) {
        this.spType = spType;
    }


    /**
     * Returns the stored price_type field, which getPrice_type does not read.
     */
    public int getCurrency() {   //返回货币类型
        return price_type;
    }

    /**
     * A non-zero discount_type wins outright. Otherwise has_new == 1 gives REWARD_PUT_BACK (0),
     * and anything else gives COMMON (-1). For example, discount_type 0 with has_new 1 returns 0,
     * which getTag shows as NEW. An unlisted discount_type such as 3 is passed through, and getTag
     * shows nothing for it.
     */
    public int getPrice_type() {
        if (discount_type != 0) return discount_type;
        else {
            if (has_new == 1) return REWARD_PUT_BACK;
            else return COMMON;
        }
    }

    public int getDiscount_type() {
        return discount_type;
    }

    /**
     * These are the return codes of getPrice_type and are private to this class; 1 and 2 double as
     * discount_type values.
     */
    private static final int COMMON = -1;     //普通
    private static final int REWARD_PUT_BACK = 0;    //新品
    private static final int LIMITED_DISCOUNT = 1;    //折扣
    private static final int FREE = 2; //限免

    //返回商品角标文字
    public String getTag(Context context) {
        // The context is used only in the FREE case, to load a string resource; the other cases
        // return fixed text.
        switch (getPrice_type()) {
            case REWARD_PUT_BACK:
                return "NEW";
            case FREE:
                return context.getResources().getString(R.string.new_shop_free);
            case LIMITED_DISCOUNT:
                return discount + "折";
            default:
                return "";
        }
    }

    /**
     * When has_buy is 1, the result is the not-owned code plus 10. has_new is checked only when
     * discount_type is neither 1 nor 2. For example, has_buy 1, discount_type 0 and has_new 1 give
     * 13, while has_buy 0 and discount_type 2 give 2 whatever has_new is.
     */
    public int getStyle() {
        //未购买: 0 默认 1 折扣 2 免费 3 新品；已购买: 10 默认 11 折扣 12 免费 13 新品
        if (getHas_buy() == 1) {//已购买
            switch (discount_type) {
                case 1: {
                    return 11;
                }
                case 2: {
                    return 12;
                }
                default: {
                    if (has_new == 1) {
                        return 13;
                    }
                    return 10;
                }
            }
        } else {
            switch (discount_type) {
                case 1: {
                    return 1;
                }
                case 2: {
                    return 2;
                }
                default: {
                    if (has_new == 1) {
                        return 3;
                    }
                    return 0;
                }
            }
        }
    }


    public String getShopTypeName() {
        // An unknown shop_type, including the 0 left when the key is absent, yields an empty
        // string.
        switch (shop_type) {
            case SHOP_TYPE_CLOTHING_SHOP: {
                return "服装店";
            }
            case SHOP_TYPE_MATERIAL_SHOP: {
                return "素材商店";
            }
            case SHOP_TYPE_GIFTPACK: {
                return "道具馆";
            }
            default:
                return "";
        }
    }

    public String getCategoryName() {
        // The type check runs first, so an item of type 3 is named as a bundle whatever its
        // category_id. Unknown categories yield an empty string.
        if (type == TYPE_GIFTPACK) {
            return "大礼包";
        }
        else {
            switch (category_id) {
                case 1: {
                    return "发型";
                }
                case 2: {
                    return "脸型";
                }
                case 3: {
                    return "表情";
                }
                case 4: {
                    return "服装";
                }
                case 100: {
                    return "大礼包";
                }
                default:
                    return "";
            }
        }
    }

}
