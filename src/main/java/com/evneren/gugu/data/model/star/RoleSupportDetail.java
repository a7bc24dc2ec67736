/*
 * Pairs a user's support record with the role it supports, both as nested JSON objects.
 */
package com.evneren.gugu.data.model.star;

import com.google.gson.annotations.SerializedName;

public class RoleSupportDetail {
    @SerializedName("my_support_info")
    public UserSupportInfo mySupportInfo;
    @SerializedName("role_info")
    public RoleInfo roleInfo;
}
