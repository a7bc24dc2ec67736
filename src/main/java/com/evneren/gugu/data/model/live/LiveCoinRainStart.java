/*
 * Holds the reply to starting a coin rain; it carries only the scene id that identifies this coin
 * rain.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// 金币雨接口
public class LiveCoinRainStart implements Serializable {

    private static final long serialVersionUID = -8261019753721242580L;

    @SerializedName("scene_id") // 金币雨id
    public String id;

}
