// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): the video track, clips
// end to end, with the transition package set between neighbouring clips.
package com.meicam.sdk;

import java.util.HashMap;
import java.util.Map;

public class NvsVideoTrack extends NvsTrack {
    private final Map<Integer, String> transitions = new HashMap<>();

    NvsVideoTrack(NvsTimeline timeline) {
        super(timeline);
    }

    public NvsVideoClip appendClip(String filePath) {
        // Every file becomes a fixed 4-second clip here, whereas the SDK uses a video file's own
        // length.
        return insertClip(filePath, 0, 4000000L, clips.size());
    }

    public NvsVideoClip appendClip(String filePath, long trimIn, long trimOut) {
        return insertClip(filePath, trimIn, trimOut, clips.size());
    }

    public NvsVideoClip insertClip(String filePath, long trimIn, long trimOut, int clipIndex) {
        if (filePath == null || trimOut <= trimIn || clipIndex < 0 || clipIndex > clips.size()) return null;
        NvsVideoClip clip = new NvsVideoClip(this, filePath, trimIn, trimOut);
        clips.add(clipIndex, clip);
        relayout(clip);
        return clip;
    }

    public NvsVideoClip getClipByIndex(int clipIndex) {
        return clipIndex >= 0 && clipIndex < clips.size() ? (NvsVideoClip) clips.get(clipIndex) : null;
    }

    public NvsVideoClip getClipByTimelinePosition(long timelinePos) {
        return (NvsVideoClip) clipAt(timelinePos);
    }

    /** Sets the transition after clip srcClipIndex; an empty id removes it. */
    public Object setPackagedTransition(int srcClipIndex, String packageId) {
        if (srcClipIndex < 0 || srcClipIndex >= clips.size() - 1) return null;
        if (packageId == null || packageId.isEmpty()) {
            transitions.remove(srcClipIndex);
            return null;
        }
        transitions.put(srcClipIndex, packageId);
        // This returns the package id string, where the SDK returns a transition object.
        return packageId;
    }

    public String getTransitionPackageId(int srcClipIndex) {
        return transitions.get(srcClipIndex);
    }

    @Override
    public boolean removeAllClips() {
        transitions.clear();
        return super.removeAllClips();
    }
}
