package com.evneren.gugu.data.model.home.alert;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomePageAlertStatus implements Serializable {
    /**
     * A fixed serialVersionUID. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 8918911218561446432L;
    @SerializedName("last_update_time")
    public long lastUpdateTime;

    @SerializedName("alert_status")
    public int alertStatus;
}
