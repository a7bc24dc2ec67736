/*
 * Holds one comment as Gson fills it from JSON: annotated fields take the key in their annotation,
 * and the rest take their own field name under Gson's default naming. Around plain getters and
 * setters, a few methods derive values instead of returning a field. getCommentType ranks the
 * share object, extension info, answer flag and reply target to pick a category, getTime trims the
 * created string, and getComment_id falls back from comment_id to id. The int constructor builds
 * an otherwise empty instance that carries only an exception code.
 */
package com.evneren.gugu.data.model.comment;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserLevel;
import com.evneren.gugu.data.model.vip.VipProductionListData;
import com.evneren.lib.base.StringUtils;

import java.io.Serializable;

public class CommentData implements Serializable {

    /**
     * Raw creation timestamp that getTime cuts its short form from; this class has no setter for
     * it, so it arrives through deserialization.
     */
    private String created;

    public CommentData() {
    }

    public int getIdentityLevel() {
        return identityLevel;
    }

    public void setIdentityLevel(int identityLevel) {
        this.identityLevel = identityLevel;
    }

    @SerializedName("identity_level")
    private int identityLevel;

    public String getIdentityDesc() {
        return identityDesc;
    }

    public void setIdentityDesc(String identityDesc) {
        this.identityDesc = identityDesc;
    }

    @SerializedName("identity_desc")
    private String identityDesc;

    public String getCreated() {
        return created;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * 问答ID
     */
    private String questionId;
    /**
     * 漫画作者id
     */
    private String comicAuthorId;
    /**
     * 漫画ID
     */
    private String comicId;

    public String getComicAuthorId() {
        return comicAuthorId;
    }

    public void setComicAuthorId(String comicAuthorId) {
        this.comicAuthorId = comicAuthorId;
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    private int exceptionCode;

    /**
     * Builds a placeholder carrying only an error code; every other field stays null or zero, so
     * getComment_id returns null for it.
     */
    public CommentData(int code) {
        this.exceptionCode = code;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    private int comment_num;

    /**
     * Stays 0 unless the int constructor or a matching JSON key sets it.
     */
    public int getExceptionCode() {
        return exceptionCode;
    }

    /**
     * 用户头像
     */
    private String avatar;

    /**
     * 评论人id
     */
    private String commenter_id;

    private String comment_id;

    /**
     * getCommentType treats exactly 1 as an answer; any other value, including 2, is not one.
     */
    private int is_answer;

    /**
     * Name of the user being replied to; when StringUtils.isEmptyOrTmp rejects it and no higher
     * case applies, getCommentType returns 1.
     */
    private String reply_to_user;
    private int has_follow;
    private int has_like;
    private int has_accept;
    private int like_num;

    /**
     * 评论时间
     */
    private String create_time;

    private String reply_to;

    /**
     * 评论正文
     */
    private String message;

    private String nickname;

    private int phase;

    /**
     * 评论图片（集合）
     */
    private String[] img_list;

    /**
     * 用户等级
     */
    private int user_level;

    /**
     * 用户id
     */
    private String user_id;

    private int member_type_id;
    /**
     * Read from the JSON key head_frame rather than avatarFrame.
     */
    @SerializedName("head_frame")
    private String avatarFrame;
    /**
     * A non-empty level here makes getCommentType return 3, unless a share applies first.
     */
    private ProCommentInfo extend_info;
    /**
     * A non-empty obj_id here outranks every other case in getCommentType.
     */
    private VipProductionListData share_obj;
    private UserLevel userLevel;

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    private int is_vip;

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    /**
     * 4：分享作品，3：带扩展信息的评论，2：问答，1：回复，0：普通评论
     */
    public int getCommentType() {
        // Checks run in priority order and the first match wins, so a shared work that is also a
        // reply is still 4; with share_obj present but an empty obj_id, extend_info level "2" and
        // is_answer 1, the result is 3.
        if(share_obj != null && !TextUtils.isEmpty(share_obj.getObj_id())) {
            return 4;
        } else if (extend_info != null && !TextUtils.isEmpty(extend_info.getLevel())) {
            return 3;
        } else if (is_answer == 1) {
            return 2;
        } else if (!StringUtils.isEmptyOrTmp(reply_to_user)) {
            return 1;
        } else {
            return 0;
        }
    }

    public UserLevel getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(UserLevel userLevel) {
        this.userLevel = userLevel;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    /**
     * Keeps the text between the first '-' and the last ':', so a value shaped like yyyy-MM-dd
     * HH:mm:ss becomes MM-dd HH:mm. A null created, or one with no ':', throws inside the try and
     * yields ""; with no '-', the cut starts at index 0.
     */
    public String getTime() {
        try {
            return created.substring(created.indexOf("-") + 1, created.lastIndexOf(":")) ;
        } catch (Exception e) {
            return "";
        }

    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCommenter_id() {
        return commenter_id;
    }

    public void setCommenter_id(String commenter_id) {
        this.commenter_id = commenter_id;
    }

    public int getHas_accept() {
        return has_accept;
    }

    public void setHas_accept(int has_accept) {
        this.has_accept = has_accept;
    }

    public int getIs_answer() {
        return is_answer;
    }

    public void setIs_answer(int is_answer) {
        this.is_answer = is_answer;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * setLevel writes the user's total level here as a decimal string.
     */
    private String level;

    public String getReply_to_user() {
        return reply_to_user;
    }

    public void setReply_to_user(String reply_to_user) {
        this.reply_to_user = reply_to_user;
    }

    public int getReplyNameLength() {
        return replyNameLength;
    }

    public void setReplyNameLength(int replyNameLength) {
        this.replyNameLength = replyNameLength;
    }

    private int replyNameLength;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getHas_like() {
        return has_like;
    }

    public void setHas_like(int has_like) {
        this.has_like = has_like;
    }

    public int getHas_follow() {
        return has_follow;
    }

    public void setHas_follow(int has_follow) {
        this.has_follow = has_follow;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public String getComment_id() {
        // Prefers comment_id, then id, treating null and "" alike as missing; when both are
        // missing it returns comment_id unchanged, so the result may be null or empty.
        if(!TextUtils.isEmpty(comment_id)) {
            return comment_id;
        }
        if(!TextUtils.isEmpty(id)) {
            return id;
        }
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * Fallback identifier read from an id key, used by getComment_id when comment_id is empty.
     */
    private String id;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String[] getImg_list() {
        return img_list;
    }

    public void setImg_list(String[] img_list) {
        this.img_list = img_list;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }

    public int getMember_type_id() {
        return member_type_id;
    }

    public void setMember_type_id(int member_type_id) {
        this.member_type_id = member_type_id;
    }

    public ProCommentInfo getExtend_info() {
        return extend_info;
    }

    public void setExtend_info(ProCommentInfo extend_info) {
        this.extend_info = extend_info;
    }

    public VipProductionListData getShare_obj() {
        return share_obj;
    }

    public void setShare_obj(VipProductionListData share_obj) {
        this.share_obj = share_obj;
    }

    /**
     * Needs userLevel set beforehand, because a null userLevel throws NullPointerException here; a
     * total level of 12 stores "12".
     */
    public void setLevel() {
        level = String.valueOf(getUserLevel().getTotalLevel());
    }
    /**
     * Copies reply_to_user at call time, so later changes to reply_to_user do not reach reply_to
     * until this is called again.
     */
    public void setReply_to() {
        reply_to = reply_to_user;
    }
}
