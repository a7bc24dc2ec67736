// Stand-in for the Meicam video engine SDK (com.meicam.sdk, not available): rational number value type.
package com.meicam.sdk;

public class NvsRational {
    public int num;
    public int den;

    public NvsRational(int num, int den) {
        this.num = num;
        this.den = den;
    }
}
