package com.evneren.gugu.data.model.starstore;

/**
 * Gson model of one star log entry; its fields are not read by the app.
 */
public class StarLogEntity {
}
