/*
 * Loads local images, image buckets and videos through a LocalMediaLoader; it makes no network
 * calls, so its api type is Void and null is passed to the superclass.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.local.media.LocalMediaLoader;
import com.evneren.gugu.data.local.media.LocalVideoLoadTask;
import com.evneren.gugu.data.model.media.ImageBucket;
import com.evneren.gugu.data.model.school.LocalVideoInfo;
import com.evneren.lib.data.response.ApiService;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class ImageRepository extends ApiService<Void> {
    public final LocalMediaLoader localSource;

    public ImageRepository(LocalMediaLoader localSource) {
        super(null);
        this.localSource = localSource;
    }

    public final Observable<List<File>> loadImageFiles(String bucketId, String[] projection, int offset, int limit) {
        // Limit is 30 when none is given; the offset has 1 as its floor
        int start = offset <= 0 ? 1 : offset;
        // For example, offset 0 and limit 0 request 30 items starting at 1.
        return localSource.loadImageFiles(bucketId, projection, start, limit <= 0 ? 30 : limit);
    }

    public final Observable<List<ImageBucket>> loadImageBuckets(String[] projection) {
        return localSource.loadImageBuckets(projection);
    }
    /**
     * Every local video, newest first, read off the main thread.
     */
    public final Observable<List<LocalVideoInfo>> getLocalVideos() {
        // The 0 only starts the chain; observeOn moves the LocalVideoLoadTask mapping onto the io
        // scheduler.
        return Observable.just(0).observeOn(Schedulers.io()).map(new LocalVideoLoadTask(localSource));
    }
}
