package com.evneren.gugu.data.model.ali;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of one image of an Aliyun content scan: its status code, message and per-scene results.
 */
public class AliResponseInfo {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String message;
    @SerializedName("results")
    private List<AliFilterResult> results;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<AliFilterResult> getResults() {
        return results;
    }
}
