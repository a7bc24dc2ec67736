/*
 * Dispatches rows by item class: register maps each converter's dataType to it, and getItemType,
 * convert and onItemClick look up the converter by the item's exact runtime class. Positions run
 * through headers, then the base item list, then footers. For example, with 1 header, 3 items and
 * 2 footers, position 0 is the header, 1 to 3 are items 0 to 2, and 4 to 5 are footers 0 to 1. On
 * each bind, the row at selectedPosition is marked selected through its converter's
 * onSelectionChanged.
 */
package com.evneren.gugu.common.base.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.evneren.lib.device.AppContext;
import com.evneren.lib.exception.SimpleRuntimeException;
import com.evneren.lib.recyclerview.ViewHolderHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class MultipleRecyclerAdapter extends QuickRecyclerAdapter {
    /**
     * Keyed by exact class: registering a second converter for the same class replaces the first,
     * and subclasses of a registered class find no converter.
     */
    private final Map<Class, ItemConverter> typeAdapters = new HashMap<>();
    /**
     * -1 means no row is selected; it is compared against adapter positions, which count headers.
     */
    public int selectedPosition = -1;
    private final List<Object> headers = new ArrayList<>();
    private final List<Object> footers = new ArrayList<>();

    private MultipleRecyclerAdapter(Context context) {
        // The byte argument only selects QuickRecyclerAdapter's public constructor.
        super(context, (byte) 0);
    }

    protected MultipleRecyclerAdapter() {
        // Inflates with the application context.
        this(AppContext.getApplication());
    }

    public static MultipleRecyclerAdapter create(){
        return new MultipleRecyclerAdapter();
    }

    public final <T> MultipleRecyclerAdapter register(ItemConverter<T> converter) {
        typeAdapters.put(converter.dataType, converter);
        return this;
    }

    /**
     * Throws SimpleRuntimeException for an unregistered class; the item must be non-null because
     * getClass is called on it.
     */
    private <T> ItemConverter<T> findConverter(T item){
        ItemConverter<T> converter = typeAdapters.get(item.getClass());
        if (converter == null) {
            throw new SimpleRuntimeException("Unsupported convert type: " + item.getClass().getName());
        }
        return converter;
    }

    @Override
    protected final int getItemType(int pos) {
        return findConverter(getItem(pos)).layoutId;
    }

    @Override
    protected final void convert(ViewHolderHelper helper, Object item, int position) {
        ItemConverter<Object> converter = findConverter(item);
        converter.convert(helper, item, position);
        converter.onSelectionChanged(helper, item, selectedPosition == position);
    }

    @Override
    protected final void onItemClick(Object item, int position) {
        // Guards findConverter, which would call getClass on a null item.
        if (item == null) {
            return;
        }
        findConverter(item).notifyItemClick(item, position);
    }

    @Override
    public int getItemCount() {
        return headers.size() + super.getItemCount() + footers.size();
    }

    @Nullable
    @Override
    public final Object getItem(int position) {
        // Returns null when the position falls past all three ranges.
        if (headers.size() > 0 && position < headers.size()) {
            return headers.get(position);
        } else if (super.getItemCount() > 0 && (position - headers.size()) < super.getItemCount()) {
            return super.getItem(position - headers.size());
        } else if (footers.size() > 0 && (position - headers.size() - super.getItemCount()) < footers.size()) {
            return footers.get(position - headers.size() - super.getItemCount());
        }
        return null;
    }

    @Override
    public final void setItems(Collection items) {
        super.setItems(items);
    }

    @Override
    public final void addItems(Collection items) {
        super.addItems(items);
    }
}
