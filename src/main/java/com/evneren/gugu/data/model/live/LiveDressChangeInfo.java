/*
 * Holds the reply to changing a chat skin: an integer result and the new skin's details.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

public class LiveDressChangeInfo {

    @SerializedName("result")
    public int result;

    @SerializedName("dress_info")
    public LiveDressInfo dressInfo;
}
