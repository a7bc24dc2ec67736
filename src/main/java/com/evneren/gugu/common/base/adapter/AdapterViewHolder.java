/*
 * Wraps one page view for QuickPagerAdapter and caches child views by id, so repeated binds of a
 * recycled page skip findViewById; the setters return this for chaining.
 */
package com.evneren.gugu.common.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public final class AdapterViewHolder {
    /**
     * Set by QuickPagerAdapter on every instantiateItem, because a recycled holder may last have
     * shown another page.
     */
    public int position;
    public View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    protected AdapterViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public final AdapterViewHolder setText2(int id, CharSequence text) {
        TextView textView = findView(id);
        textView.setText(text);
        return this;
    }

    public final AdapterViewHolder setVisible(int id, boolean visible){
        View view = findView(id);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A miss falls back to findViewById and caches the result; a null result is stored too, so the
     * lookup is retried next time. The cast is unchecked, so asking for the wrong type fails with
     * a ClassCastException in the caller.
     */
    public final <T extends View> T findView(int id){
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        //noinspection unchecked
        return (T) view;
    }
}
