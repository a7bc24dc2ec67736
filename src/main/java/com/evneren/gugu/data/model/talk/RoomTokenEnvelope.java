/*
 * Gson model holding two room tokens, one for the receiver and one for the caller.
 */
package com.evneren.gugu.data.model.talk;

import com.google.gson.annotations.SerializedName;

public class RoomTokenEnvelope {
    @SerializedName(value = "df_room_id")
    public String receiverRoomToken;
    @SerializedName(value = "ak_room_id")
    public String callerRoomToken;
}
