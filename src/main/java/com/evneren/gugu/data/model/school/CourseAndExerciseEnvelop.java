/*
 * Holds one training entry parsed by Gson. Its type takes TYPE_VIDEO (1) or TYPE_EXERCISE (2), and
 * the fields prefixed video and exercise are named after those two kinds. _isShow has no
 * @SerializedName and only matches a key with the same name. Flags such as is_allow and
 * has_studied are ints, so a missing key reads as 0.
 */
package com.evneren.gugu.data.model.school;

import com.google.gson.annotations.SerializedName;

public class CourseAndExerciseEnvelop {
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_EXERCISE = 2;

    public boolean _isShow;

    @SerializedName("is_allow")
    public int isAllow;

    @SerializedName("type")
    public int type;

    @SerializedName("training_id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("title_image")
    public String videoCover;

    @SerializedName("video_url")
    public String videoUrl;

    @SerializedName("video_time")
    public String videoDuration;

    @SerializedName("question_num")
    public int exerciseQuestionCount;

    @SerializedName("star_num")
    public int exerciseBonus;

    @SerializedName("has_gain_star")
    public int exerciseIsGetBonus;

    @SerializedName("has_studied")
    public int exerciseIsDone;

}
