package com.evneren.gugu.data.model.user;

import com.google.gson.annotations.SerializedName;

/**
 * Account info handed back by the H5 page as JSON: the user id.
 */
public class AccountInfo {
    @SerializedName("uid")
    private String uid;

    public String getUid() {
        return uid;
    }
}
