/*
 * Checks each uploaded item's public URL with filterImage, one at a time and in list order through
 * concatMap, pairing its original file with the verdicts. toList waits for every check. Each file
 * with a failing verdict then goes into one map, the compressed files of all batch items are
 * deleted, and the batch or one ImageFilterException holding the map is emitted. The items
 * argument drives the checks, while batch.items drives the clean-up.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.data.component.qiniu.model.ImageFilterException;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterResult;
import com.evneren.gugu.data.component.qiniu.model.UploadConfig;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Last step of a batch upload: every uploaded image goes through the moderation filters; any
 * rejection fails the batch with one ImageFilterException, else the finished batch is emitted.
 */
final class UploadRetryFunction implements io.reactivex.functions.Function<List<ImageUploadInfo>, Observable<BatchUploadInfo>> {
    final BatchUploadInfo batch;
    final UploadConfig config;

    UploadRetryFunction(BatchUploadInfo batch, UploadConfig config) {
        this.batch = batch;
        this.config = config;
    }

    @Override
    public Observable<BatchUploadInfo> apply(final List<ImageUploadInfo> items) throws Exception {
        return Observable.fromIterable(items)
                .concatMap(new io.reactivex.functions.Function<ImageUploadInfo, Observable<Map.Entry<File, List<ImageFilterResult>>>>() {
                    @Override
                    public Observable<Map.Entry<File, List<ImageFilterResult>>> apply(ImageUploadInfo info) throws Exception {
                        // The key is the original file, so errors name the file the caller
                        // supplied, not the compressed copy.
                        return ((Observable<List<ImageFilterResult>>) ImageUploadManager.filterImage(QiniuUrls.toPublicUrl(info.qiniuPath), false, config))
                                .map(results -> new java.util.AbstractMap.SimpleEntry<>(info.file, results));
                    }
                })
                .toList().toObservable()
                .flatMap(new io.reactivex.functions.Function<List<Map.Entry<File, List<ImageFilterResult>>>, Observable<BatchUploadInfo>>() {
                    @Override
                    public Observable<BatchUploadInfo> apply(List<Map.Entry<File, List<ImageFilterResult>>> checked) throws Exception {
                        // Keyed by File, so two items with the same original file share one entry
                        // and the later one wins.
                        Map<File, List<ImageFilterResult>> errors = new HashMap<>();
                        for (Map.Entry<File, List<ImageFilterResult>> entry : checked) {
                            for (ImageFilterResult result : entry.getValue()) {
                                // The same put repeats for every failing verdict of a file, and
                                // the entry holds all of its verdicts, passing ones included.
                                if (!result.isValidity) errors.put(entry.getKey(), entry.getValue());
                            }
                        }
                        // Runs on rejection too. An error from a filter request skips this step,
                        // since toList then never emits.
                        for (ImageUploadInfo info : batch.items) info.deleteCompressFile();
                        return errors.isEmpty() ? Observable.just(batch) : Observable.<BatchUploadInfo>error(new ImageFilterException(errors));
                    }
                }, Integer.MAX_VALUE);
    }
}
