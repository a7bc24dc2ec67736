/*
 * Wraps a coupon response: one default coupon plus the full coupon list, both as CouponInfo
 * objects mapped by Gson.
 */
package com.evneren.gugu.data.model.coupon;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UseCouponList {

    @SerializedName("default_coupon")
    public CouponInfo defaultCoupon;

    @SerializedName("coupon_list")
    public List<CouponInfo> couponList;
}
