/*
 * Gson model wrapping a single integer read from the result key.
 */
package com.evneren.gugu.data.model.talk;

import com.google.gson.annotations.SerializedName;

public class ResultIntEnvelope {
    @SerializedName(value = "result")
    public int resultInt;
}
