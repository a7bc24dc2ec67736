/*
 * Binds one data class to one layout for MultipleRecyclerAdapter, which finds converters by
 * dataType and uses layoutId as the row's view type; subclasses fill in the row in convert.
 */
package com.evneren.gugu.common.base.adapter;

import com.evneren.lib.recyclerview.OnItemClickListener;
import com.evneren.lib.recyclerview.ViewHolderHelper;

@Deprecated
public abstract class ItemConverter<T> {
    /**
     * Also serves as the view type, which QuickRecyclerAdapter.onCreateViewHolder inflates
     * directly as a layout id.
     */
    final int layoutId;
    final Class<T> dataType;
    private OnItemClickListener<T> itemClickListener;


    public ItemConverter(int layoutId, Class<T> dataType) {
        this.layoutId = layoutId;
        this.dataType = dataType;
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public abstract void convert(ViewHolderHelper helper, T item, int position);

    /**
     * Default marks the whole row selected or not; called on every bind after convert.
     */
    protected void onSelectionChanged(ViewHolderHelper helper, T item, boolean selected) {
        helper.itemView.setSelected(selected);
    }

    /**
     * The click is dropped when no listener is set or the item is null.
     */
    protected void notifyItemClick(T item, int position) {
        if (itemClickListener != null && item != null) {
            itemClickListener.onItemClick(item, position);
        }
    }


}
