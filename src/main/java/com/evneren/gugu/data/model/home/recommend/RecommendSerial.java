/*
 * Models one child item of a recommendation block, read from JSON by Gson. It has an object type
 * code (TYPE_*) and its own jump codes (JUMP_TYPE_*), which differ from the codes in
 * RecommendContent. The id and title fields also accept the keys theme_id and theme_title. The
 * item passes through a Parcel, where nullable Float sizes get a presence byte, and through Java
 * serialization, which skips the transient imageUri. getTags flattens the tag list to text, and
 * isWork picks out the comic, movie and plays types.
 */
package com.evneren.gugu.data.model.home.recommend;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;
import com.evneren.gugu.data.model.works.SerialsInfo;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class RecommendSerial implements Parcelable, Serializable {

    /**
     * Fixes the Java serialization version for this class across builds.
     */
    private static final long serialVersionUID = -9071534113953737619L;

    /**
     * //影剧系列
     */
    public static final int TYPE_MOVIE_SERIAL = 21;
    /**
     * //影剧单作品
     */
    public static final int TYPE_MOVIE_SINGLE = 22;
    /**
     * //漫画系列
     */
    public static final int TYPE_COMIC_SERIAL = 3;
    /**
     * //漫画单作品
     */
    public static final int TYPE_COMIC_SINGLE = 4;

    /**
     * //剧本系列
     */
    public static final int TYPE_PLAYS_SERIAL = 13;
    /**
     * //剧本单作品
     */
    public static final int TYPE_PLAYS_SINGLE = 14;
    /**
     * //直播
     */
    public static final int TYPE_LIVE = 27;
    /**
     * 短视频
     */
    public static final int TYPE_SHORT_VIDEO = 51;
    /**
     * //官方频道
     */
    public static final int TYPE_CHANNEL = 1;

    /**
     * 社团
     */
    public static final int TYPE_CLUB = 28;

    /**
     * 偶像团
     */
    public static final int TYPE_IDOL_GROUP = 29;

    /**
     * //需要跳转的是专题
     */
    public static final int JUMP_TYPE_SPECIAL = 1;
    /**
     * //需要跳转的是漫画系列
     */
    public static final int JUMP_TYPE_COMIC_SERIAL = 2;
    /**
     * //需要跳转的是漫画单作品
     */
    public static final int JUMP_TYPE_COMIC_SINGLE = 3;
    /**
     * //需要跳转的是影剧系列
     */
    public static final int JUMP_TYPE_MOVIE_SERIAL = 4;
    /**
     * //需要跳转的是影剧单作品
     */
    public static final int JUMP_TYPE_MOVIE_SINGLE = 5;
    /**
     * //需要跳转的是影剧特辑
     */
    public static final int JUMP_TYPE_MOVIE_SPECILA = 6;

    /**
     * Here the same number means different things in type and in jumpType: 3 is TYPE_COMIC_SERIAL
     * but JUMP_TYPE_COMIC_SINGLE, and 4 is TYPE_COMIC_SINGLE but JUMP_TYPE_MOVIE_SERIAL. Check
     * which field a value came from before matching it.
     */
    public static final int JUMP_TYPE_WEB = 7;
    /**
     * Jump code 8; the JumpType annotation text below lists only codes 1 to 6, so 7 through 12 are
     * described by their names alone.
     */
    public static final int JUMP_TYPE_WEB_OUT  = 8;

    /**
     * //约稿
     */
    public static final int JUMP_TYPE_WEB_MATCH = 9;

    public static final int JUMP_TYPE_WEB_CONTRIBUTE = 10;

    public static final int JUMP_TYPE_WEB_TOPIC = 11;

    /**
     * Highest declared jump code; a jumpType above 12 matches none of these constants.
     */
    public static final int JUMP_TYPE_NEWS = 12;


    /**
     * 对象类型id，待定
     */
    @SerializedName("type")
    public int type;

    /**
     * 专题id
     */
    @SerializedName(value = "obj_id", alternate = {"theme_id"})
    public String id;

    /**
     * 专题标题
     */
    @SerializedName(value = "title", alternate = {"theme_title"})
    public String title;

    /**
     * Reads only the title_image key and, unlike id and title, has no alternate key.
     */
    @SerializedName(value = "title_image")
    public String image;

    /**
     * 专题描述
     */
    @SerializedName("desc")
    public String description;

    /**
     * 是否关注
     */
    @SerializedName("has_follow")
    public int hasFollow;
    /**
     * 专题内有多少内容
     */
    @SerializedName("content_num")
    public int contentNum;
    /**
     * 有多少关注用户
     */
    @SerializedName("follow_num")
    public int followNum;
    /**
     * 热度
     */
    @SerializedName("hot_num")
    public int hotNum;

    /**
     * 活动ID
     */
    @SerializedName("act_id")
    public String actId;

    /**
     * 标签tag数组
     */
    @SerializedName("tags")
    public List<String> tags;

    /**
     * 作品列表
     */
    @SerializedName("group_list")
    public List<SerialsInfo> works;

    /**
     * 浏览总数
     */
    @SerializedName("views_total")
    public int viewsTotal;

    /**
     * Parsed as a User and parcelled with writeParcelable, which also records its class so that
     * readParcelable can rebuild it.
     */
    @SerializedName("author_info")
    public User author;

    /**
     * 跳转类型
     */
    @SerializedName("jump_type")
    public int jumpType;

    /**
     * 跳转id
     */
    @SerializedName("jump_id")
    public String jumpId;

    /**
     * 跳转地址
     */
    @SerializedName("jump_url")
    public String jumpUrl;

    /**
     * Not written by writeToParcel, so it reads back as 0 after parcelling.
     */
    @SerializedName("__like_num")
    public int likeNum;

    /**
     * Also skipped by the Parcel, so a parcelled copy has 0 here whatever the original held.
     */
    @SerializedName("__has_like")
    public int hasLike;

    /**
     * Boxed Float so that a missing __width key stays null instead of 0; the Parcel keeps that
     * difference with a presence byte.
     */
    @SerializedName("__width")
    public Float imageWidth;

    /**
     * Nullable like imageWidth and parcelled the same way.
     */
    @SerializedName("__height")
    public Float imageHeight;

    /**
     * Has no SerializedName, so Gson matches it by field name; it is parcelled as a byte.
     */
    public boolean isSelect;

    /**
     * Matched by field name in JSON; it is parcelled as a string and may be null.
     */
    public String sceneId;

    public boolean isShow;

    /**
     * transient keeps it out of Java serialization and, by Gson's default, out of JSON parsing,
     * yet writeToParcel still passes it along.
     */
    public transient Uri imageUri;

    /**
     * Reads in the same order writeToParcel writes; likeNum and hasLike are not read, so they stay
     * 0.
     */
    protected RecommendSerial(Parcel in) {
        type = in.readInt();
        id = in.readString();
        title = in.readString();
        image = in.readString();
        description = in.readString();
        hasFollow = in.readInt();
        contentNum = in.readInt();
        followNum = in.readInt();
        hotNum = in.readInt();
        actId = in.readString();
        // Returns null when a null list was written, and otherwise a new ArrayList.
        tags = in.createStringArrayList();
        works = in.createTypedArrayList(SerialsInfo.CREATOR);
        viewsTotal = in.readInt();
        // The User class loader lets the Parcel find the concrete class recorded by
        // writeParcelable.
        author = in.readParcelable(User.class.getClassLoader());
        jumpType = in.readInt();
        jumpId = in.readString();
        jumpUrl = in.readString();
        // A 0 marker means null was written and no float follows; any other byte is followed by
        // the float.
        if (in.readByte() == 0) {
            imageWidth = null;
        } else {
            imageWidth = in.readFloat();
        }
        if (in.readByte() == 0) {
            imageHeight = null;
        } else {
            imageHeight = in.readFloat();
        }
        sceneId = in.readString();
        isSelect = in.readByte() != 0;
        isShow = in.readByte() != 0;
        // Reads the Uri back by the same class-based lookup as author.
        imageUri = in.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * No-arg constructor that Gson and other callers use to create empty instances.
     */
    public RecommendSerial() {}

    public static final Creator<RecommendSerial> CREATOR = new Creator<RecommendSerial>() {
        @Override
        public RecommendSerial createFromParcel(Parcel in) {
            return new RecommendSerial(in);
        }

        @Override
        public RecommendSerial[] newArray(int size) {
            return new RecommendSerial[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(description);
        dest.writeInt(hasFollow);
        dest.writeInt(contentNum);
        dest.writeInt(followNum);
        dest.writeInt(hotNum);
        dest.writeString(actId);
        // Writes the tag strings, or a null marker when tags is null.
        dest.writeStringList(tags);
        dest.writeTypedList(works);
        dest.writeInt(viewsTotal);
        dest.writeParcelable(author, flags);
        dest.writeInt(jumpType);
        dest.writeString(jumpId);
        dest.writeString(jumpUrl);
        // Example: a width of 720f is written as byte 1 then 720.0, while null is written as byte
        // 0 alone.
        if (imageWidth == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(imageWidth);
        }
        if (imageHeight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(imageHeight);
        }
        dest.writeString(sceneId);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isShow ? 1 : 0));
        // Parcelled even though transient, so the Uri survives a Parcel but not Java
        // serialization.
        dest.writeParcelable(imageUri, flags);
    }

    /**
     * Joins the tags with a comma after each one, so ["a","b"] gives "a,b," with a trailing comma;
     * a null or empty list gives "", and a null element appends "null".
     */
    public String getTags() {
        final StringBuilder sb = new StringBuilder();
        List<String> tags = this.tags;
        if (tags != null) {
            for (String tag : tags) {
                sb.append(tag).append(',');
            }
        }

        return sb.toString();
    }

    /**
     * //jump_type	"int：跳转类型
     * 1-跳转专题
     * 2-跳转漫画系列
     * 3-跳转漫画单作品
     * 4-跳转影剧系列
     * 5-跳转影剧单作品
     * 6-跳转影剧特辑"
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JumpType {}

    /**
     * //type	"int：专题对象类型
     * 1-官方频道
     * 3-系列
     * 4-单作品
     * 13-剧本系列
     * 14-剧本单作品
     * 21-影剧系列
     * 22-影剧单作品
     * 27-直播
     * 28-社团
     * 29-偶像团"
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SerialType {}

    /**
     * True only for codes 3, 4, 13, 14, 21 and 22 (comic, plays and movie, serial or single);
     * live, short video, channel, club and idol group all return false.
     */
    public boolean isWork() {
        return type == TYPE_COMIC_SERIAL || type == TYPE_COMIC_SINGLE || type == TYPE_MOVIE_SERIAL || type ==
                TYPE_MOVIE_SINGLE || type == TYPE_PLAYS_SERIAL || type == TYPE_PLAYS_SINGLE;

    }
}
