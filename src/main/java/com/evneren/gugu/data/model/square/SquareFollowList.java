/*
 * Gson holder for a follow feed: flags for followed topics and for video display, and a list of
 * groups, each pairing a topic region with its posts.
 */
package com.evneren.gugu.data.model.square;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.post.topic.TopicInfo;

import java.util.List;

public class SquareFollowList {
    @SerializedName("has_attention_topic")
    public int hasAttentionTopic;
    @SerializedName("is_show_video")
    public int isShowVideo;
    public UserFollowTopicData followTopicData;

    public class FollowList {
        @SerializedName("regionInfo")
        public TopicInfo regionInfo;
        @SerializedName("list")
        public List<SquarePostInfo> list;
    }

    @SerializedName("list")
    public List<FollowList> list;
}
