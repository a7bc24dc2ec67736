/*
 * Immutable set of inputs for a category fetch: the chosen tag, the filter, a visibility change
 * and whether to fetch. Value-based equals and hashCode let two instances with the same four
 * fields count as the same request.
 */
package com.evneren.gugu.data.model.category;

import androidx.core.util.ObjectsCompat;

import com.evneren.gugu.data.model.tag.Tag;

public class FetchParam {
    public final Tag category;
    public final FilterType filterType;
    public final VisibilityChange visibility;
    public final boolean shouldFetch;

    public FetchParam(Tag category, FilterType filterType, VisibilityChange visibility, boolean shouldFetch) {
        this.category = category;
        this.filterType = filterType;
        this.visibility = visibility;
        this.shouldFetch = shouldFetch;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass rather than instanceof means a subclass instance never equals a
        // plain FetchParam.
        if (o == null || getClass() != o.getClass()) return false;

        FetchParam that = (FetchParam) o;

        // filterType is an enum, so == is enough for it. The tag and visibility go through
        // ObjectsCompat.equals, which accepts null on either side.
        return shouldFetch == that.shouldFetch && ObjectsCompat.equals(category, that.category) && filterType == that.filterType && ObjectsCompat.equals(visibility, that.visibility);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects share a hash code.
        return ObjectsCompat.hash(category, filterType, visibility, shouldFetch);
    }
}
