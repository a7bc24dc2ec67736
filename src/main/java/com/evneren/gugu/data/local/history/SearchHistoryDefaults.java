/*
 * Holds one private static default search type, RESOURCE, assigned once by a static initializer
 * when the class loads.
 */
package com.evneren.gugu.data.local.history;

import com.evneren.gugu.data.local.LocalDataStore;
import com.evneren.gugu.data.model.history.SearchHistoryEntity;

public final class SearchHistoryDefaults implements LocalDataStore {
    private static final SearchHistoryEntity.SearchType defaultSearchType;

    // Static fields init
    static {
        defaultSearchType = SearchHistoryEntity.SearchType.RESOURCE;
    }
}
