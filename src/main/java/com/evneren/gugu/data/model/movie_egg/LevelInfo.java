/*
 * Groups the user info, the level table and the prizes for each level, plus a title. The level
 * table reuses CardPoolDrawInfo.Level, so both responses read level entries the same way.
 */
package com.evneren.gugu.data.model.movie_egg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LevelInfo implements Serializable {
    private static final long serialVersionUID = -3526906571829426471L;
    @SerializedName("user_info")
    public CardUserInfo userInfo;
    @SerializedName("level_list")
    public List<CardPoolDrawInfo.Level> levels;
    @SerializedName("level_prizes")
    public List<LevelPrizes> levelPrizes;
    @SerializedName("level_title")
    public String levelTitle;
    /**
     * Static nested type, so it carries no reference to a LevelInfo; prize_type and status are
     * plain integers without named codes.
     */
    public static class LevelPrizes implements Serializable{
        private static final long serialVersionUID = 6844613086906241211L;
        public @SerializedName("level") int level;
        public @SerializedName("prize_type") int type;
        public @SerializedName("num") int num;
        public @SerializedName("prize_title") String name;
        public @SerializedName("status") int status;
    }
}
