package com.evneren.gugu.data.component.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Writes a download response into its cache file: a 206 answer is appended to the part already
 * there, any other success replaces it. Emits the written fraction, ending with 1.0.
 */
final class ResponseWriter {

    static Observable<Double> writeToFile(final Response<ResponseBody> response, final File file) {
        return Observable.create(new ObservableOnSubscribe<Double>() {
            @Override
            public void subscribe(ObservableEmitter<Double> emitter) throws Exception {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("下载失败: " + response.code());
                }
                boolean append = response.code() == 206;
                long total = DownloadUtils.getTotalLength(response);
                long written = append ? file.length() : 0;
                File parent = file.getParentFile();
                // mkdirs first: a download beside this one (a file and its licence) may create it meanwhile
                if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                    throw new IOException("无法创建目录: " + parent);
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0 && !emitter.isDisposed()) {
                        out.write(buffer, 0, n);
                        written += n;
                        if (total > 0 && written < total) emitter.onNext((double) written / total);
                    }
                }
                emitter.onNext(1.0D);
                emitter.onComplete();
            }
        });
    }

    private ResponseWriter() {
    }
}
