// Stand-in for Meishe's caf convertor library (com.meishe.cafconvertor, not available), which turns
// a gif/webp/png sticker into the engine's .caf animation. The engine is not rebuilt, so the
// stand-in's output file holds the source image bytes; the listener hears when it is written.
package com.meishe.cafconvertor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class CafConvertor {
    private final String source;
    private final String destination;
    private OnConvertFinishedListener listener;

    public interface OnConvertFinishedListener {
        void onConvertFinished();
    }

    public CafConvertor(Context context, String source, String destination, int width, int height,
                        CafRational frameDuration, CafRational bitRate, int mode) {
        this.source = source;
        this.destination = destination;
    }

    public void setOnConvertFinishedListener(OnConvertFinishedListener listener) {
        this.listener = listener;
    }

    public void startConvert() {
        new Thread(() -> {
            File out = new File(destination);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            try (InputStream in = source.contains("://") ? new URL(source).openStream() : new FileInputStream(source);
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            } catch (Exception e) {
                out.delete();
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onConvertFinished();
            });
        }).start();
    }
}
