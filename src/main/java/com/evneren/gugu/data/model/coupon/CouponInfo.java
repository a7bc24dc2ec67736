/*
 * Gson-mapped coupon record whose fields take the JSON keys named in the annotations, so a Java
 * field name may differ from its key, as sumTotal does. It is Serializable with a fixed
 * serialVersionUID, so renaming or retyping fields changes what previously serialized instances
 * read back as.
 */
package com.evneren.gugu.data.model.coupon;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponInfo implements Serializable{
    private static final long serialVersionUID = -2270859806699400029L;
    @SerializedName("coupon_id")
    public String id;
    @SerializedName("coupon_title")
    public String title;
    @SerializedName("benefit_type")
    public int benefitType;
    @SerializedName("benefit_value")
    public int benefitValue;
    @SerializedName("valid_time_type")
    public int timeType;
    @SerializedName("valid_time")
    public String validTime;
    @SerializedName("coupon_tips")
    public String tips;
    @SerializedName("coupon_status")
    public int couponStatus;
    @SerializedName("resource_type")
    public int resourceType;
    @SerializedName("sum_limit")
    public int sumLimit;
    /**
     * Filled from the rest_total key, not from a key matching the field name.
     */
    @SerializedName("rest_total")
    public int sumTotal;
    @SerializedName("benefit_limit")
    public int benefitLimit;
    @SerializedName("coupon_rule")
    public String rule;
    /**是否vip1：是 0：否*/
    @SerializedName("is_vip")
    public int isVip;
    /**0:未选择 1:选择*/
    @SerializedName("is_selected")
    public int isSelected;
    @SerializedName("coupon_token")
    public String token;
    @SerializedName("show_rest")
    public int showRest;
    @SerializedName("show_mark")
    public int showMark;
    /**
     * Start time is held as an int here, while validTime is kept as a String.
     */
    @SerializedName("start_time")
    public int startTime;
    @SerializedName("draw_time_tips")
    public String drawTimeTips;
    @SerializedName("total")
    public int total;
    @SerializedName("payment")
    public int payment;
    @SerializedName("is_old")
    public int isOld;

}
