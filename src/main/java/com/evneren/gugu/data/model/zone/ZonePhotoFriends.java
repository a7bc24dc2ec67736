/*
 * Gson reads a friend who appears in a zone photo into this model: user id, nickname and character
 * JSON. It is Serializable, so it can be stored or passed with Java serialization.
 */
package com.evneren.gugu.data.model.zone;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZonePhotoFriends implements Serializable {

    /**
     * Fixing serialVersionUID keeps data written earlier readable after edits that leave the field
     * set compatible. Without it, any class change would alter the computed id and the read would
     * fail.
     */
    private static final long serialVersionUID = 6392896345643677051L;
    @SerializedName("user_id")
    public String userId;
    /**
     * Read from the key nickname, but named userName in Java.
     */
    @SerializedName("nickname")
    public String userName;
    @SerializedName("json_data")
    public String jsonData;
}
