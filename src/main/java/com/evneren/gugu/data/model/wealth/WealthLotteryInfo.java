package com.evneren.gugu.data.model.wealth;

import java.io.Serializable;

/**
 * Gson model of the lottery info of a charge page; its fields are not read by the app.
 */
public class WealthLotteryInfo implements Serializable {
}
