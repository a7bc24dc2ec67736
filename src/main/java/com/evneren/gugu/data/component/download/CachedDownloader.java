/*
 * Downloads a URL into a caller-chosen output file, reusing results recorded in the download
 * database. A call first checks the output, then the recorded cache file, against the stored etag
 * and length. Only when both fail does it use one shared loader to resume into the API's cache
 * file with a Range header. It then verifies the finished file by ETag or by server MD5 and size,
 * records it, and copies it to the output. Progress reaches the caller as doubles ending at 1.0.
 */
package com.evneren.gugu.data.component.download;

import android.text.TextUtils;

import com.evneren.gugu.GuguConfig;
import com.evneren.gugu.data.component.loader.DedupLoader;
import com.evneren.gugu.data.local.db.DownloadDao;
import com.evneren.gugu.data.model.download.DownloadEntity;
import com.evneren.gugu.data.model.download.DownloadFileInfo;
import com.evneren.gugu.data.model.download.DownloadProgress;
import com.evneren.lib.base.codec.Base64Utils;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.FileUtils;
import com.evneren.lib.data.response.ApiService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

public final class CachedDownloader {

    /**
     * Network side supplied by the caller. requestFile sends the given Range header value, which
     * is empty when nothing is cached. getCacheFile picks the file a URL's bytes are written into,
     * which is also where partial data is resumed from.
     */
    public interface DownloadApi {

        Observable<Response<ResponseBody>> requestFile(String url, String rangeHeader);

        File getCacheFile(String url);
    }

    final DownloadApi api;

    /**
     * Built lazily on the first network download and then reused for every later URL; guarded by
     * synchronizing on this downloader.
     */
    DedupLoader<DownloadProgress> downloadTask;

    public CachedDownloader(DownloadApi api) {
        this.api = api;
    }

    /**
     * Emits 1.0 only when the output already matched or the copy to it reported success. A failed
     * verification or a failed copy ends the stream with an exception.
     */
    public Observable<Double> download(final String url, File output) {
        return Observable.just(0)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<Object, ObservableSource<Double>>) o -> {
                    // The database key is the Base64 text of the URL. The record saved after a
                    // verified download uses the same key, so the next call for this URL finds it.
                    final String resUuid = DownloadUtils.md5(url);

                    DownloadEntity entity = DownloadDao.findById(resUuid);
                    // The output already holds the recorded file, so nothing is fetched or copied.
                    if (CacheValidator.isCacheValid(entity, output)) {
                        return Observable.just(1.0D);
                    }

                    Observable<DownloadProgress> single = null;
                    if (entity != null) {
                        // The record stores a path relative to the cache directory; this rebuilds
                        // the absolute cache file, and a valid one goes straight to the copy step
                        // as finished progress.
                        File cacheFile = DownloadUtils.resolveFile(entity.relativePath);
                        if (CacheValidator.isCacheValid(entity, cacheFile)) {
                            single = Observable.just(new DownloadProgress(cacheFile, 1.0));
                        }
                    }

                    if (single == null) {
                        // Inside the lambda, this is the CachedDownloader, so concurrent calls
                        // share one lock and cannot build two loaders.
                        synchronized (this) {
                        if (downloadTask == null) {
                            downloadTask = new DedupLoader<DownloadProgress>() {
                                @Override
                                public Observable<DownloadProgress> fetchRemote(Object... param) {
                                    // Expects the URL as the first parameter; load is called with
                                    // the URL below.
                                    final String requestUrl = (String) param[0];

                                    final File cacheFile = api.getCacheFile(requestUrl);
                                    String rangeHeader = "";
                                    // With 500 bytes already cached the request carries
                                    // "bytes=500-". An absent or empty cache file sends an empty
                                    // header and fetches the whole file.
                                    if (DownloadUtils.isNonEmptyFile(cacheFile)) {
                                        rangeHeader = DownloadUtils.rangeHeader(FileUtils.length(cacheFile));
                                    }

                                    return api.requestFile(requestUrl, rangeHeader).flatMap(new Function<Response<ResponseBody>, ObservableSource<DownloadProgress>>() {

                                        @Override
                                        public ObservableSource<DownloadProgress> apply(Response<ResponseBody> response) throws Exception {
                                            return ResponseWriter.writeToFile(response, cacheFile).flatMap(new Function<Double, ObservableSource<DownloadProgress>>() {

                                                // One progress object per response. It is updated
                                                // and emitted again for each value, so subscribers
                                                // see the same instance with a changing percent.
                                                final DownloadProgress progress = new DownloadProgress(cacheFile);

                                                @Override
                                                public ObservableSource<DownloadProgress> apply(Double fileProgress) throws Exception {
                                                    // Only an exact 1.0 from the writer starts
                                                    // verification; every other value is passed on as
                                                    // progress.
                                                    if (fileProgress == 1.0D) {
                                                        AppLog.info("download success, cache file: " + cacheFile.getName());
                                                        // verify the downloaded file before it is cached
                                                        return (Observable.just(0)
                                                                        .subscribeOn(Schedulers.io())
                                                                        .flatMap((Function<Object, ObservableSource<Boolean>>) o -> {
                                                                            // First check compares the server ETag, with quotes
                                                                            // and a .gz suffix stripped, against the etag
                                                                            // computed from the written file. An empty value on
                                                                            // either side counts as a failure, not a match.
                                                                            final String remoteEtag = DownloadUtils.getEtagFromHeaders(response.raw().headers());
                                                                            final String localEtag = DownloadUtils.getFileEtag(cacheFile);
                                                                            if (TextUtils.isEmpty(remoteEtag) || TextUtils.isEmpty(localEtag)) {
                                                                                AppLog.warn("Etag获取失败 ['" + remoteEtag + "' eq '" + localEtag + "']  url: " + requestUrl + "  output: " + cacheFile.getName());
                                                                                return Observable.just(false);
                                                                            } else if (!localEtag.equalsIgnoreCase(remoteEtag)) {
                                                                                AppLog.warn("Etag不匹配['" + remoteEtag + "' eq '" + localEtag + "']  url: " + requestUrl + "  output: " + cacheFile.getName());
                                                                                return Observable.just(false);
                                                                            }
                                                                            return Observable.just(true);
                                                                        }, Integer.MAX_VALUE)
                                                                        .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
                                                                            // A passing ETag check skips the second request.
                                                                            // Otherwise the server is asked for file info by
                                                                            // appending qhash/md5 with "?", or with "|" when the
                                                                            // URL already has a query. The file is accepted only
                                                                            // if both the digest and the byte count match.
                                                                            if (aBoolean) {
                                                                                return Observable.just(true);
                                                                            }
                                                                            // etag check failed, fall back to the server's md5 and size
                                                                            return GuguConfig.repository.api.getDownloadFileInfo(requestUrl.contains("?") ? requestUrl + "|qhash/md5" : requestUrl + "?qhash/md5")
                                                                                    .compose(ApiService.<DownloadFileInfo>process())
                                                                                    .map(downloadFileInfo -> {
                                                                                        String serverHash = downloadFileInfo.hash;
                                                                                        String localHash = Base64Utils.fileDigest(cacheFile);
                                                                                        if (!TextUtils.equals(serverHash, localHash)) {
                                                                                            AppLog.warn("MD5不匹配 ['" + serverHash + "' eq '" + localHash + "']  url: " + requestUrl + "  output: " + cacheFile.getName());
                                                                                        }
                                                                                        final long fileLength = FileUtils.length(cacheFile);
                                                                                        if (fileLength != downloadFileInfo.fileSize) {
                                                                                            AppLog.warn("fileSize不匹配 ['" + fileLength + "' eq '" + downloadFileInfo.fileSize + "']  url: " + requestUrl + "  output: " + cacheFile.getName());
                                                                                        }
                                                                                        return TextUtils.equals(serverHash, localHash) && fileLength == downloadFileInfo.fileSize;
                                                                                    });
                                                                        }, Integer.MAX_VALUE)
                                                                        .onErrorReturnItem(false)).map(o -> {
                                                            // Any error in either check, including a failed
                                                            // file-info request, becomes false through
                                                            // onErrorReturnItem, so it leads to deletion below.
                                                            boolean valid = (boolean) o;
                                                            if (valid) {
                                                                // These names refer to the request URL and the cache
                                                                // file, so the saved record points at the cache
                                                                // file, which is what the cached-copy path above
                                                                // resolves.
                                                                final String url = requestUrl;
                                                                final File output = cacheFile;

                                                                // update db and return
                                                                DownloadEntity entity = new DownloadEntity();
                                                                entity.downloadId = DownloadUtils.md5(url);
                                                                entity.relativePath = DownloadUtils.getRelativePath(output);
                                                                // The etag and length stored here are what
                                                                // CacheValidator compares on later calls, so they
                                                                // are read from the file as written.
                                                                entity.etag = DownloadUtils.getFileEtag(output);
                                                                entity.totalBytes = output.length();
                                                                entity.createTime = System.currentTimeMillis();
                                                                // A failed save is only logged and the download
                                                                // still completes; the next call then finds no
                                                                // record.
                                                                if (!DownloadDao.save(entity)) {
                                                                    AppLog.warn("saveToDb failed");
                                                                }

                                                                progress.percent = 1.0D;
                                                                return progress;
                                                            }
                                                            // A file that fails verification is removed so the
                                                            // next attempt does not resume from its bytes, and
                                                            // the IOException ends the stream.
                                                            FileUtils.delete(cacheFile);
                                                            throw new IOException("下载文件校验失败");
                                                        });
                                                    } else {
                                                        progress.percent = fileProgress;
                                                        return Observable.just(progress);
                                                    }
                                                }
                                            }, Integer.MAX_VALUE);
                                        }
                                    }, Integer.MAX_VALUE);
                                }
                            };
                        }
                        }
                        // The loader result and the stored-cache shortcut both yield
                        // DownloadProgress items for the same copy step.
                        single = downloadTask.load(url);
                    }

                    return single.flatMap((Function<DownloadProgress, ObservableSource<Double>>) progress -> {
                        // Each finished item copies the cache file to the output under the copy
                        // limit; a false copy result throws FileNotFoundException, while partial
                        // values pass straight through.
                        if ((progress.percent) == 1.0D) {
                            if (!DownloadUtils.copyFileLimited(progress.output, output)) {
                                throw new FileNotFoundException("无法写入目标文件");
                            }
                        }
                        return Observable.just(progress.percent);
                    }, Integer.MAX_VALUE);
                }, Integer.MAX_VALUE);
    }
}
