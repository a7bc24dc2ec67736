/*
 * Immutable holder for a category page's header tags, its art type and its filter type, all set
 * once in the constructor.
 */
package com.evneren.gugu.data.model.category;

import java.util.List;

public class PageData {
    public final List<CategoryHolder> headerTags;
    public final int artType;
    public final FilterType filterType;

    public PageData(List<CategoryHolder> headerTags, int artType, FilterType filterType) {
        this.headerTags = headerTags;
        this.artType = artType;
        this.filterType = filterType;
    }
}
