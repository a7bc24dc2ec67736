// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): a video or image clip.
package com.meicam.sdk;

public class NvsVideoClip extends NvsClip {
    private boolean imageMotionAnimationEnabled = true;

    NvsVideoClip(NvsTrack track, String filePath, long trimIn, long trimOut) {
        super(track, filePath, trimIn, trimOut);
    }

    public boolean getImageMotionAnimationEnabled() {
        return imageMotionAnimationEnabled;
    }

    public void setImageMotionAnimationEnabled(boolean enabled) {
        imageMotionAnimationEnabled = enabled;
    }
}
