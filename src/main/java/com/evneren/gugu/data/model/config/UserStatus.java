/*
 * Holds two int flags that Gson reads from the keys has_real_auth and is_mobile_bound. An absent
 * mobile key leaves isMobileBound at 1.
 */
package com.evneren.gugu.data.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserStatus implements Serializable{
    private static final long serialVersionUID = -6816053433989137704L;
    @SerializedName("has_real_auth")
    public int isRealNameAuth;
    @SerializedName("is_mobile_bound")
    public int isMobileBound = 1; // 0 未绑定 1 已绑定

}
