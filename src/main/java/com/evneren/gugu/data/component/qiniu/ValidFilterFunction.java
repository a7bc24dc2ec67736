/*
 * Applies one configured image filter to a shared filter response and passes every result it emits
 * to FilterTrackFunction for analytics before handing it on.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.data.component.qiniu.model.ImageFilter;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterResult;
import com.evneren.gugu.data.remote.model.FilterResponseWrapper;

import io.reactivex.Observable;

final class ValidFilterFunction implements io.reactivex.functions.Function<ImageFilter, Observable<ImageFilterResult>> {
    final FilterListFunction filterList;
    /**
     * Every filter built in one FilterListFunction.apply call shares this same wrapper instance.
     */
    final FilterResponseWrapper wrapper;

    ValidFilterFunction(FilterListFunction filterList, FilterResponseWrapper wrapper) {
        this.filterList = filterList;
        this.wrapper = wrapper;
    }

    @Override
    public Observable<ImageFilterResult> apply(ImageFilter imageFilter) throws Exception {
        return imageFilter.valid(wrapper)
                .doOnNext(new FilterTrackFunction(this));
    }
}
