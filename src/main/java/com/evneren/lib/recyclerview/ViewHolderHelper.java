/*
 * Holder that caches findViewById results per view id in a SparseArray and offers chainable
 * setters. Each setter looks up its view through findView and applies one property. Binders use it
 * inside convert to fill item views.
 */
package com.evneren.lib.recyclerview;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderHelper extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolderHelper(View itemView) {
        super(itemView);
    }

    /**
     * A found view is cached, so later calls skip findViewById. An id not in the layout stores
     * null, which counts as a miss, so the lookup repeats and the setters throw
     * NullPointerException on it. The unchecked cast fails with ClassCastException at the caller
     * if the view has another type.
     */
    public final <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        @SuppressWarnings("unchecked")
        T viewT = (T) view;
        return viewT;
    }

    /**
     * false maps to GONE rather than INVISIBLE, so the hidden view takes no layout space.
     */
    public final ViewHolderHelper setVisible(int viewId, boolean visibility) {
        View view = findView(viewId);
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public final ViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public final ViewHolderHelper setImageResource(int viewId, int resId) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public final ViewHolderHelper setImageUri(int viewId, Uri uri) {
        ImageView view = findView(viewId);
        view.setImageURI(uri);
        return this;
    }

    public final ViewHolderHelper setBackgroundRes(int viewId, int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public final ViewHolderHelper setSelected(int viewId, boolean selected) {
        View view = findView(viewId);
        view.setSelected(selected);
        return this;
    }

    /**
     * This listener belongs to the child view; the item view's own listener is set by the adapter
     * on each bind.
     */
    public final ViewHolderHelper setOnClickListener(int viewId, View.OnClickListener v) {
        View view = findView(viewId);
        view.setOnClickListener(v);
        return this;
    }
}
