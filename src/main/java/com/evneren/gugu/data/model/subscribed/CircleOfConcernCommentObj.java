package com.evneren.gugu.data.model.subscribed;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.square.PostTestInfo;
import com.evneren.gugu.data.model.square.PostVoteInfo;
import com.evneren.gugu.data.model.square.SquarePostVideoInfo;

import java.util.List;

/**
 * Target of a comment entry, read from "comment_relation". `type` tells a work from a post, and
 * spType narrows it further.
 */
public class CircleOfConcernCommentObj {
    public static final int TYPE_WORK = 1;
    public static final int TYPE_POST = 2;

    /**
     * Post and work subtypes share one numbering: posts use 1 to 4 and 8, works use 5 to 7. spType
     * alone therefore identifies the kind, and a new value must not reuse any of these numbers.
     */
    public static final int SP_TYPE_POST_RANDOM_TEST = 1;
    public static final int SP_TYPE_POST_VOTE = 2;
    public static final int SP_TYPE_POST_PK = 3;
    public static final int SP_TYPE_POST_VIDEO = 4;
    public static final int SP_TYPE_POST_ANSWER_TEST = 8;

    public static final int SP_TYPE_WORK_COMIC = 5;
    public static final int SP_TYPE_WORK_MOVIE = 6;
    public static final int SP_TYPE_WORK_DRAMA = 7;

    @SerializedName("status")
    public int status;
    @SerializedName("type")
    public int type;
    @SerializedName("sp_type")
    public int spType;

    @SerializedName("user_id")
    public String userId;
    @SerializedName("obj_id")
    public String objId;

    @SerializedName("nickname")
    public String nickname;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;

    /**
     * Read from "title_image", a single string, separate from the image list below.
     */
    @SerializedName("title_image")
    public String titleImg;

    @SerializedName("image_list")
    public List<ImgObj> imgObjList;
    @SerializedName("video_obj")
    public SquarePostVideoInfo videoInfo;

    @SerializedName("vote")
    public PostVoteInfo voteInfo;

    @SerializedName("test")
    public PostTestInfo testInfo;

    @SerializedName("source")
    public CircleOfConcernSource source;
}
