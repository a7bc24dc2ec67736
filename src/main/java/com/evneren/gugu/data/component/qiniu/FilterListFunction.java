package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.data.component.qiniu.model.ImageFilterResult;
import com.evneren.gugu.data.remote.model.FilterResponseWrapper;

import io.a.l;

import java.util.List;

/**
 * Runs every configured filter against the same moderation response and gathers all their results
 * into one list.
 */
final class FilterListFunction implements io.a.d.e<FilterResponseWrapper, l<List<ImageFilterResult>>> {
    final ImageFilterFunction imageFilter;

    FilterListFunction(ImageFilterFunction imageFilter) {
        this.imageFilter = imageFilter;
    }

    @Override
    public l<List<ImageFilterResult>> apply(final FilterResponseWrapper wrapper) throws Exception {
        return l.a(imageFilter.config.imageFilterOperator.getImageFilterList())
                .a(new ValidFilterFunction(this, wrapper))
                .i()
                .n_();
    }
}
