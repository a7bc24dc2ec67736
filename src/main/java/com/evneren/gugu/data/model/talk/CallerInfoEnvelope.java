/*
 * Gson model carrying a caller's character data and user record as two nested objects from one
 * JSON response.
 */
package com.evneren.gugu.data.model.talk;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

public class CallerInfoEnvelope {
    @SerializedName(value = "spdiy_info")
    public com.evneren.gugu.data.model.clothing.Character character;
    @SerializedName(value = "user_info")
    public User userInfo;
}
