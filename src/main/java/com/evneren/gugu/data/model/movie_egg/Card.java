/*
 * Holds one card as Gson reads it from JSON, where each field takes the key named in its
 * @SerializedName. The class is Serializable so a card can be written and read back whole, for
 * example by CardPoolInfo.cloneTo. The constants give named integer codes for the level and type
 * fields.
 */
package com.evneren.gugu.data.model.movie_egg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Card implements Serializable{
    private static final long serialVersionUID = -3278482355996992109L;

    /**
     * Level codes run in steps of one from N, so N=1, R=2, SR=3, SSR=4 and SP=5.
     */
    public static final int CARD_LEVEL_N = 1;
    public static final int CARD_LEVEL_R = CARD_LEVEL_N + 1;
    public static final int CARD_LEVEL_SR = CARD_LEVEL_R + 1;
    public static final int CARD_LEVEL_SSR = CARD_LEVEL_SR + 1;
    public static final int CARD_LEVEL_SP = CARD_LEVEL_SSR + 1;

    /**
     * SOURCE retention drops this annotation at compile time, and it has no members, so it checks
     * no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CardLevelDef {}

    /**
     * Type codes 1 to 5 for the type field.
     */
    public static final int CARD_TYPE_PHOTO = 1;
    public static final int CARD_TYPE_SOUND = 2;
    public static final int CARD_TYPE_MOVIE = 3;
    public static final int CARD_TYPE_MV = 4;
    public static final int CARD_TYPE_MUSIC = 5;


    @Retention(RetentionPolicy.SOURCE)
    public @interface CardTypeDef {}

    @SerializedName("card_id")
    public String id;
    @SerializedName("card_name")
    public String name;
    @SerializedName("card_desc")
    public String desc;
    @SerializedName("card_image_url")
    public String image;
    @SerializedName("card_object_url")
    public String cardObjUrl;
    @SerializedName("video_hls_key")
    public String videoKey;
    @SerializedName("card_object_obj_id")
    public String cardObjId;
    @SerializedName("package_id")
    public String packageId;
    @SerializedName("card_level")
    public int level;
    /**
     * This is filled from the JSON key card_total, whatever the field is called.
     */
    @SerializedName("card_total")
    public String frameImage;
    @SerializedName("card_piece_price")
    public int piece;
    @SerializedName("card_resolve_price")
    public int resolvePrice;
    @SerializedName("card_status")
    public int status;
    @SerializedName("card_type")
    public
    @CardTypeDef
    int type;
    @SerializedName("card_is_extract")
    public int extract;
    @SerializedName("owned")
    public int owned;
    @SerializedName("is_new")
    public int isNew;
}
