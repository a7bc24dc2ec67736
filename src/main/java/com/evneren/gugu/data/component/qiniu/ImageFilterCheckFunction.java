package com.evneren.gugu.data.component.qiniu;

import io.reactivex.Observable;

import java.util.List;

/**
 * After the size checks: the batch goes on only when every one of its items is uploaded.
 */
final class ImageFilterCheckFunction implements io.reactivex.functions.Function<List<ImageUploadInfo>, Observable<List<ImageUploadInfo>>> {
    final BatchUploadInfo batch;

    ImageFilterCheckFunction(BatchUploadInfo batch) {
        this.batch = batch;
    }

    @Override
    public Observable<List<ImageUploadInfo>> apply(List<ImageUploadInfo> uploaded) throws Exception {
        if (batch.averagePercent() != 1.0) {
            return Observable.error(new CodedError(-1, "上传失败"));
        }
        return Observable.just(batch.getItems());
    }
}
