/*
 * Plain tag and id pair, not Serializable and without Gson keys.
 */
package com.evneren.gugu.data.model.movie_egg;

public class CardPoolRedPot {
    public String tag;
    public String id;
}
