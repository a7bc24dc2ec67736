/*
 * Describes one module parsed by Gson, with separate icons for the enabled and grayed states. type
 * takes TYPE_COURSE, TYPE_DISCUSS or TYPE_VIDEO (1 to 3). A missing type key leaves 0, which
 * matches none of them.
 */
package com.evneren.gugu.data.model.school;

import com.google.gson.annotations.SerializedName;

public class HomeModule {

    public static final int TYPE_COURSE = 1;
    public static final int TYPE_DISCUSS = 2;
    public static final int TYPE_VIDEO = 3;

    @SerializedName("module_id")
    public String id;

    @SerializedName("title")
    public String name;

    @SerializedName("icon")
    public String enabledImage;

    @SerializedName("gray_icon")
    public String disabledImage;

    @SerializedName("type")
    public int type;



}
