package com.evneren.gugu.data.model.live.fans;

/**
 * Gson model of one fans-club privilege; its fields are not read by the app.
 */
public class FansPrivilege {
}
