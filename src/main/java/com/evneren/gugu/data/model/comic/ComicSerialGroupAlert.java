package com.evneren.gugu.data.model.comic;

import java.io.Serializable;

/**
 * Gson model of a comic serial group's alert; its fields are not read by the app.
 */
public class ComicSerialGroupAlert implements Serializable {
}
