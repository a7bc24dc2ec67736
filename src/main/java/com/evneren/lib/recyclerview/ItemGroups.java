/*
 * Keeps adapter items in three ordered lists (headers, then contents, then footers) and exposes
 * them as one flat sequence. size adds the three counts, and getItem maps a flat position onto one
 * list by subtracting the sizes of the lists before it. ItemList wraps an ArrayList and skips null
 * items on the adding methods.
 */
package com.evneren.lib.recyclerview;

import com.evneren.lib.base.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ItemGroups {
    public final ItemList headers;
    public final ItemList contents;
    public final ItemList footers;

    public ItemGroups() {
        headers = new ItemList();
        contents = new ItemList();
        footers = new ItemList();
    }

    public final int size() {
        return (headers.size() + contents.size() + footers.size());
    }

    /**
     * With 2 headers, 3 contents and 1 footer, position 4 gives 4-2=2, which is contents[2].
     * Position 5 gives 5-2-3=0, which is footers[0]. Position 6 matches no list and throws. A
     * negative position reaches ArrayList.get with a negative index whenever the list checked is
     * non-empty.
     */
    public final Object getItem(int position) {
        if (headers.size() > 0 && position < headers.size()) {
            return headers.get(position);
        }

        if (contents.size() > 0 && position - headers.size() < contents.size()) {
            return contents.get(position - headers.size());
        }

        if (footers.size() > 0 && position - headers.size() - contents.size() < footers.size()) {
            return footers.get(position - headers.size() - contents.size());
        }

        throw new IndexOutOfBoundsException("position: " + position + ", itemCount: " + size());
    }

    public static final class ItemList {
        private final List<Object> elements = new ArrayList<>();

        /**
         * Returns true only if at least one non-null item was appended. An empty collection, or
         * one holding only nulls, returns false and leaves the list unchanged.
         */
        public final boolean addAll(Collection<?> items) {
            if (!CollectionUtils.isEmpty(items)) {
                boolean changed = false;
                for (Object item : items) {
                    if (item != null) {
                        elements.add(item);
                        changed = true;
                    }
                }
                return changed;
            }
            return false;
        }

        /**
         * Clears first even when the new items are all null, so the list can end up empty.
         */
        public final void replaceAll(Collection<?> items) {
            clear();
            addAll(items);
        }

        public final boolean add(Object item) {
            if (item != null) {
                elements.add(item);
                return true;
            }
            return false;
        }

        /**
         * pos must lie in 0..size(), otherwise ArrayList throws IndexOutOfBoundsException.
         */
        public final boolean insert(int pos, Object item) {
            if (item != null) {
                elements.add(pos, item);
                return true;
            }
            return false;
        }

        public final Object removeAt(int index) {
            return elements.remove(index);
        }

        /**
         * Removes the first element equal to item and returns false if there is none.
         */
        public final boolean remove(Object item) {
            return elements.remove(item);
        }

        public final void clear() {
            if (elements.isEmpty()) {
                return;
            }
            elements.clear();
        }

        public final Object get(int position) {
            return elements.get(position);
        }

        public final int indexOf(Object item) {
            return elements.indexOf(item);
        }

        public final boolean contains(Object item) {
            return elements.contains(item);
        }

        public final boolean isEmpty() {
            return elements.isEmpty();
        }

        public final int size() {
            return elements.size();
        }
    }
}
