/*
 * Uploads a file under a key with FileUploader and resolves the key to a short-video URL. The
 * token comes from getCachedToken on the settings QiniuRepository, which receives the repository's
 * stored token and time. It also receives a fallback chain that requests video permission,
 * retries, unwraps the response and maps it to a token through TokenFunction. upload resolves the
 * URL once, before the upload starts, and passes null when no resolver is given.
 */
package com.evneren.gugu.data.component.qiniu;

import com.evneren.gugu.FileUploader;
import com.evneren.gugu.data.component.qiniu.resolver.UrlResolver;
import com.evneren.gugu.data.repository.QiniuRepository;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.data.repository.TokenFunction;
import com.evneren.lib.data.response.ResponseTransformer;
import com.evneren.lib.data.response.ResponseMapper;

import io.reactivex.Observable;

import java.io.File;

public final class ImageUploader {
    /**
     * 上传视频到七牛
     * @param key key
     * @param video 视频文件
     * @return 视频上传的结果
     */
    public static Observable<UploadInfo> uploadImage(final String key, final File video) {
        QiniuRepository repository = RepositoryFactory.getSettingsRepository();
        return upload(repository.getCachedToken(repository.token, repository.tokenTime,
                repository.api.getVideoPermission()
                        .compose(new QiniuRepository.RetryTransformer())
                        .compose(new ResponseTransformer())
                        .compose(new ResponseMapper())
                        .map(new TokenFunction(repository))), key, video, new UrlResolver() {
            @Override
            public final String resolveUrl(String path) {
                return QiniuUrls.toShortVideoUrl(path);
            }
        });
    }

    static Observable<UploadInfo> upload(Observable<String> tokenSource, String key,
                                File file, UrlResolver url) {
        return FileUploader.uploadFile(tokenSource, key, file, url != null ? url.resolveUrl(key) : null,
                1);
    }
}
