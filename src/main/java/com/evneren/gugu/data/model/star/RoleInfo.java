/*
 * Describes one star role: name and id, call availability, a free-call flag, three image URLs, a
 * support count and an intro video. Several field names differ from their keys. For example,
 * supportNum reads "total_num" and roleImg reads "big_role_img".
 */
package com.evneren.gugu.data.model.star;

import com.google.gson.annotations.SerializedName;

public class RoleInfo {

    @SerializedName("has_free_call")
    public int hasFreeCall;
    @SerializedName("role_name")
    public String roleName;
    @SerializedName("role_id")
    public String roleId;
    @SerializedName("status")
    public int status;//状态 0不能呼叫，1能呼叫
    @SerializedName("single_poster_img")
    public String posterImg;
    @SerializedName("cartoon_img")
    public String cartoonImg;
    @SerializedName("big_role_img")
    public String roleImg;
    @SerializedName("total_num")
    public int supportNum;
    @SerializedName("introduce_video_url")
    public String videoUrl; //角色入场视频
}
