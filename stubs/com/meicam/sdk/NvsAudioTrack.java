// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): an audio track whose
// clips are placed at given timeline positions.
package com.meicam.sdk;

public class NvsAudioTrack extends NvsTrack {
    NvsAudioTrack(NvsTimeline timeline) {
        super(timeline);
    }

    public NvsAudioClip appendClip(String filePath, long trimIn, long trimOut) {
        return addClip(filePath, getDuration(), trimIn, trimOut);
    }

    public NvsAudioClip addClip(String filePath, long inPoint, long trimIn, long trimOut) {
        if (filePath == null || trimOut <= trimIn || inPoint < 0) return null;
        NvsAudioClip clip = new NvsAudioClip(this, filePath, trimIn, trimOut);
        clip.inPoint = inPoint;
        clip.outPoint = inPoint + (trimOut - trimIn);
        clips.add(clip);
        return clip;
    }

    public NvsAudioClip getClipByIndex(int clipIndex) {
        return clipIndex >= 0 && clipIndex < clips.size() ? (NvsAudioClip) clips.get(clipIndex) : null;
    }

    public NvsAudioClip getClipByTimelinePosition(long timelinePos) {
        return (NvsAudioClip) clipAt(timelinePos);
    }

    @Override
    void relayout(NvsClip changed) {
        if (changed != null) changed.outPoint = changed.inPoint + (changed.trimOut - changed.trimIn);
    }
}
