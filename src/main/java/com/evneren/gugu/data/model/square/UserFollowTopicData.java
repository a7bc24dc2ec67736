/*
 * Holds a titled list of followed topics and a recommendation flag, mapped from JSON "list" and
 * "is_recommend". Callers read and write these private fields through plain getters and setters.
 */
package com.evneren.gugu.data.model.square;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.post.topic.TopicInfo;

import java.util.List;

public class UserFollowTopicData {
    /**
     * Has no JSON key annotation, unlike the other two fields; callers fill it through setTitle.
     */
    private String mTitle;
    @SerializedName("list")
    private List<TopicInfo> mTopicList;
    @SerializedName("is_recommend")
    private int mRecommend;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public List<TopicInfo> getTopicList() {
        return mTopicList;
    }

    public void setTopicList(List<TopicInfo> topicList) {
        mTopicList = topicList;
    }

    public int getRecommend() {
        return mRecommend;
    }

    public void setRecommend(int recommend) {
        mRecommend = recommend;
    }
}
