/*
 * Model for a recommendation task: submission status, text, needed and finished counts and the
 * recommended items.
 */
package com.evneren.gugu.data.model.task_new;

import java.util.List;

public class TaskRecommnedInfo  {
    public int status;//0，未提交，1已提交
    public String recommend_desc;//文案
    public TaskInfo task_info;
    public List<TaskRecommendItem> list;

    public class TaskInfo{
        public int need_num; //需要完成的数量
        public int finish_num; //完成的数量
    }





}
