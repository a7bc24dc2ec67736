/*
 * Three integer status values that Gson reads from JSON; the class can be stored or passed as a
 * Java Serializable.
 */
package com.evneren.gugu.data.model.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeenAgeAlert implements Serializable {
    private static final long serialVersionUID = 4410077201536358857L;
    @SerializedName("setting_status")
    public int isShowSetting;
    @SerializedName("alert_status")
    public int isShowAlert;
    @SerializedName("major_status")
    public int parentModeStatus;
}
