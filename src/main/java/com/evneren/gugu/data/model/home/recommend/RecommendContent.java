/*
 * Models one recommendation block that Gson reads from JSON. It carries int codes for the block
 * type (TYPE_*) and for where a tap leads (JUMP_TYPE_*), plus the child items beneath the block.
 * An instance can be passed on as a Parcelable, where the Parcel constructor and writeToParcel
 * must keep the same field order. It can also be passed as a Serializable, where writeObject keeps
 * the raw obj_list JSON out of the stream. The raw _serialsJson list is never parcelled, so a copy
 * made either way comes back without it.
 */
package com.evneren.gugu.data.model.home.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class RecommendContent implements Parcelable, Serializable {

    /**
     * Fixes the Java serialization version so that streams written by one build can be read by
     * another while the field layout stays compatible.
     */
    private static final long serialVersionUID = -4140030741868910932L;

    /**
     * {@link #type}
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecommendType {}

    /**
     * 官方频道
     */
    public static final int TYPE_OFFICIAL_CHANNEL = 1;
    /**
     * 推荐影剧（系列）
     */
    public static final int TYPE_RECOMMEND_MOVIE = 2;
    /**
     * 推荐频道
     */
    public static final int TYPE_RECOMMEND_CHANNEL = 3;
    /**
     * 动态
     */
    public static final int TYPE_FEED = 4;
    /**
     * 热门作品
     */
    public static final int TYPE_HOT_WORK = 5;
    /**
     * 漫画
     */
    public static final int TYPE_COMIC = 6;
    /**
     * 影剧
     */
    public static final int TYPE_MOVIE = 7;
    /**
     * 广告
     */
    public static final int TYPE_AD_HORIZONTAL = 8;
    /**
     * 专题（横排）
     */
    public static final int TYPE_SPECIAL_HORIZONTAL = 9;
    /**
     * 专题（竖排）
     */
    public static final int TYPE_SPECIAL_CONTENT = 10;
    /**
     * 直播（横排）
     */
    public static final int TYPE_LIVE = 11;
    /**
     * 排行榜
     */
    public static final int TYPE_RANK = 12;
    /**
     * 系列（横排）
     */
    public static final int TYPE_SHORT_COMIC = 13;
    /**
     * 活动
     */
    public static final int TYPE_EVENT = 14;

    /**
     * 不跳转
     */
    public static final int JUMP_TYPE_NOTHING = 0;
    /**
     * 跳转HTML5
     */
    public static final int JUMP_TYPE_WEB_LINK = 1;
    /**
     * 跳转到专题
     */
    public static final int JUMP_TYPE_SPECIAL = 25;
    /**
     * 跳转到漫画系列
     */
    public static final int JUMP_TYPE_COMIC_SERIAL = 3;
    /**
     * 跳转到漫画单作品
     */
    public static final int JUMP_TYPE_COMIC_SINGLE = 4;
    /**
     * 跳转到小剧场系列
     */
    public static final int JUMP_TYPE_MOVIE_SERIAL = 21;
    /**
     * 跳转到小剧场单作品
     */
    public static final int JUMP_TYPE_MOVIE_SINGLE = 22;
    /**
     * 爆照
     */
    public static final int JUMP_TYPE_POST = 19;
    /**
     * 脑洞
     */
    public static final int JUMP_TYPE_IDEA = 20;
    /**
     * 讨论区
     */
    public static final int JUMP_TYPE_DISCUSS = 23;

    /**
     * Jump code for jumpType; the JUMP_TYPE_* codes are sparse and declared out of numeric order
     * (2 and 5 through 14 are unused), so compare against the constants, never against ranges.
     */
    public static final int JUMP_TYPE_VIDEO_DETAIL = 24;

    /**
     * 跳转到广场
     */
    public static final int JUMP_TYPE_SQUARE = 15;
    /**
     * 跳转到赏金单
     */
    public static final int JUMP_TYPE_REWARD = 16;
    /**
     * 跳转到电台信件
     */
    public static final int JUMP_TYPE_ISLAND_LETTER = 17;
    /**
     * 跳转到电台 fm
     */
    public static final int JUMP_TYPE_ISLAND_FM = 18;

    /**
     * {@link #jumpType}
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface JumpType {}

    /**
     * 推荐内容Id
     */
    @SerializedName("ad_id")
    public String id;

    /**
     * 推荐内容类型
     */
    @SerializedName("type")
    public int type;

    /**
     * 如果有，//需要显示标题
     */
    @SerializedName("title")
    public String title;

    /**
     * //需要显示标题的icon，如果有数据的话
     */
    @SerializedName("icon")
    public String icon;

    /**
     * //标题颜色
     */
    @SerializedName("title_color")
    public String color;

    /**
     * //标签题图片
     */
    @SerializedName("title_image")
    public String image;

    /**
     * 跳转类型
     */
    @SerializedName("jump_type")
    public int jumpType;

    /**
     * 点击后跳转地址
     */
    @SerializedName("jump_url")
    public String jumpUrl;

    /**
     * 部分可以使用这个数值跳转
     */
    @SerializedName("jump_id")
    public String jumpId;

    /**
     * Typed child items, passed through the Parcel with writeTypedList and createTypedArrayList; a
     * null list is written as null and read back as null.
     */
    @SerializedName("_local_serials")
    public List<RecommendSerial> serials;

    /**
     * Raw child objects from the obj_list key; they are not written to the Parcel, and writeObject
     * writes them as null, so any copy starts with this field null.
     */
    @SerializedName("obj_list")
    public List<JsonObject> _serialsJson;

    /**
     * Starts as an empty string, so it stays empty rather than null when the JSON omits act_id,
     * because the no-arg constructor runs first.
     */
    @SerializedName("act_id")
    public String actId = "";
    /**
     * Same empty-string default as actId, for a missing scene_id key.
     */
    @SerializedName("scene_id")
    public String sceneId = "";

    /**
     * 每个子项都需要的标记，主要区分他们是同一个标签下面的
     */
    public int markId;
    /**
     * 是否显示实体内容，默认不显示，用于标记未加载的数据
     */
    public boolean isShow;

    /**
     * Has no SerializedName, so Gson matches it by the field name itself; it is parcelled as a
     * single byte.
     */
    public boolean hasMaskedWorks;

    /**
     * No-arg constructor, so the field initializers such as the empty actId and sceneId apply to
     * parsed instances.
     */
    public RecommendContent() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field in only one of
     * the two places shifts every later read.
     */
    protected RecommendContent(Parcel in) {
        id = in.readString();
        type = in.readInt();
        title = in.readString();
        icon = in.readString();
        color = in.readString();
        image = in.readString();
        jumpType = in.readInt();
        jumpUrl = in.readString();
        jumpId = in.readString();
        // Rebuilds each child through RecommendSerial.CREATOR, the counterpart of writeTypedList
        // below.
        serials = in.createTypedArrayList(RecommendSerial.CREATOR);
        actId = in.readString();
        sceneId = in.readString();
        markId = in.readInt();
        // Booleans travel as one byte each, and any non-zero byte reads back as true.
        isShow = in.readByte() != 0;
        hasMaskedWorks = in.readByte() != 0;
    }

    /**
     * The Parcelable framework uses this CREATOR to rebuild instances and to allocate typed
     * arrays.
     */
    public static final Creator<RecommendContent> CREATOR = new Creator<RecommendContent>() {
        @Override
        public RecommendContent createFromParcel(Parcel in) {
            return new RecommendContent(in);
        }

        @Override
        public RecommendContent[] newArray(int size) {
            // Returns an array of nulls of the requested length; the framework fills it
            // afterwards.
            return new RecommendContent[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the Parcel constructor field by field; _serialsJson is left out on
        // purpose of the format.
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeString(color);
        dest.writeString(image);
        dest.writeInt(jumpType);
        dest.writeString(jumpUrl);
        dest.writeString(jumpId);
        // Each element is written with its own RecommendSerial.writeToParcel.
        dest.writeTypedList(serials);
        dest.writeString(actId);
        dest.writeString(sceneId);
        dest.writeInt(markId);
        // Encodes true as 1 and false as 0, matching the != 0 test on read.
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeByte((byte) (hasMaskedWorks ? 1 : 0));
    }

    /**
     * Java serialization calls this private hook instead of its default writing; it sets
     * _serialsJson to null so defaultWriteObject writes the field as null, then restores the
     * field.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<JsonObject> json = _serialsJson;
        _serialsJson = null;
        try {
            out.defaultWriteObject();
        } finally {
            // Restores the field in finally so the live object keeps its JSON even when the write
            // throws.
            _serialsJson = json;
        }
    }
}
