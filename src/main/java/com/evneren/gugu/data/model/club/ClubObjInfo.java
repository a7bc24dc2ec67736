/*
 * Holds one object entry from obj_* JSON keys plus an unread count; status and the unread count
 * default to 0 when absent.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;

public class ClubObjInfo {
    @SerializedName("obj_id") public String id;
    @SerializedName("obj_name") public String name;
    @SerializedName("obj_img") public String img;
    @SerializedName("obj_bg") public String bgImg;
    @SerializedName("obj_status") public int status;
    @SerializedName("unread_num") public int unreadNum;
}
