/*
 * Empty final class that LoadMoreItemConverter uses as the item type marking the load-more footer
 * row.
 */
package com.evneren.gugu.common.base.adapter;

public final class AdapterUtils {

    public AdapterUtils() {
    }
}
