package com.evneren.gugu.data.model.shop;

import com.google.gson.annotations.SerializedName;

public class BuyAllInfo {

    // 打包剩余时间
    @SerializedName("remaining_time")
    public long remainingTime;

    /**
     * Gson fills icon from either the "icon" key or the "img_url" key.
     */
    @SerializedName(value = "icon", alternate = "img_url")
    public String icon;
}
