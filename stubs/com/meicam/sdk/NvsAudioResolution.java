// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): timeline audio format.
package com.meicam.sdk;

public class NvsAudioResolution {
    public int sampleRate;
    public int channelCount;
}
