/*
 * Gson holder: a url, a mood count, and a list of moods that each wrap one content string.
 */
package com.evneren.gugu.data.model.square;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DreamIslandEntranceInfo {

    @SerializedName("url")public String url;

    @SerializedName("mood_num")public int moodNum;

    @SerializedName("list")public List<Mood> moodList;

    /**
     * Mood is static, so Gson can create it without an enclosing instance.
     */
    public static class Mood{
        @SerializedName("content") public String mood;
    }
}
