package com.evneren.gugu.data.remote.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of Qiniu's own answers (e.g. image analysis): a numeric code, its message and the
 * result; 200 is success.
 */
public class QiniuResponseWrapper<T> {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("result")
    public T result;

    public boolean isSuccess() {
        return code == 200;
    }
}
