/*
 * Plain model for one recommended item: object id and type, token, cover image, title and stage.
 */
package com.evneren.gugu.data.model.task_new;

public class TaskRecommendItem {
    public  int work_status;//第四步阶段，0阶段未完结，1完结
    public  String obj_id;
    public  int obj_type;
    public  String token;
    public  String title_image;//封面图片
    public  String title;//标题
    public  String single_id;
}
