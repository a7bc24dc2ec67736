// Stand-in for Luban (top.zibin.luban, not available): compresses images to JPEG (quality 60),
// sampled down by powers of two until the longer side is at most 1280 px. Files at or below
// ignoreBy KB, or refused by the filter, are handed back unchanged. Runs on a worker thread and
// reports on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private OnRenameListener renameListener;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) { files.add(file); return this; }
        public Builder ignoreBy(int size) { ignoreBy = size; return this; }
        public Builder setTargetDir(String dir) { targetDir = dir; return this; }
        public Builder setRenameListener(OnRenameListener l) { renameListener = l; return this; }
        public Builder filter(CompressionPredicate p) { predicate = p; return this; }
        public Builder setCompressListener(OnCompressListener l) { listener = l; return this; }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            for (File file : files) {
                new Thread(() -> {
                    try {
                        File result = compress(file);
                        main.post(() -> { if (listener != null) listener.onSuccess(result); });
                    } catch (Exception e) {
                        main.post(() -> { if (listener != null) listener.onError(e); });
                    }
                }).start();
            }
        }

        private File compress(File file) throws IOException {
            String path = file.getAbsolutePath();
            if ((predicate != null && !predicate.apply(path)) || file.length() <= ignoreBy * 1024L) return file;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0) throw new IOException("Not an image: " + path);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > 1280) sample *= 2;
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) throw new IOException("Can't decode: " + path);
            String dir = targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath();
            String name = renameListener != null ? renameListener.rename(path) : System.currentTimeMillis() + ".jpg";
            File out = new File(dir, name);
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            }
            return out;
        }
    }
}
