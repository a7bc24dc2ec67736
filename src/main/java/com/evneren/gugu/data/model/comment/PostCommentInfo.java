/*
 * Gson target for a page of post comments, holding their number, the list, a region id and vote
 * info.
 */
package com.evneren.gugu.data.model.comment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostCommentInfo {

    /**
     * Filled from comment_num, or from count when the JSON uses that key instead.
     */
    @SerializedName(value = "comment_num", alternate = "count")
    public int commentNum;

    @SerializedName("list")
    public List<PostComment> commentList;

    @SerializedName("region_id")
    public String regionId;

    @SerializedName("voteinfo")
    public VoteInfo voteInfo;

    public static class VoteInfo {
        @SerializedName("has_vote")
        public int hasVote;

        @SerializedName("select_id")
        public int optionId;
    }
}
