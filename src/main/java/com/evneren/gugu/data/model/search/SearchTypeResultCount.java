/*
 * Holds the per-category result totals that SearchResult receives under list_num, one int for each
 * JSON key ending in _num. It only stores what Gson parses. A key missing from the response leaves
 * its field at 0, so a zero total cannot be told apart from an absent one.
 */
package com.evneren.gugu.data.model.search;

import com.google.gson.annotations.SerializedName;

public class SearchTypeResultCount {
    /**
     * Each total lines up with one list in SearchResult, for example user_list_num with user_list
     * and channel_list_num with channel_list. The counts are stored as separate values and are not
     * computed from those lists.
     */
    @SerializedName("user_list_num")
    private int userListNum;
    @SerializedName("comic_group_list_num")
    private int comicGroupListNum;
    @SerializedName("drama_group_list_num")
    private int dramaGroupListNum;
    @SerializedName("channel_list_num")
    private int channelListNum;
    @SerializedName("club_list_num")
    private int clubListNum;
    @SerializedName("movie_list_num")
    private int movieListNum;
    /**
     * These fields are parsed as int, so a total in the JSON above Integer.MAX_VALUE makes parsing
     * fail rather than wrap.
     */
    @SerializedName("single_list_num")
    private int singleListNum;
    // 帖子数量
    @SerializedName("post_list_num")
    private int postListNum;
    // 话题数量
    @SerializedName("topic_list_num")
    private int topicListNum;

    public int getUserListNum() {
        return userListNum;
    }

    public void setUserListNum(int userListNum) {
        this.userListNum = userListNum;
    }

    public int getComicGroupListNum() {
        return comicGroupListNum;
    }

    public void setComicGroupListNum(int comicGroupListNum) {
        this.comicGroupListNum = comicGroupListNum;
    }

    public int getDramaGroupListNum() {
        return dramaGroupListNum;
    }

    public void setDramaGroupListNum(int dramaGroupListNum) {
        this.dramaGroupListNum = dramaGroupListNum;
    }

    public int getChannelListNum() {
        return channelListNum;
    }

    public void setChannelListNum(int channelListNum) {
        this.channelListNum = channelListNum;
    }

    public int getClubListNum() {
        return clubListNum;
    }

    public void setClubListNum(int clubListNum) {
        this.clubListNum = clubListNum;
    }

    public int getMovieListNum() {
        return movieListNum;
    }

    public void setMovieListNum(int movieListNum) {
        this.movieListNum = movieListNum;
    }

    public int getSingleListNum() {
        return singleListNum;
    }

    public void setSingleListNum(int singleListNum) {
        this.singleListNum = singleListNum;
    }

    public int getPostListNum() {
        return postListNum;
    }

    public void setPostListNum(int postListNum) {
        this.postListNum = postListNum;
    }

    public int getTopicListNum() {
        return topicListNum;
    }

    public void setTopicListNum(int topicListNum) {
        this.topicListNum = topicListNum;
    }
}
