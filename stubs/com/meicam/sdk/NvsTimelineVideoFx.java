// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): a packaged video effect
// (filter) on a time range of the timeline.
package com.meicam.sdk;

public class NvsTimelineVideoFx extends NvsFx {
    private final String packageId;

    NvsTimelineVideoFx(NvsTimeline timeline, long inPoint, long duration, String packageId) {
        super(timeline, inPoint, duration);
        this.packageId = packageId;
    }

    public String getTimelineVideoFxPackageId() {
        return packageId;
    }
}
