/*
 * Compresses the item's original file and, when the result is a different file, stores it as
 * compressFile on the same info before emitting that info; no size or filter check happens here.
 */
package com.evneren.gugu.data.component.qiniu;

import io.reactivex.Observable;

import java.io.File;

/**
 * First step of a batch upload: compresses each image.
 */
final class UploadItemsFunction implements io.reactivex.functions.Function<ImageUploadInfo, Observable<ImageUploadInfo>> {
    @Override
    public Observable<ImageUploadInfo> apply(final ImageUploadInfo info) throws Exception {
        return ImageUploadManager.compressImage(info.file).map(new io.reactivex.functions.Function<File, ImageUploadInfo>() {
            @Override
            public ImageUploadInfo apply(File file) throws Exception {
                if (!file.equals(info.file)) info.compressFile = file;
                return info;
            }
        });
    }
}
