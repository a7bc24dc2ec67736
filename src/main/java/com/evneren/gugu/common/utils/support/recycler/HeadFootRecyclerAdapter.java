/*
 * Lays out headers, then the inherited items (or the single empty-state entry), then footers as
 * one position range, and maps each adapter position back to its source list.
 */
package com.evneren.gugu.common.utils.support.recycler;

import com.evneren.gugu.common.utils.support.recycler.empty.EmptyRecyclerAdapter;

import java.util.ArrayList;

/**
 * 带头部和尾部的适配器,包含空列表逻辑
 * @link EmptyRecyclerAdapter
 */
@Deprecated public class HeadFootRecyclerAdapter extends EmptyRecyclerAdapter {

    protected ArrayList<Object> headers = new ArrayList<>();
    protected ArrayList<Object> footers = new ArrayList<>();
    private Placeholder placeholder = new Placeholder.DefaultPlaceholder();

    protected HeadFootRecyclerAdapter() {
        super();
    }

    @Override public int getItemCount() {
        // In empty mode the middle part counts as 1, so the empty entry sits between the headers
        // and the footers.
        return headers.size() + super.getItemCount() + footers.size();
    }

    public final ArrayList<Object> getHeaders() {
        return headers;
    }

    /**
     * With 2 headers, 3 items and 1 footer, position 4 gives item 2, position 5 gives footer 0 and
     * position 6 gives null. Headers and footers bind through the same class lookup, so their
     * classes need registered delegates.
     */
    @Override public final Object getItem(int position) {
        final Object obj;
        if (headers.size() > 0 && position < headers.size()) {
            obj = headers.get(position);
        } else if (super.getItemCount() > 0 && position - headers.size() < super.getItemCount()) {
            obj = super.getItem(position - headers.size());
        } else if (footers.size() > 0 && position - headers.size() - super.getItemCount() < footers.size()) {
            obj = footers.get(position - headers.size() - super.getItemCount());
        } else {
            obj = null;
        }
        return obj;
    }

    public interface Placeholder {
        @SuppressWarnings("WeakerAccess") final class DefaultPlaceholder implements Placeholder {

        }
    }

}
