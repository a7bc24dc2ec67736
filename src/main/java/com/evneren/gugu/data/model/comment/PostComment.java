/*
 * Holds one comment with its author details, counts, media and nested replies, filled by Gson from
 * the keys in its annotations. It can move between Android components as a Parcel or through Java
 * serialization. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so the two form a pair. A field added, removed or moved in one must change at the same
 * position in the other, or every later read picks up the wrong bytes. Everything else is plain
 * accessors.
 */
package com.evneren.gugu.data.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.post.PostDetail;
import com.evneren.gugu.data.model.square.SquarePostVideoInfo;
import com.evneren.gugu.data.model.subscribed.ImgObj;
import com.evneren.gugu.data.model.user.UserLevel;
import com.evneren.gugu.data.model.works.ShareObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PostComment implements Parcelable, Serializable {

    /**
     * A fixed UID keeps Java-serialized instances readable after compatible changes to the class,
     * instead of relying on a computed one.
     */
    private static final long serialVersionUID = 7417794077438343352L;

    /**
     * Client-side view flags with no JSON annotation; they are still written to the parcel, so
     * browsed and expanded states survive a parcel round trip.
     */
    public boolean hasBrowse = false;
    public boolean isExpended = false;

    public PostComment() {
    }

    /**
     * Must mirror writeToParcel step for step; null strings come back as null.
     */
    protected PostComment(Parcel in) {
        mMainId = in.readString();
        commentId = in.readString();
        userId = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        avatarFrame = in.readString();
        // userLevel, shareObj and proCommentInfo travel by Java serialization inside the parcel,
        // so their classes must stay Serializable.
        userLevel = (UserLevel) in.readSerializable();
        isVip = in.readInt();
        createTime = in.readString();
        replyNickname = in.readString();
        message = in.readString();
        floor = in.readInt();
        // A null image list is written as a negative length, and createTypedArrayList turns that
        // back into null.
        imgObjList = in.createTypedArrayList(ImgObj.CREATOR);
        likeNum = in.readInt();
        hasLike = in.readInt();
        shareObj = (ShareObj) in.readSerializable();
        commentNum = in.readInt();
        // Unlike the image list, a null reply list does not survive: readList only adds to this
        // fresh list, so after a round trip readers see an empty list where the sender had null.
        replyCommentList = new ArrayList();
        in.readList(replyCommentList, ReplyComment.class.getClassLoader());
        // Parcelable fields are read with their own class loader so the framework can resolve the
        // class name stored in the parcel.
        videoInfo = in.readParcelable(SquarePostVideoInfo.class.getClassLoader());
        hasFollow = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false.
        isReply = in.readByte() != 0;
        identityLevel = in.readInt();
        identityDesc = in.readString();
        regionMemberLevel = in.readInt();
        mIsGodComment = in.readInt();
        hasVote = in.readInt();
        optionId = in.readInt();
        isPrivate = in.readInt();
        proCommentInfo = (ProCommentInfo) in.readSerializable();
        hasBrowse = in.readByte() != 0;
        isExpended = in.readByte() != 0;
        permission = in.readParcelable(PostDetail.Permission.class.getClassLoader());
    }

    private PostDetail.Permission permission;

    public PostDetail.Permission getPermission() {
        return permission;
    }

    public void setPermission(PostDetail.Permission permission) {
        this.permission = permission;
    }

    public int getIdentityLevel() {
        return identityLevel;
    }

    public void setIdentityLevel(int identityLevel) {
        this.identityLevel = identityLevel;
    }

    public String getIdentityDesc() {
        return identityDesc;
    }

    public void setIdentityDesc(String identityDesc) {
        this.identityDesc = identityDesc;
    }

    public static final String NO_ID = "-1";

    /**
     * Gson fills this from main_id or from post_id; serializing back writes main_id.
     */
    @SerializedName(value = "main_id", alternate = "post_id")
    private String mMainId;

    @SerializedName("comment_id")
    private String commentId;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("nickname")
    private String nickName;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("head_frame")
    private String avatarFrame;

    @SerializedName("userLevel")
    private UserLevel userLevel;

    @SerializedName("is_vip")
    private int isVip;

    @SerializedName("create_time")
    private String createTime;

    /**
     * The JSON key reply_to_user lands here, so the reply target is kept as a nickname string.
     */
    @SerializedName("reply_to_user")
    private String replyNickname;

    @SerializedName("message")
    private String message;

    @SerializedName("floor")
    private int floor;

    @SerializedName("img_obj_list")
    private List<ImgObj> imgObjList;

    @SerializedName("like_num")
    private int likeNum;

    @SerializedName("has_like")
    private int hasLike;

    @SerializedName("has_follow")
    public int hasFollow;

    @SerializedName("share_obj")
    private ShareObj shareObj;

    @SerializedName("comment_num")
    private int commentNum;

    /**
     * Nested replies come from the comments key as ReplyComment items, and the parcel writes them
     * with writeList.
     */
    @SerializedName("comments")
    private List<ReplyComment> replyCommentList;

    @SerializedName("video_obj")
    private SquarePostVideoInfo videoInfo;

    /**
     * Starts true; because Gson builds through the no-argument constructor, this default holds
     * unless the JSON supplies an isReply key.
     */
    private boolean isReply = true;
    @SerializedName("identity_level")
    private int identityLevel;
    @SerializedName("identity_desc")
    private String identityDesc;
    @SerializedName("region_member_level")
    private int regionMemberLevel;

    /**
     * The JSON key is is_best_comment; the accessors name the same int IsGodComment.
     */
    @SerializedName("is_best_comment")
    private int mIsGodComment;

    public int getIsGodComment() {
        return mIsGodComment;
    }

    public void setIsGodComment(int mIsGodComment) {
        this.mIsGodComment = mIsGodComment;
    }

    public String getMainId() {
        return mMainId;
    }

    public void setMainId(String mMainId) {
        this.mMainId = mMainId;
    }

    /**
     * Per-comment vote state, using the same has_vote and select_id keys as
     * PostCommentInfo.VoteInfo.
     */
    @SerializedName("has_vote")
    private int hasVote;

    @SerializedName("select_id")
    private int optionId;

    @SerializedName("is_private")
    private int isPrivate;

    /**
     * Read from extend_info, the same key CommentData uses for its ProCommentInfo.
     */
    @SerializedName("extend_info")
    private ProCommentInfo proCommentInfo;

    public int getHasVote() {
        return hasVote;
    }

    public void setHasVote(int hasVote) {
        this.hasVote = hasVote;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public ProCommentInfo getProCommentInfo() {
        return proCommentInfo;
    }

    public void setProCommentInfo(ProCommentInfo proCommentInfo) {
        this.proCommentInfo = proCommentInfo;
    }

    public int getRegionMemberLevel() {
        return regionMemberLevel;
    }

    public void setRegionMemberLevel(int regionMemberLevel) {
        this.regionMemberLevel = regionMemberLevel;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }


    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The write order is the wire format and must stay identical to the Parcel constructor; flags
     * is passed on to the nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMainId);
        dest.writeString(commentId);
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(avatarFrame);
        dest.writeSerializable(userLevel);
        dest.writeInt(isVip);
        dest.writeString(createTime);
        dest.writeString(replyNickname);
        dest.writeString(message);
        dest.writeInt(floor);
        dest.writeTypedList(imgObjList);
        dest.writeInt(likeNum);
        dest.writeInt(hasLike);
        dest.writeSerializable(shareObj);
        dest.writeInt(commentNum);
        // writeList records each reply's runtime type, which is why the reader supplies
        // ReplyComment's class loader.
        dest.writeList(replyCommentList);
        dest.writeParcelable(videoInfo, flags);
        dest.writeInt(hasFollow);
        dest.writeByte((byte) (isReply ? 1 : 0));
        dest.writeInt(identityLevel);
        dest.writeString(identityDesc);
        dest.writeInt(regionMemberLevel);
        dest.writeInt(mIsGodComment);
        dest.writeInt(hasVote);
        dest.writeInt(optionId);
        dest.writeInt(isPrivate);
        dest.writeSerializable(proCommentInfo);
        // The client-only flags go just before permission, matching the read order.
        dest.writeByte((byte) (hasBrowse ? 1 : 0));
        dest.writeByte((byte) (isExpended ? 1 : 0));
        dest.writeParcelable(permission, flags);
    }

    /**
     * Android looks up this static field by name when it rebuilds a PostComment from a parcel,
     * including PostComments inside lists and arrays.
     */
    public static final Creator<PostComment> CREATOR = new Creator<PostComment>() {
        @Override
        public PostComment createFromParcel(Parcel in) {
            return new PostComment(in);
        }

        @Override
        public PostComment[] newArray(int size) {
            return new PostComment[size];
        }
    };

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public UserLevel getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(UserLevel userLevel) {
        this.userLevel = userLevel;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public List<ImgObj> getImgObjList() {
        return imgObjList;
    }

    public void setImgObjList(List<ImgObj> imgObjList) {
        this.imgObjList = imgObjList;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getHasLike() {
        return hasLike;
    }

    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    public ShareObj getShareObj() {
        return shareObj;
    }

    public void setShareObj(ShareObj shareObj) {
        this.shareObj = shareObj;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public List<ReplyComment> getReplyCommentList() {
        return replyCommentList;
    }

    public void setReplyCommentList(List<ReplyComment> replyCommentList) {
        this.replyCommentList = replyCommentList;
    }

    public SquarePostVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(SquarePostVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public boolean isReply() {
        return isReply;
    }

    public void setReply(boolean reply) {
        isReply = reply;
    }

    public String getReplyNickname() {
        return replyNickname;
    }

    public void setReplyNickname(String replyNickname) {
        this.replyNickname = replyNickname;
    }
}
