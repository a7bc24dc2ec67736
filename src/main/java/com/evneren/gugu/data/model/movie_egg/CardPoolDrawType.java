/*
 * Describes one way to pay for a draw: which draw type, which currency and at what price, with
 * integer codes given as constants.
 */
package com.evneren.gugu.data.model.movie_egg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CardPoolDrawType implements Serializable {
    private static final long serialVersionUID = 3604559476784517023L;


    /**
     * Draw codes for the type field: one draw is 1, ten draws is 2.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TEN = TYPE_ONE + 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DrawType {}

    /**
     * Currency codes for payType: diamond is 1, coin is 2. They reuse the numbers of the draw
     * codes, so the two sets must not be swapped.
     */
    public static final int TYPE_DIAMOND = 1;
    public static final int TYPE_COIN = TYPE_DIAMOND + 1;


    @Retention(RetentionPolicy.SOURCE)
    public @interface PriceType {}

    @SerializedName("draw_type")
    public int type;
    @SerializedName("price_type")
    public int payType;
    @SerializedName("price")
    public int price;

    public String timeStr;

}
