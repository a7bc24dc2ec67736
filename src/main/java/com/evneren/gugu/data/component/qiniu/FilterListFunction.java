/*
 * Runs every image filter configured on the operator against one filter response and gathers their
 * results into a single list, which is emitted once all filters have finished.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.data.component.qiniu.model.ImageFilterResult;
import com.evneren.gugu.data.remote.model.FilterResponseWrapper;

import io.reactivex.Observable;

import java.util.List;

final class FilterListFunction implements io.reactivex.functions.Function<FilterResponseWrapper, Observable<List<ImageFilterResult>>> {
    final ImageFilterFunction imageFilter;

    FilterListFunction(ImageFilterFunction imageFilter) {
        this.imageFilter = imageFilter;
    }

    @Override
    public Observable<List<ImageFilterResult>> apply(final FilterResponseWrapper wrapper) throws Exception {
        // flatMap does not keep source order, so the list's order may differ from the configured
        // filter order; an empty filter list yields an empty list.
        return Observable.fromIterable(imageFilter.config.imageFilterOperator.getImageFilterList())
                .flatMap(new ValidFilterFunction(this, wrapper))
                .toList()
                .toObservable();
    }
}
