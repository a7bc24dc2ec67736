// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): a track holding clips
// in timeline order.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsTrack {
    final NvsTimeline timeline;
    final List<NvsClip> clips = new ArrayList<>();
    float leftVolume = 1f;
    float rightVolume = 1f;

    NvsTrack(NvsTimeline timeline) {
        this.timeline = timeline;
    }

    public int getClipCount() {
        return clips.size();
    }

    public long getDuration() {
        long end = 0;
        for (NvsClip clip : clips) end = Math.max(end, clip.outPoint);
        return end;
    }

    public boolean removeClip(int clipIndex, boolean keepSpace) {
        if (clipIndex < 0 || clipIndex >= clips.size()) return false;
        NvsClip removed = clips.remove(clipIndex);
        removed.track = null;
        if (!keepSpace) relayout(null);
        return true;
    }

    public boolean removeAllClips() {
        for (NvsClip clip : clips) clip.track = null;
        clips.clear();
        return true;
    }

    /**
     * This only stores the gains and no audio is mixed, while the SDK changes the track's playback
     * volume.
     */
    public void setVolumeGain(float leftVolumeGain, float rightVolumeGain) {
        leftVolume = leftVolumeGain;
        rightVolume = rightVolumeGain;
    }

    /** Lays the clips end to end from 0 (video tracks); audio tracks keep their places. */
    void relayout(NvsClip changed) {
        long position = 0;
        for (NvsClip clip : clips) {
            clip.inPoint = position;
            clip.outPoint = position + (clip.trimOut - clip.trimIn);
            position = clip.outPoint;
        }
    }

    NvsClip clipAt(long timelinePos) {
        for (NvsClip clip : clips) {
            if (timelinePos >= clip.inPoint && timelinePos < clip.outPoint) return clip;
        }
        return null;
    }
}
