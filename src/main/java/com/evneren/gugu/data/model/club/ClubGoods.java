package com.evneren.gugu.data.model.club;

/**
 * Gson model of one goods item of a club shop; its fields are not read by the app.
 */
public class ClubGoods {
}
