/*
 * Gson holder that pairs an auth token with the value of the "url" key.
 */
package com.evneren.gugu.data.model.share;

import com.google.gson.annotations.SerializedName;

public class ShareVideoToken {
    @SerializedName("auth_token")
    public String token;
    @SerializedName("url")
    public String domain;
}
