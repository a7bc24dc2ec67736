/*
 * Serializable Gson model pairing an upload host, read from the url key, with an auth_token
 * string.
 */
package com.evneren.gugu.data.component.qiniu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadToken implements Serializable {
    private static final long serialVersionUID = -9059865869180910817L;

    @SerializedName("url")
    public String uploadHost;
    @SerializedName("auth_token")
    public String token;

}
