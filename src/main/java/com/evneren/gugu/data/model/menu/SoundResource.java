/*
 * Holds a sound or music track as Gson reads it; id accepts sound_id or music_id, and the length
 * key is stored in duration.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

public class SoundResource {

    @SerializedName(value = "sound_id", alternate = "music_id")
    public String id;

    @SerializedName("url")
    public String url;

    @SerializedName("title")
    public String title;

    @SerializedName("category")
    public String category;

    @SerializedName("length")
    public int duration;
}
