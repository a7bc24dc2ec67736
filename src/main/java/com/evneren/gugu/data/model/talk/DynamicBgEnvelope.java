/*
 * Gson model holding one background image URL read from the image key.
 */
package com.evneren.gugu.data.model.talk;

import com.google.gson.annotations.SerializedName;

public class DynamicBgEnvelope {
    @SerializedName(value = "image")
    public String imageUrl;
}
