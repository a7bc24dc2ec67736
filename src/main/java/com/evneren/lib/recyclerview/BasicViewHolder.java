/*
 * Holder that carries the item last bound to it; the adapter sets it before each bind.
 */
package com.evneren.lib.recyclerview;

import android.view.View;

public class BasicViewHolder<T> extends ViewHolderHelper {
    public T data;

    public BasicViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(T data) {
        this.data = data;
    }
}
