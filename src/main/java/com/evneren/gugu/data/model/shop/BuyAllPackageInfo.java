/*
 * Gson maps a bundle package into this Serializable record. It holds a tag name, a price as a
 * double, and separate counts of backgrounds, characters, items, dialogues and foregrounds.
 */
package com.evneren.gugu.data.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BuyAllPackageInfo implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from computing one from the class layout.
     */
    private static final long serialVersionUID = 1541712322961642954L;
    /** 名称 */
    @SerializedName("tag_name")
    public String name;
    /** 价格 */
    @SerializedName("price")
    public double price;
    /** 外景数量 */
    @SerializedName("background_count")
    public int backgroundCount;
    /** 角色数量 */
    @SerializedName("characters_count")
    public int charactersCount;
    /** 道具数量 */
    @SerializedName("items_count")
    public int itemsCount;
    /** 对白数量 */
    @SerializedName("dialogues_count")
    public int dialoguesCount;
    /** 前景数量 */
    @SerializedName("foreground_count")
    public int foregroundCount;
}
