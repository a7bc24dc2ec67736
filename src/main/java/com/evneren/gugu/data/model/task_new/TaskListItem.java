/*
 * Gson model for one task row: reward type and amount, progress, title, jump route and a status
 * code.
 */
package com.evneren.gugu.data.model.task_new;

import com.google.gson.annotations.SerializedName;

public  class TaskListItem {

    @SerializedName("task_id")
    public String taskId;//任务id

    @SerializedName("reward_type")
    public int reward_type;//0金币，1元宝

    @SerializedName("reward_num")
    public int reward_num;//金币/元宝数量

    @SerializedName("progress_bar_start")
    public int progress_bar_start;//0未开始     1进行中

    @SerializedName("progress_bar_end")
    public int progress_bar_end;//0未完成，大于1是完成个数


    @SerializedName("task_title")
    public String taskTitle;


    @SerializedName("url")
    public String url;//对应第一行跳转的路由


    @SerializedName("status")
    public int status;//-2不可领取，-1可跳转，0不可跳转，1可领取，2已领完
    /**
     * No SerializedName, so Gson matches these flags only by their exact names; when the JSON
     * lacks them they stay false.
     */
    public boolean bottom;
    public boolean top;
}
