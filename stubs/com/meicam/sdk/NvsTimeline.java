// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): the timeline holding
// the video and audio tracks, captions, animated stickers and video effects. Its duration is that
// of the longest video track (microseconds).
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NvsTimeline {
    private final NvsVideoResolution videoRes;
    private final NvsRational videoFps;
    private final NvsAudioResolution audioRes;
    private final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    private final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    private final List<NvsTimelineCaption> captions = new ArrayList<>();
    private final List<NvsTimelineAnimatedSticker> stickers = new ArrayList<>();
    private final List<NvsTimelineVideoFx> videoFxs = new ArrayList<>();
    private boolean renderOrderByZValue;
    private static final Comparator<NvsFx> BY_IN_POINT = (a, b) -> Long.compare(a.inPoint, b.inPoint);

    NvsTimeline(NvsVideoResolution videoRes, NvsRational videoFps, NvsAudioResolution audioRes) {
        this.videoRes = videoRes;
        this.videoFps = videoFps;
        this.audioRes = audioRes;
    }

    public NvsVideoResolution getVideoRes() { return videoRes; }
    public NvsRational getVideoFps() { return videoFps; }
    public NvsAudioResolution getAudioRes() { return audioRes; }

    /**
     * Here the flag only reorders the list that getAnimatedStickersByTimelinePosition returns,
     * since nothing is drawn, whereas the SDK uses it to set the order in which it draws timeline
     * items.
     */
    public void enableRenderOrderByZValue(boolean enable) {
        renderOrderByZValue = enable;
    }

    public long getDuration() {
        long duration = 0;
        for (NvsVideoTrack track : videoTracks) duration = Math.max(duration, track.getDuration());
        return duration;
    }

    public int videoTrackCount() { return videoTracks.size(); }
    public int audioTrackCount() { return audioTracks.size(); }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack(this);
        videoTracks.add(track);
        return track;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack track = new NvsAudioTrack(this);
        audioTracks.add(track);
        return track;
    }

    public NvsVideoTrack getVideoTrackByIndex(int index) {
        return index >= 0 && index < videoTracks.size() ? videoTracks.get(index) : null;
    }

    public NvsAudioTrack getAudioTrackByIndex(int index) {
        return index >= 0 && index < audioTracks.size() ? audioTracks.get(index) : null;
    }

    public boolean removeVideoTrack(int index) {
        if (index < 0 || index >= videoTracks.size()) return false;
        videoTracks.remove(index);
        return true;
    }

    public boolean removeAudioTrack(int index) {
        if (index < 0 || index >= audioTracks.size()) return false;
        audioTracks.remove(index);
        return true;
    }

    // --- captions

    public NvsTimelineCaption addCaption(String text, long inPoint, long duration, String captionStylePackageId) {
        if (inPoint < 0 || duration <= 0) return null;
        NvsTimelineCaption caption = new NvsTimelineCaption(this, text, inPoint, duration, captionStylePackageId);
        captions.add(caption);
        captions.sort(BY_IN_POINT);
        return caption;
    }

    /** Removes the caption and returns the one after it. */
    public NvsTimelineCaption removeCaption(NvsTimelineCaption caption) {
        int index = captions.indexOf(caption);
        if (index < 0) return null;
        captions.remove(index);
        caption.timeline = null;
        return index < captions.size() ? captions.get(index) : null;
    }

    public NvsTimelineCaption getFirstCaption() {
        return captions.isEmpty() ? null : captions.get(0);
    }

    public NvsTimelineCaption getLastCaption() {
        return captions.isEmpty() ? null : captions.get(captions.size() - 1);
    }

    public NvsTimelineCaption getNextCaption(NvsTimelineCaption caption) {
        int index = captions.indexOf(caption);
        return index >= 0 && index + 1 < captions.size() ? captions.get(index + 1) : null;
    }

    public List<NvsTimelineCaption> getCaptionsByTimelinePosition(long timelinePos) {
        List<NvsTimelineCaption> result = new ArrayList<>();
        for (NvsTimelineCaption c : captions) if (timelinePos >= c.inPoint && timelinePos < c.outPoint) result.add(c);
        return result;
    }

    // --- animated stickers

    public NvsTimelineAnimatedSticker addAnimatedSticker(long inPoint, long duration, String packageId) {
        return addCustomAnimatedSticker(inPoint, duration, packageId, null);
    }

    public NvsTimelineAnimatedSticker addCustomAnimatedSticker(long inPoint, long duration, String packageId, String customImagePath) {
        if (inPoint < 0 || duration <= 0 || packageId == null) return null;
        NvsTimelineAnimatedSticker sticker = new NvsTimelineAnimatedSticker(this, inPoint, duration, packageId, customImagePath);
        stickers.add(sticker);
        stickers.sort(BY_IN_POINT);
        return sticker;
    }

    /** Removes the sticker and returns the one after it. */
    public NvsTimelineAnimatedSticker removeAnimatedSticker(NvsTimelineAnimatedSticker sticker) {
        int index = stickers.indexOf(sticker);
        if (index < 0) return null;
        stickers.remove(index);
        sticker.timeline = null;
        return index < stickers.size() ? stickers.get(index) : null;
    }

    public NvsTimelineAnimatedSticker getFirstAnimatedSticker() {
        return stickers.isEmpty() ? null : stickers.get(0);
    }

    public NvsTimelineAnimatedSticker getNextAnimatedSticker(NvsTimelineAnimatedSticker sticker) {
        int index = stickers.indexOf(sticker);
        return index >= 0 && index + 1 < stickers.size() ? stickers.get(index + 1) : null;
    }

    public List<NvsTimelineAnimatedSticker> getAnimatedStickersByTimelinePosition(long timelinePos) {
        List<NvsTimelineAnimatedSticker> result = new ArrayList<>();
        for (NvsTimelineAnimatedSticker s : stickers) if (timelinePos >= s.inPoint && timelinePos < s.outPoint) result.add(s);
        if (renderOrderByZValue) result.sort((a, b) -> Float.compare(a.zValue, b.zValue));
        return result;
    }

    // --- video effects

    public NvsTimelineVideoFx addPackagedTimelineVideoFx(long inPoint, long duration, String packageId) {
        if (inPoint < 0 || duration <= 0 || packageId == null) return null;
        NvsTimelineVideoFx fx = new NvsTimelineVideoFx(this, inPoint, duration, packageId);
        videoFxs.add(fx);
        videoFxs.sort(BY_IN_POINT);
        return fx;
    }

    /** Removes the effect and returns the one after it. */
    public NvsTimelineVideoFx removeTimelineVideoFx(NvsTimelineVideoFx fx) {
        int index = videoFxs.indexOf(fx);
        if (index < 0) return null;
        videoFxs.remove(index);
        fx.timeline = null;
        return index < videoFxs.size() ? videoFxs.get(index) : null;
    }

    public NvsTimelineVideoFx getFirstTimelineVideoFx() {
        return videoFxs.isEmpty() ? null : videoFxs.get(0);
    }

    public NvsTimelineVideoFx getNextTimelineVideoFx(NvsTimelineVideoFx fx) {
        int index = videoFxs.indexOf(fx);
        return index >= 0 && index + 1 < videoFxs.size() ? videoFxs.get(index + 1) : null;
    }
}
