/*
 * Holds one serial as returned in JSON. Gson fills its fields by reflection through the
 * @SerializedName keys, and the rest of the app reads them back through plain getters and setters.
 * Nested parts are kept as their own model objects: the creator, level, gift, channels,
 * cooperations, style, production tab, vote block and share data. No getter derives or checks
 * anything except getVideoTitle, which replaces null; every other value comes back exactly as
 * stored. So a missing string or object reads as null and a missing number reads as 0.
 */
package com.evneren.gugu.data.model.movie;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.art.ArtBookInfo;
import com.evneren.gugu.data.model.channel.Channel;
import com.evneren.gugu.data.model.cooperation.UserInfo;
import com.evneren.gugu.data.model.grade.Award;
import com.evneren.gugu.data.model.subscribe.SubscribeArt;
import com.evneren.gugu.data.model.tag.Tag;
import com.evneren.gugu.data.model.works.SerialLevel;
import com.evneren.gugu.data.model.works.SerialsWorks;

import java.io.Serializable;
import java.util.List;

/**
 * Built with the implicit no-argument constructor, so any field whose key is missing from the JSON
 * keeps its Java default. Java serialization of an instance also writes every nested object it
 * references, so those objects' types must be serializable for writeObject to succeed.
 */
public class MovieSerial implements Serializable {

    /**
     * Fixed stream version for Java serialization. Changing it makes earlier serialized instances
     * fail to read with InvalidClassException. Adding fields while keeping this value only leaves
     * the new fields at their defaults when older streams are read.
     */
    private static final long serialVersionUID = -4550955371231770561L;
    /**
     * 漫画剧编号
     */
    @SerializedName("group_id")
    private String groupId;
    /**
     * 漫画剧名称
     */
    @SerializedName("title")
    private String title;

    /**
     * 封面
     */
    @SerializedName("title_image")
    private String titleImage;
    /**
     * 漫画剧音乐url
     */
    @SerializedName("music_url")
    private String musicUrl;
    /**
     * 漫画剧封面数据
     */
    @SerializedName("cover_data_json")
    private String coverDataJson;
    /**
     * 漫画剧封面动效数据
     */
    @SerializedName("cover_motion_json")
    private String coverMotionJson;
    /**
     * 标签列表
     */
    @SerializedName("tags_arr")
    private List<Tag> tagArray;
    /**
     * 漫画剧描述
     */
    @SerializedName("desc")
    private String desc;
    /**
     * 是否被精选
     */
    @SerializedName("has_featured")
    private int hasFeatured;

    /**
     * 漫画剧最新一部更新的序号
     */
    @SerializedName("latest_index")
    private int latestIndex;
    /**
     * 创建时间
     */
    @SerializedName("create_time")
    private String createTime;
    /**
     * 更新时间
     */
    @SerializedName("update_time")
    private String updateTime;

    /**
     * 点赞数
     */
    @SerializedName("like_num")
    private int likeNum;
    /**
     * 关注数
     */
    @SerializedName("follow_num")
    private int followNum;
    /**
     * 阅读数
     */
    @SerializedName(value = "read_num", alternate = {"view_num"})
    private int readNum;
    /**
     * 评论数
     */
    @SerializedName("comment_num")
    private int commentNum;
    /**
     * 漫画剧制作等级（系列作用等级）
     */
    @SerializedName("group_level")
    private SerialLevel groupLevel;

    /**
     * 漫画剧创作者信息
     */
    @SerializedName("user_info")
    private UserInfo userInfo;
    /**
     * 获得的礼物
     */
    @SerializedName("gift")
    private Award gift;

    /**
     * 漫画剧所在频道
     */
    @SerializedName("channel_list")
    private List<Channel> channelList;
    /**
     * 合作列表
     */
    @SerializedName("cooperation_list")
    private List<SerialsWorks> cooperationList;
    /**
     * 投稿状态（1是可以投稿，0是不可以投稿）
     */
    @SerializedName("can_apply")
    private int canApply;
    /**
     * 最新话信息
     */
    @SerializedName(value = "first_single_info", alternate = {"first_comic_info", "first_drama_info"})
    private SubscribeArt.SingleInfo firstSingleInfo;
    /**
     * 是否关注(-1:未登陆，0:未关注，1:已关注)
     */
    @SerializedName("has_follow")
    private int hasFollow;

    /**
     * 系列风格详情
     */
    @SerializedName("style_info")
    private MovieStyleDetail styleDetail;

    /**
     * 动画剧视频名称
     */
    @SerializedName("video_title")
    private String videoTitle;

    /**
     * 动画剧视频链接
     */
    @SerializedName("video_url")
    private String videoUrl;

    /**
     * token
     */
    @SerializedName("token")
    private String token;

    /**
     * 是否可以投票，1是可以，2是不可以
     */
    @SerializedName("is_role_vote")
    private int isRoleVote;

    /**
     * 角色投票标题图片
     */
    @SerializedName("rule_title_img")
    private String roleVoteImage;

    /**
     * 新章节更新引导
     */
    @SerializedName("update_url")
    private String updateUrl;

    /**
     * 当前获取的是哪个用户的token，如传了token参数，该字段为登录用户的token，否则，该字段为区域创作者的token
     */
    @SerializedName("cur_user_token")
    private String curUserToken;

    /**
     * Filled from the "plan_info" key. It stays null when the response has no such object, so
     * callers must check it before reading its public fields.
     */
    @SerializedName("plan_info")
    private ProducedInfo producedInfo;

    /**
     * Filled from the "vote" key. Unlike the other fields it is public with no getter or setter,
     * so callers read and assign it directly.
     */
    @SerializedName("vote")
    public ArtBookInfo bookInfo;

    /**
     * Filled from the "rule_vote_share_info" key and returned by getShareInfo; null when that
     * object is absent.
     */
    @SerializedName("rule_vote_share_info")
    private ShareInfo shareInfo;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getCoverDataJson() {
        return coverDataJson;
    }

    public void setCoverDataJson(String coverDataJson) {
        this.coverDataJson = coverDataJson;
    }

    public String getCoverMotionJson() {
        return coverMotionJson;
    }

    public void setCoverMotionJson(String coverMotionJson) {
        this.coverMotionJson = coverMotionJson;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes the list changes this
     * object. Null when "tags_arr" was absent.
     */
    public List<Tag> getTagArray() {
        return tagArray;
    }

    public void setTagArray(List<Tag> tagArray) {
        this.tagArray = tagArray;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getHasFeatured() {
        return hasFeatured;
    }

    public void setHasFeatured(int hasFeatured) {
        this.hasFeatured = hasFeatured;
    }

    /**
     * Reads as 0 both when the response sends 0 and when "latest_index" is missing, so those two
     * cases cannot be told apart here.
     */
    public int getLatestIndex() {
        return latestIndex;
    }

    public void setLatestIndex(int latestIndex) {
        this.latestIndex = latestIndex;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Gson fills readNum from either "read_num" or "view_num". If one response carried both keys,
     * the one processed last would win; with neither key the value is 0.
     */
    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public SerialLevel getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(SerialLevel groupLevel) {
        this.groupLevel = groupLevel;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Award getGift() {
        return gift;
    }

    public void setGift(Award gift) {
        this.gift = gift;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public List<SerialsWorks> getCooperationList() {
        return cooperationList;
    }

    public void setCooperationList(List<SerialsWorks> cooperationList) {
        this.cooperationList = cooperationList;
    }

    /**
     * Per the field's note, 1 allows applying and 0 does not. A missing "can_apply" key also
     * yields 0, so absence reads as not allowed.
     */
    public int getCanApply() {
        return canApply;
    }

    public void setCanApply(int canApply) {
        this.canApply = canApply;
    }

    /**
     * The field accepts "first_single_info", "first_comic_info" or "first_drama_info", so one
     * getter serves responses that use any of the three names. Null when none of them is present.
     */
    public SubscribeArt.SingleInfo getFirstSingleInfo() {
        return firstSingleInfo;
    }

    public void setFirstSingleInfo(SubscribeArt.SingleInfo firstSingleInfo) {
        this.firstSingleInfo = firstSingleInfo;
    }

    /**
     * Per the field's note, -1 means not logged in, 0 not followed and 1 followed. A response
     * without "has_follow" leaves 0, which reads as not followed rather than not logged in.
     */
    public int getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(int hasFollow) {
        this.hasFollow = hasFollow;
    }

    public MovieStyleDetail getStyleDetail() {
        return styleDetail;
    }

    public void setStyleDetail(MovieStyleDetail styleDetail) {
        this.styleDetail = styleDetail;
    }

    /**
     * The only getter in this class that replaces null: a missing "video_title" comes back as an
     * empty string, so callers need no null check. By contrast, getVideoUrl still returns null for
     * a missing URL.
     */
    public String getVideoTitle() {
        return videoTitle == null? "": videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Per the field's note, 1 allows voting and 2 does not. When "is_role_vote" is absent the
     * value is 0, which matches neither code, so a check for == 1 and a check for != 2 give
     * different answers for it.
     */
    public int getIsRoleVote() {
        return isRoleVote;
    }

    public void setIsRoleVote(int isRoleVote) {
        this.isRoleVote = isRoleVote;
    }

    public String getRoleVoteImage() {
        return roleVoteImage;
    }

    public void setRoleVoteImage(String roleVoteImage) {
        this.roleVoteImage = roleVoteImage;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * Holds whichever user's token the server reports in "cur_user_token". It is stored apart from
     * the "token" field, and neither getter falls back to the other.
     */
    public String getCurUserToken() {
        return curUserToken;
    }

    public void setCurUserToken(String curUserToken) {
        this.curUserToken = curUserToken;
    }

    public ProducedInfo getProducedInfo() {
        return producedInfo;
    }

    public void setProducedInfo(ProducedInfo producedInfo) {
        this.producedInfo = producedInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }
}
