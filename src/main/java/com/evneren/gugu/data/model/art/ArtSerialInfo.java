/*
 * Gathers one work series from JSON through Gson: series text and counters, the current user's
 * like and follow flags, pricing flags, and nested models for the author, first episode, album,
 * rank, gifts, tags, level and joined channels. Being Serializable, the whole object can be
 * serialized only if every non-null nested object is Serializable too, as Rank, DramaInfo and
 * ArtBookInfo are. Helpers turn int flags into booleans, and getTags flattens the tag ids into one
 * string.
 */
package com.evneren.gugu.data.model.art;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.channel.Channel;
import com.evneren.gugu.data.model.gift.GiftReceived;
import com.evneren.gugu.data.model.match.MatchState;
import com.evneren.gugu.data.model.movie.MovieStyleDetail;
import com.evneren.gugu.data.model.tag.Tag;
import com.evneren.gugu.data.model.user.User;
import com.evneren.gugu.data.model.works.SerialLevel;
import com.evneren.gugu.data.model.works.SerialsWorks;

import java.io.Serializable;
import java.util.List;

/**
 * 系列作品聚合模型
 */
public class ArtSerialInfo implements Serializable {

	/**
	 * Fixed so stored copies stay readable after compatible changes; altering it breaks
	 * deserialization of older copies.
	 */
	private static final long serialVersionUID = -7866613983584153731L;

	@SerializedName("group_id")
	public String groupId;            // 作品id
	@SerializedName("title")
	public String groupTitle;         // 作品标题
	@SerializedName("title_image")
	public String groupCoverUrl;      // 作品封面
	@SerializedName("type")
	public int dramaType;             // 作品类型
	@SerializedName("desc")
	public String groupDesc;          // 作品简介
	@SerializedName("word_num")
	public int wordNum;               // 剧本字数
	@SerializedName("create_time")
	public String createTimeStr;      // 作品创建时间
	@SerializedName("update_time")
	public String updateTimeStr;      // 作品更新时间
	@SerializedName("last_update")
	public String lastUpdateTimeStr;  // 最后更新时间
	/**
	 * Filled from view_num, or from read_num when only that key is present.
	 */
	@SerializedName(alternate = "read_num", value = "view_num")
	public int viewNum;               // 观看次数
	@SerializedName("like_num")
	public int likeNum;               // 点赞次数
	@SerializedName("comment_num")
	public int commentNum;            // 评论次数
	/**
	 * Read from "pay_count"; needPay requires it to be above zero.
	 */
	@SerializedName("pay_count")
	public int shouldPayNums;         // 已购买用户数
	@SerializedName("follow_num")
	public int subscribeNum;          // 订阅次数
	@SerializedName("scores")
	public String scores;             // 最近收益
	@SerializedName("is_like")
	public int isLikeInt;             // 是否点赞过
	/**
	 * Only the value 1 counts as liked; 0 or any other value returns false.
	 */
	public boolean isLiked() {
		return isLikeInt == 1;
	}
	@SerializedName("has_follow")
	public int isSubscribeInt;        // 是否订阅此
	public String clubId; // 群组id
	@SerializedName("cur_user_token")
	public String curUserToken;
	@SerializedName("vote_status")
	public MatchState matchState;
	@SerializedName("match_rank")
	public int matchRank;             // 投票排名
	@SerializedName("__cover_json")
	public String coverJson;
	@SerializedName("__cover_template_id")
	public String coverTemplateId;
	@SerializedName("latest_index")
	public int updateNums;            // 更新篇幅
	@SerializedName("video_url")
	public String videoUrl;
	@SerializedName("video_title")
	public String videoTitle;
	@SerializedName("is_purchase")
	public int isPurchase; // 是否是付费作品
	/**
	 * Accepts first_drama_info, first_comic_info or first_single_info, and DramaInfo itself
	 * accepts the matching three id keys.
	 */
	@SerializedName(alternate = {"first_comic_info", "first_single_info"}, value = "first_drama_info")
	public DramaInfo firstArtInfo;   // 首集信息
	@SerializedName("update_url")
	public String updateUrl;          // 更新列表url
	/**
	 * The JSON key is "vote", yet the value is parsed as the album model ArtBookInfo.
	 */
	@SerializedName("vote")
	public ArtBookInfo bookInfo;      // 相册信息
	@SerializedName("has_rough_draft_single")
	public int hasDraftSingle;        // 是否包含草稿单篇  1:存在
	@SerializedName("user_info")
	public User authorInfo;
	@SerializedName("style_info")
	public MovieStyleDetail movieStyleDetail;
	@SerializedName("cooperation_list")
	public List<SerialsWorks> cooperationList; // 合作列表
	@SerializedName("rank")
	public Rank rank;
	@SerializedName("gift")
	public GiftReceived giftInfo; // 作品收到的礼物
	@SerializedName("has_featured")
	public int hasFeaturedInt; // 是否已经被推荐
	@SerializedName("can_apply")
	public int canApplyInt; // 是否能申请专辑
	@SerializedName("rule_title_img")
	public String roleVoteImage; // 角色投票图
	@SerializedName("music_url")
	public String musicUrl; // 作品音乐
	@SerializedName("tags_arr")
	public List<Tag> tags;
	@SerializedName("group_level")
	public SerialLevel level;
	@SerializedName("token")
	public String token;
	@SerializedName("is_role_vote")
	public String isRoleVote;
	@SerializedName("cover_motion_json")
	public String coverMotionJson; // 封面动态json
	@SerializedName("cover_data_json")
	public String coverDataJson; // 封面静态json
	@SerializedName("channel_list")
	public List<Channel> joinedChannels; // 已经加入的频道列表

	public boolean needPay() {
		// Needs both conditions: isPurchase 1 with pay_count 0 gives false, and unlike
		// ArtInfo.shouldPurchase, an isPurchase of 2 also gives false.
		return isPurchase == 1 && shouldPayNums > 0;
	}

	public boolean hasDraftSingle() {
		// True only when the raw int is exactly 1.
		return hasDraftSingle == 1;
	}

	/**
	 * 排行
	 */
	public static class Rank implements Serializable {
		/**
		 * Rank is static and Serializable, so it can be serialized as part of ArtSerialInfo, and
		 * it carries its own fixed UID.
		 */
		private static final long serialVersionUID = -2136302899007649806L;
		@SerializedName("number")
		public int number;
		@SerializedName("type")
		public int type;
		@SerializedName("sub_type")
		public int subType;
		@SerializedName("status")
		public int status;
	}

	/**
	 * Appends each tag id followed by a comma, so ids 3 and 7 give "3,7," with a trailing comma;
	 * callers splitting the string get an empty last piece.
	 */
	public String getTags() {
		StringBuilder b = new StringBuilder();
		// A null or empty tag list skips the loop and yields the empty string.
		if(tags != null && tags.size() > 0) {
			for(Tag t : tags) {
				b.append(t.id);
				b.append(',');
			}
		}
		return b.toString();
	}
}
