package com.evneren.gugu.data.model.school;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Plate {

    @SerializedName("plate_id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("line_list")
    public List<PlateInfo> plateInfos;
}
