// Stand-in for the SVGA player library (com.opensource.svgaplayer, not available). The animation
// renderer is not rebuilt: the parser does not read the SVGA format and hands every source it is
// given a plain one-second animation (20 frames at 20 fps), on the main thread as the library does.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        deliver(name, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        deliver(url, callback);
    }

    private void deliver(Object source, ParseCompletion callback) {
        handler.post(() -> {
            if (source == null) callback.onError();
            else callback.onComplete(new SVGAVideoEntity(20, 20));
        });
    }
}
