package com.evneren.gugu.data.model.live.fans;

import com.google.gson.annotations.SerializedName;

/**
 * 粉丝任务数据实体类.
 */

public class FansTask {

    /**
     * 任务图标
     */
    @SerializedName("task_icon")
    public String icon;

    /**
     * 任务描述
     */
    @SerializedName("task_title")
    public String title;


    /**
     * 任务亲密值
     */
    @SerializedName("task_intimacy")
    public String intimacyDescription;

    /**
     * 任务id
     */
    @SerializedName("task_id")
    public String id;

    /**
     * 任务状态 1未开始 0已完成
     */
    @SerializedName("task_status")
    public int status;
}
