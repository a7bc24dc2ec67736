/*
 * Describes one banner in the expansion area, mapped from the obj_* JSON keys. The TYPE_ constants
 * are the target codes for jumpType. outType separates internal targets from external ones that
 * use jumpUrl.
 */
package com.evneren.gugu.data.model.square.expansion;

import com.google.gson.annotations.SerializedName;

public class ExpansionBannerInfo {


    /**
     * The codes are not contiguous: 1, then 6 through 14. A jumpType of 2 to 5 has no constant
     * here.
     */
    public static final int TYPE_NEWS = 1;//新闻
    public static final int TYPE_MATCH = 6;//游戏
    public static final int TYPE_SERIAL_COMIC = 7;//连载漫画
    public static final int TYPE_PRODUCED = 8;//同人
    public static final int TYPE_DRAMA_SERIAL = 9;//连载短剧
    public static final int TYPE_MOVIE_SERIAL = 10;//电影连载
    public static final int TYPE_MOVIE_SINGLE = 11;//电影独播
    public static final int TYPE_WEB_MATCH = 12;//H5比赛
    public static final int TYPE_SPECIAL = 13;//专题()排行榜
    public static final int TYPE_POST = 14;//个人帖子


    @SerializedName("obj_id")
    public String jumpId;//0:活动无效
    @SerializedName("obj_name")
    public String title;
    @SerializedName("obj_img")
    public String imgUrl;
    @SerializedName("obj_type")
    public int jumpType;//跳转目标类型 0:无效
    @SerializedName("obj_jump_type")
    public int outType;//跳转外部类型 0:内部
    @SerializedName("obj_url")
    public String jumpUrl;
}
