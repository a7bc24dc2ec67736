/*
 * Gson model for an entry's banner: an action code, the banner image url, a red-dot level and its
 * description. It is Serializable so it can be stored or passed whole.
 */
package com.evneren.gugu.data.model.square;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SquarePlayInfo implements Serializable {
    private static final long serialVersionUID = -7984984812397524454L;

    /**
     * 触发动作
     * 0：无动作
     * 1：打开webview
     * 2：跳转原生界面
     */
    @SerializedName("type")
    public int type;

    /**
     * 背景图URL
     */
    @SerializedName("img_url")
    public String banner;

    /**
     * 红点表示
     * 0：无红点
     * 1：一级红点
     * 2：N
     */
    @SerializedName("red_type")
    public int redDot;

    /**
     * 红点描述
     */
    @SerializedName("title")
    public String redDotDesc;

}
