/*
 * Gson model for a titled group of task rows.
 */
package com.evneren.gugu.data.model.task_new;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskNewList {
    @SerializedName("title_name")
    public String titleName;//标题
    @SerializedName("task_list")
    public List<TaskListItem> taskList;//任务列表
}
