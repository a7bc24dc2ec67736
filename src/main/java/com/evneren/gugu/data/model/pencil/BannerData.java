/*
 * Describes one banner from JSON: an object id, name, image, type and URL, with obj_jump_type
 * compared against JUMP_TYPE_APP or JUMP_TYPE_WEB.
 */
package com.evneren.gugu.data.model.pencil;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BannerData {

    @SerializedName("obj_id")
    public String obj_id;
    @SerializedName("obj_name")
    public String obj_name;
    @SerializedName("obj_img")
    public String obj_img;
    @SerializedName("obj_type")
    public int obj_type;
    @SerializedName("obj_url")
    public String obj_url;
    @SerializedName("obj_jump_type")
    public int obj_jump_type;

    public static final int JUMP_TYPE_APP = 1;
    public static final int JUMP_TYPE_WEB = 2;


    /**
     * A source-only marker annotation with no members; it leaves no trace in compiled code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JumpType {}


}
