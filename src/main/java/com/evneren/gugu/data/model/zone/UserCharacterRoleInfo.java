/*
 * Gson reads a user's id and their character JSON string into this model, and leaves that JSON
 * unparsed.
 */
package com.evneren.gugu.data.model.zone;

import com.google.gson.annotations.SerializedName;

public class UserCharacterRoleInfo {

    @SerializedName("user_id")
    public String userId;
    @SerializedName("json_data")
    public String jsonData;
}
