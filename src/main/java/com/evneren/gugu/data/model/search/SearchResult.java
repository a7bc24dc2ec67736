/*
 * Carries the whole body of one search response as Gson maps it: a list for each result category,
 * plus listNum, which holds the per-category totals in a SearchTypeResultCount. The class only
 * stores what Gson sets and hands it back. Getters return the same list objects, not copies, so
 * changes made through them are seen by every holder. Unlike SearchAuthor and SearchChannel, it is
 * not Parcelable.
 */
package com.evneren.gugu.data.model.search;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.club.ClubInfo;
import com.evneren.gugu.data.model.post.topic.TopicInfo;
import com.evneren.gugu.data.model.square.SquarePostInfo;

import java.util.List;

public class SearchResult {
    /**
     * The totals are a separate object, and nothing here derives them from the sizes of the lists
     * below.
     */
    @SerializedName("list_num")
    private SearchTypeResultCount listNum;
    /**
     * Any list whose key is absent from the JSON stays null rather than empty, so callers must
     * check for null before iterating.
     */
    @SerializedName("user_list")
    private List<SearchAuthor> userList;
    @SerializedName("single_list")
    private List<SearchSingleWorks> singleList;
    @SerializedName("comic_group_list")
    private List<SearchComicSerials> comicGroupList;
    @SerializedName("drama_group_list")
    private List<SearchComicPlaySerials> dramaGroupList;
    @SerializedName("channel_list")
    private List<SearchChannel> channelList;
    /**
     * Clubs, posts and topics reuse model types from other packages instead of search-specific
     * ones.
     */
    @SerializedName("club_list")
    private List<ClubInfo> clubList;
    @SerializedName("movie_list")
    private List<SearchMovieSerials> movieList;
    /**
     * This plain int is left at 0 when group_num is missing from the JSON.
     */
    @SerializedName("group_num")
    private int groupNum;
    // 帖子列表
    @SerializedName("post_list")
    private List<SquarePostInfo> postList;
    // 话题列表
    @SerializedName("topic_list")
    private List<TopicInfo> topicList;


    public SearchTypeResultCount getListNum() {
        return listNum;
    }

    public void setListNum(SearchTypeResultCount listNum) {
        this.listNum = listNum;
    }

    public List<SearchAuthor> getUserList() {
        return userList;
    }

    public void setUserList(List<SearchAuthor> userList) {
        this.userList = userList;
    }

    public List<SearchSingleWorks> getSingleList() {
        return singleList;
    }

    public void setSingleList(List<SearchSingleWorks> singleList) {
        this.singleList = singleList;
    }

    public List<SearchComicSerials> getComicGroupList() {
        return comicGroupList;
    }

    public void setComicGroupList(List<SearchComicSerials> comicGroupList) {
        this.comicGroupList = comicGroupList;
    }

    public List<SearchComicPlaySerials> getDramaGroupList() {
        return dramaGroupList;
    }

    public void setDramaGroupList(List<SearchComicPlaySerials> dramaGroupList) {
        this.dramaGroupList = dramaGroupList;
    }

    public List<SearchChannel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<SearchChannel> channelList) {
        this.channelList = channelList;
    }

    public List<ClubInfo> getClubList() {
        return clubList;
    }

    public void setClubList(List<ClubInfo> clubList) {
        this.clubList = clubList;
    }

    public List<SearchMovieSerials> getMovieList() {
        return movieList;
    }

    public void setMovieList(List<SearchMovieSerials> movieList) {
        this.movieList = movieList;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public List<SquarePostInfo> getPostList() {
        return postList;
    }

    public void setPostList(List<SquarePostInfo> postList) {
        this.postList = postList;
    }

    public List<TopicInfo> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicInfo> topicList) {
        this.topicList = topicList;
    }
}
