// Stand-in for the SVGA player library (com.opensource.svgaplayer, not available): playback events.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();
}
