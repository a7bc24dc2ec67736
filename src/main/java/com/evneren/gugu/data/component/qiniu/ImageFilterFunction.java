/*
 * Turns one image URL into moderation verdicts. The names of the configured filters are joined
 * into a comma-separated scene string and paired with the URL. That single pair then passes
 * through FilterRequestFunction and then FilterListFunction, each given this instance with its
 * config and forceCheck.
 */
package com.evneren.gugu.data.component.qiniu;

import android.text.TextUtils;
import android.util.Pair;

import com.evneren.gugu.data.component.qiniu.model.ImageFilter;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterResult;
import com.evneren.gugu.data.component.qiniu.model.UploadConfig;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends an uploaded image's URL for moderation with the scenes of the configured filters and
 * returns every filter's verdict.
 */
final class ImageFilterFunction implements io.reactivex.functions.Function<String, Observable<List<ImageFilterResult>>> {
    final UploadConfig config;
    final boolean forceCheck;

    ImageFilterFunction(UploadConfig config, boolean forceCheck) {
        this.config = config;
        this.forceCheck = forceCheck;
    }

    @Override
    public Observable<List<ImageFilterResult>> apply(String url) throws Exception {
        // Scenes keep the order of the filter list, so filters named a and b give "a,b".
        List<String> scenes = new ArrayList<>();
        for (ImageFilter filter : config.imageFilterOperator.getImageFilterList()) {
            scenes.add(filter.filterName());
        }
        return Observable.just(Pair.create(url, TextUtils.join(",", scenes)))
                .flatMap(new FilterRequestFunction(this), Integer.MAX_VALUE)
                .flatMap(new FilterListFunction(this), Integer.MAX_VALUE);
    }
}
