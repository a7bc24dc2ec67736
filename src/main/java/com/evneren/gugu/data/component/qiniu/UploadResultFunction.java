/*
 * Maps each upload progress value onto the shared info, whose qiniuPath follows the latest value.
 * Below 1.0 the percent is copied and the info is emitted at once. At 1.0 the private server URL
 * or the public URL is built and checked by filterImage with forceCheck false. Only when all
 * verdicts pass is the compressed file deleted and percent set to 1.0.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.data.component.qiniu.model.ImageFilterException;
import com.evneren.gugu.data.component.qiniu.model.ImageFilterResult;
import com.evneren.gugu.data.component.qiniu.model.UploadConfig;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * Copies upload progress onto the image's info; once the file is up, its URL goes through the
 * moderation filters and a rejection fails with ImageFilterException for the image.
 */
final class UploadResultFunction implements io.reactivex.functions.Function<UploadInfo, Observable<ImageUploadInfo>> {
    final ImageUploadInfo info;
    final UploadConfig config;
    final File image;

    UploadResultFunction(ImageUploadInfo info, UploadConfig config, File image) {
        this.info = info;
        this.config = config;
        this.image = image;
    }

    @Override
    public Observable<ImageUploadInfo> apply(UploadInfo upload) throws Exception {
        info.qiniuPath = upload.qiniuPath;
        // Example: 0.4 is emitted at once as percent 0.4, while 1.0 is withheld until filtering
        // passes.
        if (upload.percent < 1.0) {
            info.percent = upload.percent;
            return Observable.just(info);
        }
        String url = info.isPrivate ? QiniuUrls.toServerUrl(info.qiniuPath) : QiniuUrls.toPublicUrl(info.qiniuPath);
        return ((Observable<List<ImageFilterResult>>) ImageUploadManager.filterImage(url, false, config))
                .flatMap(new io.reactivex.functions.Function<List<ImageFilterResult>, Observable<ImageUploadInfo>>() {
                    @Override
                    public Observable<ImageUploadInfo> apply(List<ImageFilterResult> results) throws Exception {
                        for (ImageFilterResult result : results) {
                            // The first failing verdict ends the stream, and the compressed file
                            // is not deleted.
                            if (!result.isValidity) {
                                return Observable.error(new ImageFilterException(image, result));
                            }
                        }
                        info.deleteCompressFile();
                        info.percent = 1.0;
                        return Observable.just(info);
                    }
                }, Integer.MAX_VALUE);
    }
}
