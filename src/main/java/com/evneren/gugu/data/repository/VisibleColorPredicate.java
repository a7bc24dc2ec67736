/*
 * Keeps a parsed colour only if it is not opaque white, opaque black or 0, the value ColorParser
 * returns on failure; white and black are added back at fixed positions afterwards.
 */
package com.evneren.gugu.data.repository;

import io.reactivex.functions.Predicate;

public final class VisibleColorPredicate implements Predicate {
    final MenuRepository repository;

    public VisibleColorPredicate(MenuRepository repository) {
        this.repository = repository;
    }

    @Override
    public final boolean test(Object o) throws Exception {
        Integer color = (Integer) o;
        return color != 0xFFFFFFFF
                && color != 0xFF000000
                && color != 0;
    }
}
