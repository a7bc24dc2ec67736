/*
 * Wraps the VIP status together with the list of VipPrivilegeDetail groups returned for the
 * privilege detail screen.
 */
package com.evneren.gugu.data.model.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VipPrivilegeDetailList implements Serializable{

	private static final long serialVersionUID = 3572686877987266201L;

	@SerializedName("vip_status")
	public VipStatus vipStatus;

	@SerializedName("list")
	public List<VipPrivilegeDetail> list;
}
