/*
 * Gson model pairing the user's current fame total with the list of prestige records.
 */
package com.evneren.gugu.data.model.assessment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrestigeRecordWrapper {
    @SerializedName("my_fame_value")
    public int count;
    @SerializedName("list")
    public List<PrestigeRecord> records;
}
