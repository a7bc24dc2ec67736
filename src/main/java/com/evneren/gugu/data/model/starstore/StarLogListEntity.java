/*
 * Gson-bound holder for the list of star log entries that the server sends under the key log_list.
 */
package com.evneren.gugu.data.model.starstore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StarLogListEntity {
    @SerializedName("log_list")
    private List<StarLogEntity> starLogs;

    public List<StarLogEntity> getStarLogs() {
        return starLogs;
    }

    public void setStarLogs(List<StarLogEntity> starLogs) {
        this.starLogs = starLogs;
    }
}
