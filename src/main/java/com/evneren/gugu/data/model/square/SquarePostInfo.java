/*
 * General post model shared by every post list. Gson fills it from JSON; it can then travel
 * between Android components as a Parcelable, or be deep-copied through Java serialization with
 * cloneTo. Type-specific parts hang off it as nested objects: source, topic region, vote, test,
 * video, share and best comment. The int type field, compared against the TYPE_ constants, drives
 * the helpers. writeToParcel and the Parcel constructor keep one shared field order, which
 * includes several view-state fields that have no SerializedName key. The helpers derive a display
 * label, a numeric id per type, the effective jump url and underscore-joined report strings.
 */
package com.evneren.gugu.data.model.square;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.comment.PostComment;
import com.evneren.gugu.data.model.cooperation.UserInfo;
import com.evneren.gugu.data.model.post.topic.TopicInfo;
import com.evneren.gugu.data.model.subscribed.ImgObj;
import com.evneren.gugu.data.model.works.ShareObj;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 帖子详情 (通用型号适用于所有返回的帖子列表)
 */
public class SquarePostInfo implements Parcelable, Serializable {


    private static final long serialVersionUID = -8041983370283878948L;
    /**
     * 帖子来源
     */
    @SerializedName("source")
    public PostSource source;
    /**
     * 活动专题
     */
    @SerializedName("region_info")
    public TopicInfo regionInfo;
    /**
     * 投票信息
     */
    @SerializedName("vote")
    public PostVoteInfo voteInfo;
    /**
     * 测试贴详细信息
     */
    @SerializedName("test")
    public PostTestInfo testInfo;
    /**
     * Filled from post_id, or from target_id when the JSON uses that key instead.
     */
    @SerializedName(value = "post_id", alternate = "target_id")
    public String id;
    /**
     * 上报的act_id
     */
    @SerializedName("act_id")
    public String actId;

    @SerializedName("user_info")
    public UserInfo userInfo;
    @SerializedName("publish_time")
    public String publishTime;
    /**
     * typeName, getBiTypeID and isVotePost match this value against the TYPE_ constants below.
     * Values outside their cases yield "", 0 and false.
     */
    @SerializedName("type")
    public int type;
    /**
     * 跳转链接
     */
    @SerializedName("jump_url")
    private String jumpUrl;
    @SerializedName("nickname")
    public String nickname;
    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    /**
     * Parcelled as a typed ImgObj list, so a null list is restored as null.
     */
    @SerializedName("img_obj_list")
    public List<ImgObj> imageList;
    @SerializedName("video_obj")
    public SquarePostVideoInfo videoInfo;
    @SerializedName("share_obj")
    public ShareObj shareObj;
    @SerializedName("share_num")
    public int shareNum;
    @SerializedName("like_num")
    public int likeNum;
    @SerializedName("has_like")
    public int hasLike;
    @SerializedName("comment_num")
    public int commentNum;
    @SerializedName("reward_type")
    public int rewardType;
    @SerializedName("reward_value")
    public int rewardVal;
    @SerializedName("show_time")
    public String rewardTimeString;
    /**
     * 是否置顶，0不置顶，1置顶
     */
    @SerializedName("is_top")
    public int isTop;

    /**
     * 是否精品帖，0否，1是
     */
    @SerializedName("is_selected")
    public int isSelected;

    /**
     * 是否热门帖,0否,1是
     */
    @SerializedName("is_popular")
    public int isPopular;
    /**
     * 是否官方版，0否，1是
     */
    @SerializedName("is_official")
    public int isOfficial;
    /**
     * 售卖标签
     * 0：无标签，直接跳转对应的贴子类型界面
     * 1：可售卖标签，跳转到收费列表界面
     */
    @SerializedName("tag")
    public int tag;
    /**
     * Has no SerializedName key, but it is still carried through the parcel, as are isShow and
     * hasBrowse.
     */
    public long timePlay; // 该帖子的播放时间
    /**
     * 帖子是否真正展示在item上,当item显示超过1/3时为真,并在检测中使用
     */
    public boolean isShow;
    public boolean hasBrowse;//视频是否被浏览过
    /**
     * 广告场景id
     */
    @SerializedName("scene_id")
    public String sceneId;
    /**
     * 是否有神评（字段为1时，表示有神评）
     */
    @SerializedName("has_best_comment")
    public int hasGodComment;
    /**
     * 神评内容
     */
    @SerializedName("comment_info")
    public PostComment postComment;

    public SquarePostInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, which is not the
     * declaration order. Adding, removing or reordering a field on one side alone shifts every
     * later read and corrupts the object.
     */
    protected SquarePostInfo(Parcel in) {
        id = in.readString();
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        regionInfo = in.readParcelable(TopicInfo.class.getClassLoader());
        publishTime = in.readString();
        type = in.readInt();
        jumpUrl = in.readString();
        nickname = in.readString();
        title = in.readString();
        content = in.readString();
        imageList = in.createTypedArrayList(ImgObj.CREATOR);
        videoInfo = in.readParcelable(SquarePostVideoInfo.class.getClassLoader());
        shareNum = in.readInt();
        likeNum = in.readInt();
        hasLike = in.readInt();
        commentNum = in.readInt();
        rewardType = in.readInt();
        rewardVal = in.readInt();
        rewardTimeString = in.readString();
        source = in.readParcelable(PostSource.class.getClassLoader());
        isTop = in.readInt();
        isSelected = in.readInt();
        isPopular = in.readInt();
        isOfficial = in.readInt();
        tag = in.readInt();
        voteInfo = in.readParcelable(PostVoteInfo.class.getClassLoader());
        hasGodComment = in.readInt();
        postComment = in.readParcelable(PostComment.class.getClassLoader());
        testInfo = in.readParcelable(PostTestInfo.class.getClassLoader());
        // Booleans are parcelled as one byte: 1 for true, 0 for false.
        isShow = in.readByte() != 0;
        timePlay = in.readLong();
        hasBrowse = in.readByte() != 0;
        sceneId = in.readString();
        actId = in.readString();
        // shareObj comes last and goes through writeValue and readValue, which tag the value with
        // its kind. Its class must therefore be one that Parcel.writeValue can handle.
        shareObj = (ShareObj) in.readValue(ShareObj.class.getClassLoader());

    }

    public static final Creator<SquarePostInfo> CREATOR = new Creator<SquarePostInfo>() {
        @Override
        public SquarePostInfo createFromParcel(Parcel in) {
            return new SquarePostInfo(in);
        }

        @Override
        public SquarePostInfo[] newArray(int size) {
            return new SquarePostInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each write here must line up with the matching read in the Parcel constructor. Nullable
        // nested objects use writeParcelable, which records a null so that readParcelable returns
        // null.
        parcel.writeString(id);
        parcel.writeParcelable(userInfo, i);
        parcel.writeParcelable(regionInfo, i);
        parcel.writeString(publishTime);
        parcel.writeInt(type);
        parcel.writeString(jumpUrl);
        parcel.writeString(nickname);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeTypedList(imageList);
        parcel.writeParcelable(videoInfo, i);
        parcel.writeInt(shareNum);
        parcel.writeInt(likeNum);
        parcel.writeInt(hasLike);
        parcel.writeInt(commentNum);
        parcel.writeInt(rewardType);
        parcel.writeInt(rewardVal);
        parcel.writeString(rewardTimeString);
        parcel.writeParcelable(source, i);
        parcel.writeInt(isTop);
        parcel.writeInt(isSelected);
        parcel.writeInt(isPopular);
        parcel.writeInt(isOfficial);
        parcel.writeInt(tag);
        parcel.writeParcelable(voteInfo, i);
        parcel.writeInt(hasGodComment);
        parcel.writeParcelable(postComment, i);
        parcel.writeParcelable(testInfo, i);
        parcel.writeByte((byte) (isShow ? 1 : 0));
        parcel.writeLong(timePlay);
        parcel.writeByte((byte) (hasBrowse ? 1 : 0));
        parcel.writeString(sceneId);
        parcel.writeString(actId);
        parcel.writeValue(shareObj);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PostTypeDef {

    }

    /**
     * 官方悬赏（原全民脑洞）
     */
    public static final int TYPE_OFFICIAL_REWARD = 1;
    /**
     * 普通贴子
     */
    public static final int TYPE_NORMAL = 2;
    /**
     * 梦映岛长信
     */
    public static final int TYPE_ISLAND_LETTER = 3;
    /**
     * 梦映岛FM
     */
    public static final int TYPE_ISLAND_FM = 4;
    /**
     * 作品
     */
    public static final int TYPE_USER_WORKS = 5;
    /**
     * 用户悬赏
     */
    public static final int TYPE_USER_REWARD = 6;
    /**
     * 触漫学院类型, 交流贴类型
     */
    public static final int TYPE_SCHOOL_VIDEO = 7;
    /**
     * 视频帖子类型
     */
    public static final int TYPE_POST_VIDEO = 8;
    /**
     * web贴类型
     */
    public static final int TYPE_POST_WEB = 9;
    /**
     * PK主体的帖子
     */
    public static final int TYPE_POST_PK = 11;
    /**
     * 投票主体的帖子
     */
    public static final int TYPE_POST_VOTE = 12;
    /**
     * 测试主体随机结果
     */
    public static final int TYPE_POST_TEST_RANDOM = 13;
    /**
     * 测试主体答案结果
     */
    public static final int TYPE_POST_TEST_ANSWER = 14;

    /**
     * Maps type to a label for types 1 to 9 only. Vote, PK, test and any other values fall to the
     * default case and return the empty string. For example, type 8 gives the video-post label and
     * type 12 gives "".
     */
    public String typeName() {
        String typeTag = "";
        switch (type) {
            case TYPE_OFFICIAL_REWARD:
                typeTag = "官方悬赏（原全民脑洞）";
                break;
            case TYPE_NORMAL:
                typeTag = "普通帖子";
                break;
            case TYPE_ISLAND_LETTER:
                typeTag = "梦映岛长信";
                break;
            case TYPE_ISLAND_FM:
                typeTag = "梦映岛FM";
                break;
            case TYPE_USER_WORKS:
                typeTag = "作品";
                break;
            case TYPE_USER_REWARD:
                typeTag = "用户悬赏";
                break;
            case TYPE_SCHOOL_VIDEO:
                typeTag = "触漫学院类型, 交流贴类型";
                break;
            case TYPE_POST_VIDEO:
                typeTag = "视频帖子类型";
                break;
            case TYPE_POST_WEB:
                typeTag = "web贴类型";
                break;
            default:
                break;
        }

        return typeTag;
    }

    /**
     * Translates five post types to fixed numeric ids (7→24, 2→19, 8→26, 3→18, 4→17). Every other
     * type, including 1, 5, 6 and 9 to 14, returns 0.
     */
    public int getBiTypeID() {
        switch (type) {
            case SquarePostInfo.TYPE_SCHOOL_VIDEO:
                return 24;
            case SquarePostInfo.TYPE_NORMAL:
                return 19;
            case SquarePostInfo.TYPE_POST_VIDEO:
                return 26;
            case SquarePostInfo.TYPE_ISLAND_LETTER:
                return 18;
            case SquarePostInfo.TYPE_ISLAND_FM:
                return 17;
        }

        return 0;
    }

    /**
     * Returns the share object's jump url when shareObj exists and that url is non-empty.
     * Otherwise it falls back to the post's own jumpUrl, which may be null. For example, jumpUrl
     * "a" with a share url of "" returns "a", and with a share url of "b" returns "b".
     */
    public String getJumpUrl() {
        String jump_url = jumpUrl;
        if (shareObj != null && !TextUtils.isEmpty(shareObj.getJumpUrl())) {
            jump_url = shareObj.getJumpUrl();
        }
        return jump_url;
    }

    /**
     * 是否是投票或PK帖子
     */
    public boolean isVotePost() {
        return type == TYPE_POST_VOTE || type == TYPE_POST_PK;
    }

    /**
     * Deep-copies any object by writing it with ObjectOutputStream into a byte buffer and reading
     * it back. src and everything it references must therefore be Serializable. A
     * NotSerializableException, like any other failure, is rethrown wrapped in a RuntimeException.
     * A null src yields null, and the cast to T is unchecked.
     */
    public static <T> T cloneTo(T src) throws RuntimeException {
        ByteArrayOutputStream memoryBuffer = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        ObjectInputStream in = null;
        T dist = null;
        try {
            out = new ObjectOutputStream(memoryBuffer);
            out.writeObject(src);
            // Flushing before toByteArray makes sure all buffered object data is in memoryBuffer
            // before it is read back.
            out.flush();
            in = new ObjectInputStream(new ByteArrayInputStream(memoryBuffer.toByteArray()));
            dist = (T) in.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Each stream is closed only if it was opened, and an IOException from closing is
            // rethrown as a RuntimeException.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return dist;
    }

    /**
     * Joins the post id, topic region id and user id with underscores, using an empty segment when
     * the region or user is missing. For example, id "12" with no region and user id 7 gives
     * "12__7". A null id prints as "null".
     */
    public String getReportValueWithUserId() {
        return id + "_" + (regionInfo != null ? regionInfo.id : "") + "_" + (userInfo != null ? userInfo.id : "");
    }

    /**
     * Joins type, post id and region id with underscores; for example, type 2, id "12" and no
     * region give "2_12_".
     */
    public String getReportValueWithType() {
        return type + "_" + id + "_" + (regionInfo != null ? regionInfo.id : "");
    }


}
