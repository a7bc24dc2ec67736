/*
 * Holds status, upper_limit_num and warning_num as ints parsed by Gson, so a missing key leaves
 * that field at 0. It is Serializable with a fixed serialVersionUID.
 */
package com.evneren.gugu.data.model.region;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegionCheckMemberOperate implements Serializable {

    private static final long serialVersionUID = 7135134839696688892L;

    @SerializedName("status")
    public int status;

    @SerializedName("upper_limit_num")
    public int upperLimitNum;

    @SerializedName("warning_num")
    public int warningNum;
}
