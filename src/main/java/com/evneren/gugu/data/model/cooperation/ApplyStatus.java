/*
 * Gson target for an application's numeric status and its id; FilterCooperation's applyStatus
 * field resolves to this top-level type.
 */
package com.evneren.gugu.data.model.cooperation;

import com.google.gson.annotations.SerializedName;

/**
 * 申请状态
 */

public class ApplyStatus {
    @SerializedName("apply_status")
    public int status;
    @SerializedName("apply_id")
    public String id;
}
