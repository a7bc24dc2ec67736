/*
 * Downloads files through a CachedDownloader built on the download api, reporting progress as a
 * fraction, and also offers a call that emits only the finished file. The downloader is given a
 * way to request either the whole file or a byte range, plus a cache file path derived from each
 * url.
 */
package com.evneren.gugu.data.repository;

import android.text.TextUtils;

import com.evneren.gugu.data.component.download.CachedDownloader;
import com.evneren.gugu.data.component.download.DownloadUtils;
import com.evneren.gugu.data.model.download.DownloadProgress;
import com.evneren.gugu.data.remote.api.DownloadApi;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.data.response.ResponseTransformer;
import com.evneren.lib.base.codec.Base64Utils;

import java.io.File;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import okhttp3.ResponseBody;

public final class DownloadRepository extends ApiService<DownloadApi> {
    /**
     * Created once in the constructor and shared by every download call on this repository.
     */
    private CachedDownloader downloader;

    public DownloadRepository(DownloadApi api) {
        super(api);
        downloader = new CachedDownloader(new CachedDownloader.DownloadApi() {
            @Override
            public Observable<retrofit2.Response<ResponseBody>> requestFile(String url, String range) {
                Observable<retrofit2.Response<ResponseBody>> download;
                // An empty range requests the whole file; otherwise the range string goes to the
                // ranged endpoint.
                if (TextUtils.isEmpty(range)) {
                    download = DownloadRepository.this.api.downloadFile(url);
                } else {
                    download = DownloadRepository.this.api.downloadFileRange(url, range);
                }
                return download.compose(new ResponseTransformer());
            }

            @Override
            public File getCacheFile(String url) {
                // The cache name is the Base64 encoding of the url's bytes under download/, with a
                // .cache suffix, so one url always maps to one cache file.
                return DownloadUtils.resolveFile("download/" + Base64Utils.encode(url.getBytes()) + ".cache");
            }
        });
    }

    /**
     * Passes on only the emission whose percent is exactly 1 and maps it to the output file; if
     * progress never reaches 1, the stream emits no file.
     */
    public final Observable<File> downloadFile(String url, File output) {
        return downloadWithProgress(url, output)
                .filter(new Predicate<DownloadProgress>() {
                    @Override
                    public boolean test(DownloadProgress s) throws Exception {
                        return s.percent == 1f;
                    }
                })
                .map(new Function<DownloadProgress, File>() {
                    @Override
                    public File apply(DownloadProgress progress) throws Exception {
                        return progress.output;
                    }
                });
    }

    public final Observable<DownloadProgress> downloadWithProgress(String url, final File output) {
        // An empty url or a null output fails at once with a NullPointerException delivered inside
        // the stream, not thrown to the caller.
        if (TextUtils.isEmpty(url) || output == null) {
            return Observable.error(new NullPointerException("参数不能为空"));
        }
        return downloader.download(url, output)
                .map(new Function<Double, DownloadProgress>() {
                    // Each call creates one DownloadProgress, which is updated and emitted again
                    // for every value, so a subscriber holding an earlier emission sees its
                    // percent change.
                    private final DownloadProgress progress = new DownloadProgress(output);

                    @Override
                    public DownloadProgress apply(Double value) throws Exception {
                        progress.percent = value;
                        return progress;
                    }
                });
    }
}
