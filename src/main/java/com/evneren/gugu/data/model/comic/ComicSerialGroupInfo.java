package com.evneren.gugu.data.model.comic;

import java.io.Serializable;

/**
 * Gson model of a comic serial's group; its fields are not read by the app.
 */
public class ComicSerialGroupInfo implements Serializable {
}
