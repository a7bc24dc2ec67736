/*
 * Models one item of a user's trend feed as Gson reads it from JSON: author, times, like and
 * comment counts, share, images, vote, video, test and comment previews. TrendGroup holds a list
 * of these for each displayed date. groupName, hasBrowse and __year have no @SerializedName, so
 * Gson binds them by its field naming policy.
 */
package com.evneren.gugu.data.model.user.trend;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.cooperation.UserInfo;
import com.evneren.gugu.data.model.reward.ComicsReward;
import com.evneren.gugu.data.model.square.PostTestInfo;
import com.evneren.gugu.data.model.square.PostTestResult;
import com.evneren.gugu.data.model.square.PostVoteInfo;
import com.evneren.gugu.data.model.square.SquarePostVideoInfo;
import com.evneren.gugu.data.model.subscribed.CircleOfConcernComment;
import com.evneren.gugu.data.model.subscribed.CircleOfConcernSource;
import com.evneren.gugu.data.model.subscribed.ImgObj;
import com.evneren.gugu.data.model.works.ShareObj;

import java.util.List;

/**
 * 动态列表组 内容项
 */
public class TrendInfo {

	/**
	 * With no annotation, this stays null unless the JSON carries a matching key or other code
	 * sets it.
	 */
	public String groupName;

	@SerializedName("log_id")
	public String logId;

	@SerializedName("user_info")
	public UserInfo userInfo;

	/** publish time, 已格式化 */
	@SerializedName("publish_time")
	public String publishTime;

	/** publish time, mc */
	@SerializedName("create_time")
	public long createTime;

	@SerializedName("tag")
	public int tag;

	@SerializedName("type")
	public int type;

	@SerializedName("sp_type")
	public int subType;

	@SerializedName("title")
	public String title;

	@SerializedName("content")
	public String content;

	@SerializedName("share_obj")
	public ShareObj shareObj;

	@SerializedName("img_obj_list")
	public List<ImgObj> images;

	@SerializedName("jump_url")
	public String jumpUrl;

	@SerializedName("target_id")
	public String targetId;

	/**
	 * An int flag rather than a boolean; when has_like is absent Gson leaves it at 0.
	 */
	@SerializedName("has_like")
	public int hasLike;

	@SerializedName("like_num")
	public long likeNum;

	@SerializedName("comment_num")
	public long commentNum;

	/** 如果不为空时，链接到发表评论的页面 */
	@SerializedName("comment_jump_url")
	public String commentJumpUrl;

	@SerializedName("extend_info")
	public ComicsReward extendInfo;

	@SerializedName("source")
	public CircleOfConcernSource source;

	@SerializedName("vote")
	public PostVoteInfo voteInfo;

	@SerializedName("video_obj")
	public SquarePostVideoInfo video;

	@SerializedName("share_data")
	public ShareData shareData;

	/**
	 * Filled from the JSON key play_num, not from a key named after discussion.
	 */
	@SerializedName("play_num")
	public int discussNum;

	@SerializedName("comments")
	public List<CircleOfConcernComment> comments;

	@SerializedName("status")
	public int status;

	@SerializedName("has_featured")
	public int hasFeatured;

	@SerializedName("test")
	public PostTestInfo testInfo;

	@SerializedName("test_detail")
	public PostTestResult testResult;

	/**
	 * Plain fields with no annotation; they keep false and null unless the JSON has keys matching
	 * their names.
	 */
	public boolean hasBrowse;
	public String __year;

	@Override
	public String toString() {
		// Built by string concatenation, so null fields print as null and nested objects print
		// through their own toString. Fields after source, from voteInfo through __year, are not
		// included.
		return "TrendInfo{" +
				"groupName='" + groupName + '\'' +
				", logId='" + logId + '\'' +
				", userInfo=" + userInfo +
				", publishTime='" + publishTime + '\'' +
				", createTime=" + createTime +
				", tag=" + tag +
				", type=" + type +
				", subType=" + subType +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", shareObj=" + shareObj +
				", images=" + images +
				", jumpUrl='" + jumpUrl + '\'' +
				", targetId='" + targetId + '\'' +
				", hasLike=" + hasLike +
				", likeNum=" + likeNum +
				", commentNum=" + commentNum +
				", extendInfo=" + extendInfo +
				", source=" + source +
				'}';
	}
}
