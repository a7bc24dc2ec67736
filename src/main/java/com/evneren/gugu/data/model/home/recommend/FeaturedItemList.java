/*
 * Plain public holder pairing a newArtNumbers count with a list of FeaturedItem entries.
 */
package com.evneren.gugu.data.model.home.recommend;

import java.util.List;

public class FeaturedItemList {
    public int newArtNumbers;
    public List<FeaturedItem> items;
}
