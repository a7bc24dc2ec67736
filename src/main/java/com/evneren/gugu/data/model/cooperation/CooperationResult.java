/*
 * Gson target for the reply to a cooperation request: a message, the status code read into
 * applyStatus, and the CooperationDetail taken from alter_data.
 */
package com.evneren.gugu.data.model.cooperation;

import com.google.gson.annotations.SerializedName;

public class CooperationResult {
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public int applyStatus;
    @SerializedName("alter_data")
    public CooperationDetail detail;
}
