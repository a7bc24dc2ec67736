// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): an audio clip.
package com.meicam.sdk;

public class NvsAudioClip extends NvsClip {
    NvsAudioClip(NvsTrack track, String filePath, long trimIn, long trimOut) {
        super(track, filePath, trimIn, trimOut);
    }
}
