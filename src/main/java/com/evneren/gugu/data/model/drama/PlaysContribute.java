package com.evneren.gugu.data.model.drama;

/**
 * Gson model of one contribution to a play; its fields are not read by the app.
 */
public class PlaysContribute {
}
