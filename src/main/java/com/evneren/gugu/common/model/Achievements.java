/*
 * Serializable holder for three sign records (one-day, seven-day and thirty-day), all of the same
 * OneDaySignAchievement type and read and written only through plain getters and setters; SyncBean
 * carries it as its achievements field.
 */
package com.evneren.gugu.common.model;

import java.io.Serializable;

public class Achievements implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Each of the three stays null when the source leaves it unset.
	 */
	private OneDaySignAchievement oneday_sign;
	private OneDaySignAchievement sevenday_sign;
	private OneDaySignAchievement thirtyday_sign;


	public OneDaySignAchievement getSevenday_sign() {
		return sevenday_sign;
	}

	public void setSevenday_sign(OneDaySignAchievement sevenday_sign) {
		this.sevenday_sign = sevenday_sign;
	}

	public OneDaySignAchievement getOneday_sign() {
		return oneday_sign;
	}

	public void setOneday_sign(OneDaySignAchievement oneday_sign) {
		this.oneday_sign = oneday_sign;
	}

	public OneDaySignAchievement getThirtyday_sign() {
		return thirtyday_sign;
	}

	public void setThirtyday_sign(OneDaySignAchievement thirtyday_sign) {
		this.thirtyday_sign = thirtyday_sign;
	}
}
