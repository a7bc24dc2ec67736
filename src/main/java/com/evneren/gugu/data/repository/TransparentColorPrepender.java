/*
 * Inserts opaque white at index 0 and opaque black at index 1 of the colour list and returns that
 * same list, as the last step of getColors.
 */
package com.evneren.gugu.data.repository;

import io.reactivex.functions.Function;

import java.util.List;

public final class TransparentColorPrepender implements Function {
    final MenuRepository repository;

    public TransparentColorPrepender(MenuRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        List<Integer> list = (List<Integer>) o;
        // Changes the list in place, so the list must be modifiable, as the one built by toList
        // is.
        list.add(0, 0xFFFFFFFF);
        list.add(1, 0xFF000000);
        return list;
    }
}
