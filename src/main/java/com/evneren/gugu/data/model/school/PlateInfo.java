package com.evneren.gugu.data.model.school;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlateInfo {

    public static final int TYPE_LINE = 1;
    public static final int TYPE_PARALLEL = 2;

    @SerializedName("pattern_id")
    public int type;

    @SerializedName("sort")
    public int sort;

    @SerializedName("course_list")
    public List<CourseInfo> courses;

}
