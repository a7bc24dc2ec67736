package com.evneren.gugu.data.model.subscribed;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.reward.ComicsReward;
import com.evneren.gugu.data.model.square.PostTestInfo;
import com.evneren.gugu.data.model.square.PostTestResult;
import com.evneren.gugu.data.model.square.PostVoteInfo;
import com.evneren.gugu.data.model.square.SquarePostVideoInfo;
import com.evneren.gugu.data.model.user.User;
import com.evneren.gugu.data.model.works.ShareObj;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Gson model of one entry in the follow feed. `type` picks which of the optional fields the entry
 * fills, so most reference fields can be null for a given entry.
 */
public class CircleOfConcern {

    @SerializedName("type")
    private int type;
    @SerializedName("sp_type")
    private int sp_type;
    @SerializedName("target_id")
    private String target_id;
    @SerializedName("user_info")
    private User user_info;
    @SerializedName("source")
    private CircleOfConcernSource source;
    @SerializedName("publish_time")
    private String publish_time;
    @SerializedName("content")
    private String content;
    @SerializedName("title")
    private String title;
    @SerializedName("jump_url")
    private String jump_url;
    @SerializedName("comment_jump_url")
    private String comment_jump_url;
    @SerializedName("img_obj_list")
    private List<ImgObj> img_obj_list;
    @SerializedName("video_obj")
    private SquarePostVideoInfo video_obj;
    @SerializedName("log_id")
    private String log_id;
    @SerializedName("tag")
    private int tag;
    @SerializedName("recommend_desc")
    private String recommend_desc;
    @SerializedName("recommend_icon")
    private String recommend_icon;
    @SerializedName("status")
    private int status;
    @SerializedName("like_num")
    private int like_num;
    /**
     * An int flag, not a boolean. Gson fails to parse a JSON true/false here.
     */
    @SerializedName("has_like")
    private int has_like;
    @SerializedName("comment_num")
    private int comment_num;
    /**
     * The JSON key is "play_num" while the field and its accessors say discussNum. Rename the
     * field freely, but keep the annotation.
     */
    @SerializedName("play_num")
    private int discussNum;
    @SerializedName("share_obj")
    private ShareObj share_obj;//分享的结构
    @SerializedName("extend_info")
    private ComicsReward extend_info;//悬赏相关
    @SerializedName("comments")
    private List<CircleOfConcernComment> comments;
    /**
     * The `value =` form maps the same way as the plain annotations on the other fields.
     */
    @SerializedName(value = "is_recommend")
    private int is_recommend;
    @SerializedName("has_action")
    private int has_action;
    /**
     * "test_detail" maps to testResult and "test" below maps to testInfo. Keep the two apart.
     */
    @SerializedName("test_detail")
    private PostTestResult testResult;
    @SerializedName("post_id")
    private String postId;//帖子id
    /**
     * Filled from "comment_relation". It describes the work or post that this entry's comment
     * belongs to.
     */
    @SerializedName("comment_relation")
    private CircleOfConcernCommentObj commentObj;
    @SerializedName("recommend_reason")
    private String recommend_reason;//推荐原因
    @SerializedName("vote")
    private PostVoteInfo voteInfo;
    @SerializedName("test")
    private PostTestInfo testInfo;

    /**
     * These three are public fields with no accessors, unlike the fields above them.
     */
    @SerializedName("scene_id")
    public String sceneId;

    @SerializedName("act_id")
    public String actId;

    @SerializedName("has_follow")
    public int hasFollow;

    /**
     * When JSON has no "type", Gson leaves `type` at 0, not at this value. No TYPE_ constant is 0.
     */
    public static final int TYPE_NONE = -10;//数据未设置

    /**
     * Source codes are a separate set from the TYPE_ codes. Values 1 to 8 coincide numerically, so
     * mixing the two compiles and happens to match.
     */
    public static final int SOURCE_TYPE_CREATE_SINGLE_WORK = 1;//创建单篇

    public static final int SOURCE_TYPE_UPADTE_SERIALIZE = 2;//更新连载
    public static final int SOURCE_TYPE_POST = 3;//帖子
    public static final int SOURCE_TYPE_REWARD = 4;//悬赏
    public static final int SOURCE_TYPE_ISLAND_LETTER = 5;//梦映岛情感故事
    public static final int SOURCE_TYPE_ISLAND_FM = 6;//梦映岛FM
    public static final int SOURCE_TYPE_CONCERN_COMMENT = 7;//关注圈的评论
    public static final int SOURCE_TYPE_SCHOOL_COMMENT = 8;//漫画学院的评论
    public static final int SOURCE_TYPE_SCHOOL = 208;//漫画学院

    /**
     * Post-source codes sit in the 2xx range, 203 to 206, next to SOURCE_TYPE_SCHOOL at 208.
     */
    public static final int SOURCE_TYPE_POST_SOURCE_POST_BAR = 203;//帖子bar
    public static final int SOURCE_TYPE_POST_SOURCE_REWARD = 204;//悬赏
    public static final int SOURCE_TYPE_POST_SOURCE_ISLAND_LETTER = 205;//梦映岛情感故事
    public static final int SOURCE_TYPE_POST_SOURCE_ISLAND_FM = 206;//梦映岛FM

    public static final int TYPE_CREATE_SINGLE_WORK = 1;
    public static final int TYPE_UPADTE_SERIALIZE = 2;
    public static final int TYPE_POST = 3;
    public static final int TYPE_REWARD = 4;//悬赏
    public static final int TYPE_ISLAND_LETTER = 5;
    public static final int TYPE_ISLAND_FM = 6;
    public static final int TYPE_CONCERN_DYNAMIC = 7;//关注的人的动态
    public static final int TYPE_DISCUSS_VIDEO = 8;//学院视频讨论

    public static final int TYPE_COMMENT_SINGLE_WORK = 101;//作品的评论  单篇漫画  影视  短剧
    public static final int TYPE_COMMENT_SERIALIZE_WORK = 102;//系列漫的评论
    public static final int TYPE_COMMENT_POST = 103;//帖子评论
    public static final int TYPE_COMMENT_REWARD = 104;//悬赏评论
    public static final int TYPE_COMMENT_ISLAND_LETTER = 105;//梦映岛评论
    public static final int TYPE_COMMENT_ISLAND_FM = 106;//FM评论
    /**
     * 108 is declared before 107. Order does not matter, but every value used as a case label in
     * getTypeString must stay unique, or the switch will not compile.
     */
    public static final int TYPE_COMMENT_DISCUSS_VIDEO = 108;//校园视频讨论
    public static final int TYPE_CONCERN_COMMENT = 107;//关注圈的动态评论

    /**
     * Codes 10 to 19 have no label in getTypeString and fall through to its default branch.
     */
    public static final int TYPE_LIVE = 10;//直播
    public static final int TYPE_LINK = 11;//超链接类型
    public static final int TYPE_POST_VOTE = 12;//帖子投票
    public static final int TYPE_POST_PK = 13;//帖子PK
    public static final int TYPE_POST_TEST_RANDOM = 14;//随机测试
    public static final int TYPE_POST_TEST_ANSWER = 15;//答案测试
    public static final int TYPE_POST_TEST_RESULT = 16;//测试结果
    public static final int TYPE_POST_TEST_RESULT_GZQ = 17;
    public static final int TYPE_POST_CLUB_DISCUSS = 18;  // 漫画校园讨论帖
    public static final int TYPE_SHORT_VIDEO = 19;  // 短剧

    /**
     * Has no members and no value constraint, so it does not restrict what itemType holds. CLASS
     * retention keeps it out of runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface ItemType {
    }

    /**
     * Client-side layout kinds for itemType. They are unrelated to the server `type` codes even
     * though some numbers coincide.
     */
    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_RECOMMEND = 1;
    public static final int ITEM_TYPE_RECOMMEND_USER = 2;
    public static final int ITEM_TYPE_RECOMMEND_ANCHOR = 3;

    /**
     * Has no annotation, so it stays false after parsing unless the JSON carries a key named
     * "hasBrowse".
     */
    public boolean hasBrowse = false;

    /**
     * Debug label that shows the name with its code. TYPE_DISCUSS_VIDEO,
     * TYPE_COMMENT_DISCUSS_VIDEO and codes 10 to 19 are unlabelled, so for example type 19 gives
     * "未知类型 19".
     */
    public String getTypeString() {
        switch (type) {
            case TYPE_CREATE_SINGLE_WORK:
                return "创建单篇 1";
            case TYPE_UPADTE_SERIALIZE:
                return "更新连载 2";
            case TYPE_POST:
                return "帖子 3";
            case TYPE_REWARD:
                return "悬赏 4";
            case TYPE_ISLAND_LETTER:
                return "梦映岛心情故事 5";
            case TYPE_ISLAND_FM:
                return "梦映岛FM 6";
            case TYPE_CONCERN_DYNAMIC:
                return "关注圈的动态 7";
            case TYPE_COMMENT_SINGLE_WORK:
                return "单篇评论 101";
            case TYPE_COMMENT_SERIALIZE_WORK:
                return "连载评论 102";
            case TYPE_COMMENT_POST:
                return "帖子评论 103";
            case TYPE_COMMENT_REWARD:
                return "悬赏评论 104";
            case TYPE_COMMENT_ISLAND_LETTER:
                return "梦映岛心情故事评论 105";
            case TYPE_COMMENT_ISLAND_FM:
                return "FM评论 106";
            case TYPE_CONCERN_COMMENT:
                return "关注圈动态的评论 107";
            default:
                return "未知类型 " + type;
        }
    }

    public SquarePostVideoInfo getVideo_obj() {
        return video_obj;
    }

    public void setVideo_obj(SquarePostVideoInfo video_obj) {
        this.video_obj = video_obj;
    }

    public List<CircleOfConcernComment> getComments() {
        return comments;
    }

    public void setComments(List<CircleOfConcernComment> comments) {
        this.comments = comments;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public ShareObj getShare_obj() {
        return share_obj;
    }

    public void setShare_obj(ShareObj share_obj) {
        this.share_obj = share_obj;
    }

    public List<ImgObj> getImg_obj_list() {
        return img_obj_list;
    }

    public void setImg_obj_list(List<ImgObj> img_obj_list) {
        this.img_obj_list = img_obj_list;
    }


    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSp_type() {
        return sp_type;
    }

    public void setSp_type(int sp_type) {
        this.sp_type = sp_type;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getComment_jump_url() {
        return comment_jump_url;
    }

    public void setComment_jump_url(String comment_jump_url) {
        this.comment_jump_url = comment_jump_url;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getHas_like() {
        return has_like;
    }

    public void setHas_like(int has_like) {
        this.has_like = has_like;
    }


    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public ComicsReward getExtend_info() {
        return extend_info;
    }

    public void setExtend_info(ComicsReward extend_info) {
        this.extend_info = extend_info;
    }

    public CircleOfConcernSource getSource() {
        return source;
    }

    public void setSource(CircleOfConcernSource source) {
        this.source = source;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }


    public String getRecommend_desc() {
        return recommend_desc;
    }

    public void setRecommend_desc(String recommend_desc) {
        this.recommend_desc = recommend_desc;
    }


    public String getRecommend_icon() {
        return recommend_icon;
    }

    public void setRecommend_icon(String recommend_icon) {
        this.recommend_icon = recommend_icon;
    }

    /**
     * Same rule as hasBrowse: it starts at ITEM_TYPE_NORMAL unless the JSON has an "itemType" key.
     */
    private int itemType = ITEM_TYPE_NORMAL;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getHas_action() {
        return has_action;
    }

    public void setHas_action(int has_action) {
        this.has_action = has_action;
    }

    /**
     * Only the user and anchor kinds count. ITEM_TYPE_RECOMMEND (1) returns false.
     */
    public boolean isNewRecommendItem() {
        return itemType == ITEM_TYPE_RECOMMEND_USER || itemType == ITEM_TYPE_RECOMMEND_ANCHOR;
    }

    /**
     * Includes TYPE_SHORT_VIDEO (19) alongside three 1xx comment codes. Codes 104 to 108 return
     * false.
     */
    public boolean isNewCommentType() {
        return type == TYPE_COMMENT_POST || type == TYPE_COMMENT_SINGLE_WORK ||
                type == TYPE_COMMENT_SERIALIZE_WORK || type == TYPE_SHORT_VIDEO;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getRecommend_reason() {
        return recommend_reason;
    }

    public void setRecommend_reason(String recommend_reason) {
        this.recommend_reason = recommend_reason;
    }

    public PostVoteInfo getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(PostVoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }

    public PostTestInfo getTestInfo() {
        return testInfo;
    }

    public void setTestInfo(PostTestInfo testInfo) {
        this.testInfo = testInfo;
    }

    public PostTestResult getTestResult() {
        return testResult;
    }

    public void setTestResult(PostTestResult testResult) {
        this.testResult = testResult;
    }

    public int getDiscussNum() {
        return discussNum;
    }

    public void setDiscussNum(int discussNum) {
        this.discussNum = discussNum;
    }

    public CircleOfConcernCommentObj getCommentObj() {
        return commentObj;
    }

    public void setCommentObj(CircleOfConcernCommentObj commentObj) {
        this.commentObj = commentObj;
    }
}
