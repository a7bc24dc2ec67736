/*
 * Holds one background or effect category: its id from cid, and its title.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

// 背景图和效果分类
public class LiveBgTag {

    @SerializedName("cid")
    public String id;

    @SerializedName("title")
    public String title;

}
