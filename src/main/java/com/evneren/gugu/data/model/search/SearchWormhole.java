/*
 * Holds a search shortcut read from JSON: type selects the kind of target, objId names the target,
 * and keywords holds the keys list. It is Serializable with a fixed serialVersionUID, so stored or
 * passed instances stay readable.
 */
package com.evneren.gugu.data.model.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchWormhole implements Serializable{
    private static final long serialVersionUID = 995389067167734941L;
    @SerializedName("type")
    public int type;
    @SerializedName("obj_id")
    public String objId;
    @SerializedName("keys")
    public List<String> keywords;

    /**
     * These codes are a separate numbering from SearchType, where topic is 11 rather than 1, so
     * the two sets must not be mixed.
     */
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_CLUB = 2;  //群组
    public static final int TYPE_INTERNAL_URL = 3;
    public static final int TYPE_COMIC_SERIAL = 4;
    public static final int TYPE_COMIC_SINGLE = 5;
    public static final int TYPE_DRAMA_SERIAL = 6;
    public static final int TYPE_DRAMA_SINGLE = 7;
    public static final int TYPE_DIALOGUE_DRAMA_SINGLE = 8;
    public static final int TYPE_DIALOGUE_DRAMA_SERIAL = 9;
}
