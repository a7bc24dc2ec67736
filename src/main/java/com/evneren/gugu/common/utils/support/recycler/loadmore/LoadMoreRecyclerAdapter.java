/*
 * Deprecated adapter that adds nothing to HeadFootRecyclerAdapter; the protected constructor lets
 * only subclasses or same-package code create it.
 */
package com.evneren.gugu.common.utils.support.recycler.loadmore;

import com.evneren.gugu.common.utils.support.recycler.HeadFootRecyclerAdapter;

@Deprecated
public class LoadMoreRecyclerAdapter extends HeadFootRecyclerAdapter {

    protected LoadMoreRecyclerAdapter() {
    }
}
