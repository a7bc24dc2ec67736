package com.evneren.gugu.data.model.home.alert;

import com.google.gson.annotations.SerializedName;

public class HomepageAlert {

    @SerializedName("alert_id")
    public String alertId;

    @SerializedName("act_id")
    public String actId;

    @SerializedName("scene_id")
    public String sceneId;

    @SerializedName("obj_name")
    public String objName;

    @SerializedName("obj_id")
    public String objId;

    /**
     * Either obj_title_img or obj_title_image fills this field. When serialized, Gson writes only
     * obj_title_img.
     */
    @SerializedName(value = "obj_title_img", alternate = {"obj_title_image"})
    public String objImgUrl;

    /**
     * objType and jumpType are raw ints, and no codes for them are defined here.
     */
    @SerializedName("obj_type")
    public int objType;

    @SerializedName("obj_url")
    public String objUrl;

    @SerializedName("obj_jump_type")
    public int jumpType;

}
