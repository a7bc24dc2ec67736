/*
 * Describes one live background or effect material: id, tab, title, thumbnail, path, a type and a
 * selected flag.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

// 直播背景图和效果
public class LiveBgInfo {

    // 1 背景
    // 2 效果
    public static final int TYPE_BG = 1;
    /**
     * The type field holds one of these two constants.
     */
    public static final int TYPE_EFFECT = 2;

    @SerializedName("material_id")
    public String id;

    @SerializedName("tab_id")
    public String tabId;

    @SerializedName("material_title")
    public String title;

    @SerializedName("material_thumb")
    public String thumb;

    @SerializedName("material_path")
    public String path;

    @SerializedName("type")
    public int type;

    /**
     * Read from the is_selected key; it defaults to false when the key is absent.
     */
    @SerializedName("is_selected")
    public boolean isSelected;

}
