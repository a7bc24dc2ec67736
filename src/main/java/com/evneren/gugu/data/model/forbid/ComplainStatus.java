/*
 * Maps the JSON status values "1", "2" and "3" to three constants, each keeping its numeric code
 * and a display text.
 */
package com.evneren.gugu.data.model.forbid;

import com.google.gson.annotations.SerializedName;

public enum ComplainStatus {
    @SerializedName("1")
    InProcess(1, "处理中"),

    @SerializedName("2")
    Success(2, "申诉成功"),

    @SerializedName("3")
    Invalid(3, "申诉无效"),;

    public final int code;
    public final String describe;

    ComplainStatus(int code, String describe) {
        this.code = code;
        this.describe = describe;
    }
}
