/*
 * Serializable value holder for four integer counters, coins, active, gems and cloth_ticket, each
 * with a plain getter and setter and no range checks, so negative values pass through unchanged.
 */
package com.evneren.gugu.common.model;

import java.io.Serializable;

public class Asset implements Serializable {

	private static final long serialVersionUID = -8402123875189401478L;

	/**
	 * Every counter reads 0 until it is set.
	 */
	private int coins;

	private int active;

	private int gems;

	private int cloth_ticket;

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public int getGems() {
		return gems;
	}

	public void setGems(int gems) {
		this.gems = gems;
	}

	public int getCloth_ticket() {
		return cloth_ticket;
	}

	public void setCloth_ticket(int cloth_ticket) {
		this.cloth_ticket = cloth_ticket;
	}

}
