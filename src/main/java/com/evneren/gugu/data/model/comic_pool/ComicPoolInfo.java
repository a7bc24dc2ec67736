/*
 * Gson fills one pool entry straight into public fields, with no accessors or logic. obj_img
 * becomes a nested Image that holds the picture URL and its maximum size.
 */
package com.evneren.gugu.data.model.comic_pool;

import com.google.gson.annotations.SerializedName;

public class ComicPoolInfo {
    @SerializedName("act_id")
    public String actId;//活动id
    @SerializedName("act_url")
    public String actUrl;//跳转url
    @SerializedName("scene_id")
    public String sceneId;//	漫剧id（兼容云剧场单列）
    @SerializedName("obj_id")
    public String objId;// 活动id
    @SerializedName("type")
    public int type;//活动下面的分类
    @SerializedName("tag")
    public String tag;//活动下面的分类标签
    @SerializedName("mark_type")
    public int markType;//图表类型，0，1
    @SerializedName("obj_name")
    public String objName;//活动标题
    @SerializedName("obj_img")
    public Image objImg;//活动图片对象
    @SerializedName("person_num")
    public int personNum;//浏览人数

    /**
     * Non-static inner class; width and height read 0 when the JSON leaves them out.
     */
    public class Image
    {
        @SerializedName("url")
        public String url;
        @SerializedName("max_width")
        public int maxWidth;
        @SerializedName("max_height")
        public int maxHeight;
    }

    /**
     * Carries no JSON annotation, so it starts false. It changes only through direct assignment or
     * a key literally named isShow.
     */
    public boolean isShow; //在ui多布局时，控制显示
}
