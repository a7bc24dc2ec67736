package com.evneren.gugu.data.model.region;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RegionApplyQualifications implements Serializable {

    private static final long serialVersionUID = -7033809244676718592L;

    @SerializedName("news_id")
    public String newsId;

    @SerializedName("refuse_reason")
    public String refuseStr;

    @SerializedName("status")
    public int status;

    @SerializedName("list")
    public List<RegionQulification> list;

    /**
     * Each entry pairs a title with an int isMatch flag and a type code; both ints stay 0 when
     * their keys are missing.
     */
    public static class RegionQulification {

        @SerializedName("title")
        public String title;

        @SerializedName("is_match")
        public int isMatch;

        @SerializedName("type")
        public int type;
    }
}
