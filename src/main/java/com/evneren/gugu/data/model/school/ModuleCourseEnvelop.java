package com.evneren.gugu.data.model.school;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModuleCourseEnvelop {

    @SerializedName("course_id")
    public String locationCourseId;

    @SerializedName("list")
    public List<Plate> plateList;

}
