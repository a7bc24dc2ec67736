package com.evneren.gugu.data.model.starstore;

/**
 * Gson model of one star-store item; its fields are not read by the app.
 */
public class StoreItemEntity {
}
