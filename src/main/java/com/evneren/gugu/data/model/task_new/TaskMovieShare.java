/*
 * Plain holder wrapping one TaskRecommendItem; it has no Gson annotations.
 */
package com.evneren.gugu.data.model.task_new;

public class TaskMovieShare {

    public TaskRecommendItem item;
}
