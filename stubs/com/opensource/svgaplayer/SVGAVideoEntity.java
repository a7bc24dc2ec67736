// Stand-in for the SVGA player library (com.opensource.svgaplayer, not available): a parsed
// animation (frame count and rate).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final int frames;
    private final int FPS;

    public SVGAVideoEntity(int frames, int fps) {
        this.frames = frames;
        this.FPS = fps;
    }

    public int getFrames() {
        return frames;
    }

    public int getFPS() {
        return FPS;
    }
}
