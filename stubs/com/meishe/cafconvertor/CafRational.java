// Stand-in for Meishe's caf convertor library (com.meishe.cafconvertor, not available): a
// whole-number rate value (frame duration, bit rate) given to CafConvertor.
package com.meishe.cafconvertor;

public class CafRational {
    public final int value;

    public CafRational(int value) {
        this.value = value;
    }
}
