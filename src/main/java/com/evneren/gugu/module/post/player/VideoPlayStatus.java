/*
 * A serializable holder for a video's URL, cover URL, size, rotation, Wi-Fi override flag, playing
 * flag and position. The four-argument constructor sets the remaining fields to zero or false.
 */
package com.evneren.gugu.module.post.player;

import java.io.Serializable;

public final class VideoPlayStatus implements Serializable {
    private String videoUrl;
    private String coverUrl;
    private int width;
    private int height;
    private int rotation;

    private boolean ignoreWifi;
    private boolean playing;
    private long currentTime;

    public VideoPlayStatus() {
    }

    public VideoPlayStatus(String videoUrl, String coverUrl, int width, int height) {
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
        this.width = width;
        this.height = height;

        // 以下使用默认参数。
        this.rotation = 0;
        this.ignoreWifi = false;
        this.playing = false;
        this.currentTime = 0;
    }

    @Override
    public String toString() {
        // Prints every field. The Wi-Fi and playing flags are labelled isIgnoreWifi and isPlay.
        return "VideoPlayStatus{" +
            "videoUrl='" + videoUrl + '\'' +
            ", coverUrl='" + coverUrl + '\'' +
            ", rotation=" + rotation +
            ", width=" + width +
            ", height=" + height +
            ", isIgnoreWifi=" + ignoreWifi +
            ", isPlay=" + playing +
            ", currentTime=" + currentTime +
            '}';
    }
}
