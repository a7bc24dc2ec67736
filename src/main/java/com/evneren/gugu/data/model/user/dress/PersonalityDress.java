/*
 * Describes one dress-up item in a list: its id, a card-style flag, and a type code compared
 * against the TYPE_ constants. It also carries owned and claimed flags, an expiry, and a price
 * with its currency. For card styles it holds a nested CardStyleInfo. Gson fills all of it.
 */
package com.evneren.gugu.data.model.user.dress;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.character.CardStyleInfo;
import com.evneren.gugu.data.model.menu.CurrencyType;

public class PersonalityDress {
    /**
     * Values for the type field below; there is no constant for 5.
     */
    public static final int TYPE_VIP = 1;    //VIP
    public static final int TYPE_PAY = 2;    //付费
    public static final int TYPE_FREE = 3;   //免费
    public static final int TYPE_LIMIT = 4;  //限量版
    public static final int TYPE_SOCIETY = 6; //公会专属

    @SerializedName("obj_id")
    public String id;

    @SerializedName("is_style")
    public int isCardStyle;     //是否是名片

    @SerializedName("type")
    public int type;

    @SerializedName("has_buy")
    public int hasBuy;

    @SerializedName("has_get")
    public int hasGet;

    @SerializedName("expire_time")
    public long expireTime;

    @SerializedName("price_type")
    public CurrencyType priceType;

    @SerializedName("price")
    public int price;

    @SerializedName("title")
    public String title;

    /**
     * Remaining days for a head frame, held separately from expireTime.
     */
    @SerializedName("head_frame_remainder_days")
    public long headFrameReDays;

    @SerializedName("title_image")
    public String titleImageUrl;

    @SerializedName("style_obj")
    public CardStyleInfo cardStyleInfo;  //名片属性信息
}
