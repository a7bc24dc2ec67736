// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): timeline video format.
package com.meicam.sdk;

public class NvsVideoResolution {
    public int imageWidth;
    public int imageHeight;
    public NvsRational imagePAR;
}
