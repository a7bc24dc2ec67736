package com.evneren.gugu.data.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 安装返回结果
 */
public class InstallResult implements Serializable {
    /**
     * Keep this value unchanged so serialized copies stay readable. Both fields stay null until
     * they are set or parsed.
     */
    private static final long serialVersionUID = 6346754242808793405L;
    
    /**
     * 安装口令
     */
    @SerializedName("install_token")
    private String installToken;

    /**
     * 用户ID
     */
    @SerializedName("user_id")
    private String userId;

    public String getInstallToken() {
        return installToken;
    }

    public void setInstallToken(String installToken) {
        this.installToken = installToken;
    }

    /**
     * Gets Field userId.
     *
     * @return Field userId.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Set value for Field userId.
     *
     * @param userId Field userId.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
