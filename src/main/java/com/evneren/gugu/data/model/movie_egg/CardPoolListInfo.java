/*
 * Top-level response for the pool list: user info, the pools as CardPoolInfo items, a font
 * package, the user's new cards and the last draw times. Gson fills each part from the key in
 * @SerializedName, and the three inner types are non-static, so each one refers to an enclosing
 * CardPoolListInfo.
 */
package com.evneren.gugu.data.model.movie_egg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CardPoolListInfo implements Serializable {
    private static final long serialVersionUID = 9154730833108654232L;

    @SerializedName("user_info")
    public CardUserInfo userInfo;
    @SerializedName("list")
    public List<CardPoolInfo> list;
    @SerializedName("font_package")
    public FontPackage font;
    @SerializedName("my_new_cards")
    public MyNewCards newCards;

    /**
     * Read from user_draw_time; holds one last time per currency.
     */
    @SerializedName("user_draw_time")
    public UserDrawTime drawTime;

    public class UserDrawTime implements Serializable{
        private static final long serialVersionUID = -2359740735478181592L;
        /**
         * Longs read from gems_last_time and coin_last_time; their unit is whatever the JSON
         * gives.
         */
        @SerializedName("gems_last_time")
        public long gemsTime;
        @SerializedName("coin_last_time")
        public long coinTime;
    }

    public class FontPackage implements Serializable{
        private static final long serialVersionUID = 7234555547348046061L;
        @SerializedName("font_url")
        public String url;
        @SerializedName("font_name")
        public String name;
    }

    /**
     * Its list reuses CardPoolInfo.NewCard, so those new-card entries share one shape with the
     * pool list.
     */
    public class MyNewCards implements Serializable{
        private static final long serialVersionUID = -9164649506032816616L;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;
        @SerializedName("list")
        public List<CardPoolInfo.NewCard> list;
    }
}
