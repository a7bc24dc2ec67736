/*
 * Holds a user's VIP state, expiry, trial length, price and resource reward as read by Gson. It
 * adds two derived checks on top of the raw ints.
 */
package com.evneren.gugu.data.model.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VipInfo implements Serializable{

	private static final long serialVersionUID = 345733986355754474L;

	@SerializedName("is_vip")
	public int isVip;

	@SerializedName("is_purchased")
	public int isPurchased;

	@SerializedName("is_trialed")
	public int isTrialed;

	@SerializedName("expiry_date")
	public String expiryDate;

	@SerializedName("remainder_days")
	public int remainderDays;

	public String activity_desc;

	@SerializedName("trailed_days")
	public int trailedDays;

	@SerializedName("price")
	public int price;

	@SerializedName("res_type")
	public int resType;

	@SerializedName("res_value")
	public int resValue;
    
    @SerializedName("privilege_num")
    public int privilegeNum;
    
    /**
     * Private and unannotated; it is read only through isClocked.
     */
    private int clocked;

    public boolean isClocked() {
		// True only for exactly 1. Both 0 (the default when the key is absent) and any other value
		// give false.
		return clocked == 1;
	}

	public boolean isNull() {
		// True when trailedDays is 0. This includes the case where trailed_days is missing from
		// the JSON.
		return this.trailedDays == 0;
	}

}
