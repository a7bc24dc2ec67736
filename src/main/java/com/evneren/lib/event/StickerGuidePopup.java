/*
 * Upload response; BiReporter treats a positive result other than 4 as success.
 */
package com.evneren.lib.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class StickerGuidePopup implements Serializable {
    @SerializedName("code")
    private int code;

    @SerializedName("result")
    int result;
}
