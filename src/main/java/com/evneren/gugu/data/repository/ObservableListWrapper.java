/*
 * Flattens a list into an Observable that emits its elements one by one, so getColors can parse
 * and filter each colour; an empty list just completes.
 */
package com.evneren.gugu.data.repository;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public final class ObservableListWrapper implements Function {
    final MenuRepository repository;

    public ObservableListWrapper(MenuRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        return Observable.fromIterable((List<Integer>) o);
    }
}
