/*
 * Runs after a Boolean check whose value apply ignores. The image is compressed, and a compressed
 * file that differs from the input is recorded on the shared info. The file the info then reports
 * is validated against config. The info is emitted on success, or the stream fails with
 * ImageFilterException.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.data.component.qiniu.model.UploadConfig;
import io.reactivex.Observable;

import java.io.File;

/**
 * After the QR check: compresses the image and rejects it when it
 * breaks the configured size rules; emits the info to upload.
 */
final class PrepareUploadFunction implements io.reactivex.functions.Function<Boolean, Observable<ImageUploadInfo>> {
    final File image;
    final UploadConfig config;
    final boolean needIgnoreDuplicate;
    final ImageUploadInfo info;

    PrepareUploadFunction(File image, UploadConfig config, boolean needIgnoreDuplicate, ImageUploadInfo info) {
        this.image = image;
        this.config = config;
        this.needIgnoreDuplicate = needIgnoreDuplicate;
        this.info = info;
    }

    @Override
    public Observable<ImageUploadInfo> apply(Boolean passed) throws Exception {
        return ImageUploadManager.compressImage(image).flatMap(new io.reactivex.functions.Function<File, Observable<ImageUploadInfo>>() {
            @Override
            public Observable<ImageUploadInfo> apply(File file) throws Exception {
                // An equal file means compression returned the input itself, so compressFile is
                // left as it was.
                if (!file.equals(image)) info.compressFile = file;
                com.evneren.gugu.data.component.qiniu.model.ImageFilterResult result = ImageUploadManager.validateImage(info.getCompressFile(), config);
                if (!result.isValidity) {
                    // The error names the original image, not the compressed file.
                    return Observable.error(new com.evneren.gugu.data.component.qiniu.model.ImageFilterException(image, result));
                }
                return Observable.just(info);
            }
        }, Integer.MAX_VALUE);
    }
}
