// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): a clip on a track,
// keeping its source file, trim range and place on the timeline (microseconds).
package com.meicam.sdk;

public class NvsClip {
    NvsTrack track;
    final String filePath;
    long trimIn;
    long trimOut;
    long inPoint;
    long outPoint;
    float leftVolume = 1f;
    float rightVolume = 1f;

    NvsClip(NvsTrack track, String filePath, long trimIn, long trimOut) {
        this.track = track;
        this.filePath = filePath;
        this.trimIn = trimIn;
        this.trimOut = trimOut;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public int getIndex() {
        return track == null ? -1 : track.clips.indexOf(this);
    }

    public long changeTrimInPoint(long newTrimInPoint, boolean affectSibling) {
        if (newTrimInPoint >= 0 && newTrimInPoint < trimOut) {
            trimIn = newTrimInPoint;
            if (track != null) track.relayout(this);
        }
        return trimIn;
    }

    public long changeTrimOutPoint(long newTrimOutPoint, boolean affectSibling) {
        if (newTrimOutPoint > trimIn) {
            trimOut = newTrimOutPoint;
            if (track != null) track.relayout(this);
        }
        return trimOut;
    }

    /**
     * The gains are only stored and change no sound here, whereas the SDK applies them to the
     * clip's audio.
     */
    public void setVolumeGain(float leftVolumeGain, float rightVolumeGain) {
        leftVolume = leftVolumeGain;
        rightVolume = rightVolumeGain;
    }
}
