package com.evneren.gugu.data.model.comic;

/**
 * Gson model of one entry of a reward list; its fields are not read by the app.
 */
public class RewardListData {
}
