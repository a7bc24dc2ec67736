/*
 * Uploads one item and reports its completion. The token source hands getCachedToken the stored
 * token, its time and a composed grant request for "upload". ImageUploader.upload then streams
 * progress for the item's path and compressed file. Each value is copied onto every batch item
 * with that path, and only a percent of exactly 1.0 lets the item through.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.data.component.qiniu.model.UploadConfig;
import com.evneren.gugu.data.repository.QiniuRepository;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.data.repository.UploadTokenFunction;
import com.evneren.lib.data.response.ResponseTransformer;
import com.evneren.lib.data.response.ResponseMapper;

import io.reactivex.Observable;

/**
 * Uploads one batch item with the public upload token. Progress goes to every batch item under the
 * same remote path; the item is emitted once its upload is complete.
 */
final class UploadEachFunction implements io.reactivex.functions.Function<ImageUploadInfo, Observable<ImageUploadInfo>> {
    final UploadConfig config;
    final BatchUploadInfo batch;

    UploadEachFunction(UploadConfig config, BatchUploadInfo batch) {
        this.config = config;
        this.batch = batch;
    }

    @Override
    public Observable<ImageUploadInfo> apply(final ImageUploadInfo info) throws Exception {
        QiniuRepository repository = RepositoryFactory.getSettingsRepository();
        Observable<String> token = repository.getCachedToken(repository.uploadToken, repository.uploadTokenTime,
                repository.api.getGrantToken("upload")
                        .compose(new QiniuRepository.RetryTransformer())
                        .compose(new ResponseTransformer())
                        .compose(new ResponseMapper())
                        .map(new UploadTokenFunction(repository)));
        return ImageUploader.upload(token, info.qiniuPath, info.getCompressFile(), new ImageUploadCallback())
                .map(new io.reactivex.functions.Function<UploadInfo, ImageUploadInfo>() {
                    @Override
                    public ImageUploadInfo apply(UploadInfo upload) throws Exception {
                        // Example: two items sharing path p both show 0.5 when the upload of p
                        // reports 0.5, though only this info is emitted.
                        for (ImageUploadInfo item : batch.items) {
                            if (item.qiniuPath.equals(info.qiniuPath)) item.percent = upload.percent;
                        }
                        return info;
                    }
                })
                .filter(new io.reactivex.functions.Predicate<ImageUploadInfo>() {
                    @Override
                    public boolean test(ImageUploadInfo item) throws Exception {
                        // Progress below 1.0 stops here, so callers see it only through the items'
                        // percent fields.
                        return item.percent == 1.0;
                    }
                });
    }
}
