/*
 * Serializable result object that Gson fills field by field from a JSON payload: fields with
 * @SerializedName read the named key, and the rest read a key equal to the field name. It bundles
 * sign and achievement data, award lists, the user's asset record, VIP details, alert and upgrade
 * data and shop info, and callers read them through getters. Only isMustUpdate derives a value;
 * every other method returns or stores a field as is.
 */
package com.evneren.gugu.common.model;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.grade.Award;
import com.evneren.gugu.data.model.home.alert.HomePageAlertStatus;
import com.evneren.gugu.data.model.upgrade.UpgradeInfo;
import com.evneren.gugu.data.model.user.UserAsset;

import java.io.Serializable;
import java.util.ArrayList;

public class SyncBean implements Serializable {

	private static final long serialVersionUID = 5738912518506307253L;

	/**
	 * Integer fields stay 0 and object or list fields stay null when the payload omits their keys,
	 * so callers must check lists such as awardlist before iterating.
	 */
	private int daily_first_sign;

	private Achievements achievements;

	@SerializedName("chuman_id")
	private String chumanId;

	@SerializedName("chuman_day")
	private int mChumanDay;

	private int day_num;

	private ArrayList<Award> awardlist;

	private ArrayList<Award> secret_gift_list;

	private int alter_wechat_trans;

	@SerializedName("user_resource")
	private UserAsset userResource;

	private int invitee_award;

	private VipBean vip_info;

	@SerializedName("alert_award_info")
	private UpgradeInfo upgradeAwardInfo;

	@SerializedName("home_page_alert")
	private HomePageAlertStatus alertStatus;

	@SerializedName("custom_shop_info")
	private CustomShopInfo customShopInfo;

	/**
	 * Read from the forced_update key; only the value 1 makes isMustUpdate true, so 0, a missing
	 * key or, say, 2 all mean no forced update.
	 */
	@SerializedName("forced_update")
	private int forcedUpdate;
	/**
	 * 1:强制更新
	 */
	public boolean isMustUpdate() {
		return forcedUpdate == 1;
	}

	public String getChumanId() {
		return chumanId;
	}

	public void setChumanId(String chumanId) {
		this.chumanId = chumanId;
	}

	public UserAsset getUserResource() {
		return userResource;
	}

	public void setUserResource(UserAsset userResource) {
		this.userResource = userResource;
	}

	public int getDaily_first_sign() {
		return daily_first_sign;
	}

	public void setDaily_first_sign(int daily_first_sign) {
		this.daily_first_sign = daily_first_sign;
	}

	public Achievements getAchievements() {
		return achievements;
	}

	public void setAchievements(Achievements achievements) {
		this.achievements = achievements;
	}

	public int getDay_num() {
		return day_num;
	}

	public void setDay_num(int day_num) {
		this.day_num = day_num;
	}

	public ArrayList<Award> getAwardlist() {
		return awardlist;
	}

	public void setAwardlist(ArrayList<Award> awardlist) {
		this.awardlist = awardlist;
	}

	public ArrayList<Award> getSecret_gift_list() {
		return secret_gift_list;
	}

	public void setSecret_gift_list(ArrayList<Award> secret_gift_list) {
		this.secret_gift_list = secret_gift_list;
	}

	public int getAlter_wechat_trans() {
		return alter_wechat_trans;
	}

	public void setAlter_wechat_trans(int alter_wechat_trans) {
		this.alter_wechat_trans = alter_wechat_trans;
	}

	public int getInvitee_award() {
		return invitee_award;
	}

	public void setInvitee_award(int invitee_award) {
		this.invitee_award = invitee_award;
	}

	public VipBean getVip_info() {
		return vip_info;
	}

	public void setVip_info(VipBean vip_info) {
		this.vip_info = vip_info;
	}

	public UpgradeInfo getUpgradeAwardInfo() {
		return upgradeAwardInfo;
	}

	public void setUpgradeAwardInfo(UpgradeInfo upgradeInfo) {
		this.upgradeAwardInfo = upgradeInfo;
	}

	public HomePageAlertStatus getAlertStatus() {
		return alertStatus;
	}

	public void setAlertStatus(HomePageAlertStatus alertStatus) {
		this.alertStatus = alertStatus;
	}

	/**
	 * There is no setter for customShopInfo; only deserialization sets it, and it is null when
	 * custom_shop_info is absent.
	 */
	public CustomShopInfo getCustomShopInfo() {
		return customShopInfo;
	}

	public int getChumanDay() {
		return mChumanDay;
	}

	public void setChumanDay(int chumanDay) {
		this.mChumanDay = chumanDay;
	}

	/**
	 * Static nested holder for the custom_shop_info object; its public img and content fields are
	 * filled from keys of the same names.
	 */
	public static class CustomShopInfo implements Serializable{

		private static final long serialVersionUID = 2821049882825960303L;

		@SerializedName("img")
		public String img;

		@SerializedName("content")
		public String content;

	}
}
