/*
 * Wraps the detail of one card pool under a single info object, whose fields give counts, texts,
 * the pool id and its card packages. Gson fills the outer and inner objects from the keys named in
 * each @SerializedName.
 */
package com.evneren.gugu.data.model.movie_egg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CardPoolDetail implements Serializable {
    private static final long serialVersionUID = -7825115900819078818L;

    @SerializedName("info")
    public CardPoolDetailInfo info;

    /**
     * Being a non-static inner class, each instance carries a hidden reference to an enclosing
     * CardPoolDetail, and Java serialization writes that reference along with these fields.
     */
    public class CardPoolDetailInfo implements Serializable {
        private static final long serialVersionUID = -2289576038710360798L;
        @SerializedName("all_card_num")
        public int allNum;
        @SerializedName("card_pool_banner")
        public String banner;
        @SerializedName("chip_desc")
        public String chipDesc;
        @SerializedName("game_desc")
        public String desc;
        @SerializedName("card_pool_id")
        public String id;
        /**
         * Each package in turn holds its own list of Card objects, so one response nests pool,
         * packages and cards.
         */
        @SerializedName("card_package_list")
        public List<CardPackage> list;
        @SerializedName("game_id")
        public String movieId;
        @SerializedName("game_title")
        public String name;
        @SerializedName("own_card_num")
        public int ownNum;
        @SerializedName("own_chip_num")
        public int chipNum;
    }


}
