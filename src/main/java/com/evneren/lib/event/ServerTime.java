/*
 * Server clock reading paired with the local elapsedRealtime it applies to; BiReporter projects
 * event times from it.
 */
package com.evneren.lib.event;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ServerTime implements Serializable {
    /**
     * unit time：ms
     */
    @SerializedName("server_time")
    public long serverTime;

    /**
     * local SystemClock.elapsedRealtime()
     */
    @SerializedName("local_elapsed_time")
    public long localElapsedTime;
}
