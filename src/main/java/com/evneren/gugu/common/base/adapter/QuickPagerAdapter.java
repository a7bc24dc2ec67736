/*
 * Pages over a private copy of the item list and recycles page views. destroyItem queues each
 * removed view, and instantiateItem reuses the oldest queued view together with the
 * AdapterViewHolder stored in its tag, or inflates a new one, then calls convert.
 * notifyDataSetChanged forces the pages to be rebuilt by making getItemPosition return
 * POSITION_NONE for the next count plus one calls.
 */
package com.evneren.gugu.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evneren.gugu.data.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public abstract class QuickPagerAdapter<T> extends PagerAdapter {
    private static final int tagKey = R.id.id_tag_data;

    private LinkedList<View> recycledViews = new LinkedList<>();
    private Context context;
    private LayoutInflater inflater;
    private final List<T> items;
    private final int layoutId;

    public QuickPagerAdapter(int layoutResId, List<T> data) {
        this.layoutId = layoutResId;
        // Copies data, so later changes to the caller's list do not reach the adapter; null gives
        // an empty list.
        this.items = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    public QuickPagerAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Context and inflater are refreshed from the container on each call.
        context = container.getContext();
        inflater = LayoutInflater.from(context);
        View view;
        AdapterViewHolder helper;
        // Every queued view was inflated from layoutId, so any of them can serve any position.
        if (recycledViews != null && recycledViews.size() > 0) {
            view = recycledViews.getFirst();
            recycledViews.removeFirst();
            helper = (AdapterViewHolder) view.getTag(tagKey);
        } else {
            view = inflater.inflate(layoutId, container, false);
            helper = new AdapterViewHolder(view);
            view.setTag(tagKey, helper);
        }
        container.addView(view);
        helper.position = position;
        convert(helper, getItem(position));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        if (object != null) {
            recycledViews.addLast(view);
        }
    }

    private int notifyCount = 0;

    @Override
    public void notifyDataSetChanged() {
        // With 3 pages, notifyCount becomes 4, so the next four getItemPosition calls return
        // POSITION_NONE and those pages are destroyed and re-instantiated; after that, super
        // returns POSITION_UNCHANGED.
        notifyCount = getCount() + 1;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (notifyCount > 0) {
            notifyCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public final T getItem(int position) {
        return items.get(position);
    }
    /**
     * Does not notify; call notifyDataSetChanged afterwards for the pager to rebuild.
     */
    public final void setItems(Collection<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    protected abstract void convert(AdapterViewHolder helper, T item);


}
