/*
 * Gson model for a response holding a numeric status, a body string and the auth_token value
 * mapped to token.
 */
package com.evneren.gugu.data.component.qiniu.model;

import com.google.gson.annotations.SerializedName;

public class ImageTokenInfo {

    @SerializedName("status")
    public int status;
    @SerializedName("body")
    public String body;
    @SerializedName("auth_token")
    public String token;
}
