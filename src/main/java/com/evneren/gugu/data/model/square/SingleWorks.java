/*
 * Gson model for a single work: its id, works type, title, cover image, time string and like
 * count, read from the obj_* and like_num keys. The fields are private and are reached only
 * through plain getters and setters. toString prints every field for debugging.
 */
package com.evneren.gugu.data.model.square;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.works.WorksType;

public class SingleWorks {

    @SerializedName("obj_id")
    private long id;
    @SerializedName("obj_type")
    private WorksType type;
    @SerializedName("obj_name")
    private String title;
    @SerializedName("obj_img")
    private String imageCover;
    @SerializedName("obj_time")
    private String time;
    @SerializedName("like_num")
    private long praiseCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public WorksType getType() {
        return type;
    }

    public void setType(WorksType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageCover() {
        return imageCover;
    }

    public void setImageCover(String imageCover) {
        this.imageCover = imageCover;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    @Override
    public String toString() {
        // Produces text such as SingleWorks{id=5, type=null, title='A', imageCover='x', time='t',
        // praiseCount=3}. Null strings print as 'null' inside the quotes.
        return "SingleWorks{" +
                "id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", imageCover='" + imageCover + '\'' +
                ", time='" + time + '\'' +
                ", praiseCount=" + praiseCount +
                '}';
    }
}
