/*
 * Groups what a card draw response carries: user info, a level table, experience figures, a
 * coin-free flag and time, gift entries, the awarded cards and an optional event popup. Gson
 * builds every nested object from the keys given in @SerializedName, and all of them are
 * Serializable so the whole result can be written out together.
 */
package com.evneren.gugu.data.model.movie_egg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CardPoolDrawInfo implements Serializable{
    private static final long serialVersionUID = -7048264446787829497L;
    @SerializedName("user_info")
    public CardUserInfo userInfo;
    @SerializedName("level_list")
    public List<Level> levels;
    @SerializedName("exp_info")
    public ExpInfo expInfo;
    /**
     * Read as an integer flag, not a boolean.
     */
    @SerializedName("coin_is_free")
    public int coinFree;
    @SerializedName("draw_gift")
    public List<DrawGift> giftList;
    @SerializedName("draw_award_list")
    public List<Card> awardList;
    @SerializedName("coin_last_time")
    public long lastTime;
    /**
     * Integer flag from the JSON; the event field holds its popup data.
     */
    @SerializedName("is_card_draw_benefit_event")
    public int isEvent;
    @SerializedName("card_draw_benefit_event")
    public Event event;

    /**
     * Unlike the other nested types here, this one is static, so it holds no reference to an
     * enclosing CardPoolDrawInfo.
     */
    public static class DrawGift implements Serializable{
        private static final long serialVersionUID = 6968179817503337482L;
        @SerializedName("type")
        public int type;
        @SerializedName("name")
        public String name;
        @SerializedName("num")
        public int num;
    }

    /**
     * Pairs a level number with an exp value; LevelInfo reuses this type for its own level list,
     * so a change here affects both.
     */
    public class Level implements Serializable{
        private static final long serialVersionUID = -76160563615331871L;
        public @SerializedName("exp")
        int exp;
        public @SerializedName("level") int level;
    }


    /**
     * totalExp reads user_own_exp while exp reads draw_exp, so the shorter name holds the draw's
     * figure, not the total.
     */
    public class ExpInfo implements Serializable{
        private static final long serialVersionUID = 2349024315817613796L;
        public @SerializedName("user_own_exp") int totalExp;
        public @SerializedName("draw_exp") int exp;
    }

    public class Event implements Serializable{
        private static final long serialVersionUID = 8196149201203994958L;
        @SerializedName("group_id")
        public String groupId;
        @SerializedName("type")
        public int type;
        @SerializedName("num")
        public int num;
        @SerializedName("pop_img")
        public String img;
        @SerializedName("button_text")
        public String btnText;
        @SerializedName("pop_url")
        public String jumpUrl;
        /**
         * Integer code that goes with jumpUrl, read from pop_url_type.
         */
        @SerializedName("pop_url_type")
        public int jumpType;
    }
}
