/*
 * Wraps the VIP status together with the privilege icons and the full VipPrivilege trees for the
 * privilege screen.
 */
package com.evneren.gugu.data.model.vip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VipPrivilegeList implements Serializable{

	private static final long serialVersionUID = -1484256347780809055L;

	/**
	 * Same VipStatus type as in VipPrivilegeDetailList.
	 */
	@SerializedName("vip_status")
	public VipStatus vipStatus;

	@SerializedName("privilege_icon_list")
	public List<VipPrivilegeIcon> privilegeIcons;

	@SerializedName("privilege_list")
	public List<VipPrivilege> privileges;

}
