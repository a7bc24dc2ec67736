/*
 * Receives the clicked item and its adapter layout position.
 */
package com.evneren.lib.recyclerview;

public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}
