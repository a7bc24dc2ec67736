/*
 * Serves every item of one data type by choosing one of several ItemBinders through getViewType.
 * Binders are created lazily with createBinder on first use and cached per view type. The data
 * type comes from the subclass's generic argument.
 */
package com.evneren.lib.recyclerview;

import android.util.SparseArray;

public abstract class GroupItemBinder<T> {
    final Class<T> dataType;
    private final SparseArray<ItemBinder<T>> binders = new SparseArray<>();

    public GroupItemBinder() {
        this.dataType = ItemBinder.resolveDataType(getClass());
    }

    protected abstract int getViewType(T data);

    protected final ItemBinder<T> getBinder(T data) {
        int viewType = getViewType(data);
        ItemBinder<T> binder = binders.get(viewType);
        if (binder == null) {
            // Rechecked under the lock so that a view type maps to one instance.
            // MultipleTypeRecyclerAdapter compares binders by identity when it assigns view types,
            // so a second instance would get its own view type.
            synchronized (this) {
                binder = binders.get(viewType);
                if (binder == null) {
                    binder = createBinder(viewType);
                    binders.put(viewType, binder);
                }
            }
        }
        return binder;
    }

    protected abstract ItemBinder<T> createBinder(int viewType);
}
