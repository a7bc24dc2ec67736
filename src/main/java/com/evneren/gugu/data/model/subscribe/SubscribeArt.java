/*
 * Gson-bound record of one subscribed art series: its id, cover, unread count, latest and
 * single-episode info, and author data, with a nested type for each part. Flags such as
 * isOfficial, hasFeatureInt and needCongratulate arrive as raw ints. hasBrowse and localReadInfo
 * have no SerializedName, so Gson maps them only under their own field names. Of the nested types,
 * only SingleInfo can go into a Parcel or be Java-serialized.
 */
package com.evneren.gugu.data.model.subscribe;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserLevel;

import java.io.Serializable;

public class SubscribeArt {

    public static final int TYPE_COMIC = 3;     // 漫画
    public static final int TYPE_DRAMA = 13;    // 剧集
    public static final int TYPE_MOVIE = 21;    // 电影

    @SerializedName("group_id")
    public String serialId;

    @SerializedName("type")
    public int type;

    @SerializedName("type_name")
    public String typeName;

    @SerializedName("title")
    public String title;

    @SerializedName("title_image")
    public String coverUrl;

    @SerializedName("is_official")
    public int isOfficial;

    @SerializedName("unread_num")
    public int unreadNum;   // 未读数量

    @SerializedName("has_featured")
    public int hasFeatureInt;   // 是否有推荐评论标记，int类型

    @SerializedName("content_type")
    public int contentType; // 内容类型

    @SerializedName("latest_info")
    public LastInfo latestInfo; // 最新艺术品数据

    /**
     * Gson accepts either single_info or first_info for this field; if both appear in one object,
     * the one read last wins.
     */
    @SerializedName(alternate = {"first_info"}, value = "single_info")
    public SingleInfo singleInfo; // 单话信息

    @SerializedName("user_info")
    public Owner owner; // 作者信息

    @SerializedName("latest_index")
    public int updateNo;// 最新第几话

    @SerializedName("date_tag")
    public String updateTimeTag;    // 更新日期描述

    @SerializedName("last_update")
    public String updateTimeStr;    // 最后更新日期

    @SerializedName("need_congratulate")
    public int needCongratulate; // 当前用户对该艺术品是否需要贺礼

    /**
     * Has no annotation, so JSON can fill it only from a key spelled hasBrowse; otherwise it stays
     * false.
     */
    public boolean hasBrowse;
    public LocalReadInfo localReadInfo;

    public static class Owner {

        @SerializedName("user_id")
        public String id;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("head_frame")
        public String avatarFrame; // 头像框url

        @SerializedName("message")
        public String message; // 短描述

        @SerializedName("identity_level")
        public int identityLevel; // 身份等级

        @SerializedName("is_vip")
        public int isVip; // 是否vip

        @SerializedName("identity_desc")
        public String identityDesc; // 身份标识描述

        /**
         * Unlike the other keys this one is camel case, so the JSON must use exactly userLevel.
         */
        @SerializedName("userLevel")
        public UserLevel level; // 用户等级

        /**
         * Treats a null or empty id and the literal "0" as no author: id "0" gives true, "15"
         * gives false.
         */
        public boolean isNull() {
            return TextUtils.isEmpty(id) || TextUtils.equals("0", id);
        }
    }

    public static class LastInfo {
        @SerializedName("group_index")
        public int artIndex;// 最新第几话

        @SerializedName("single_id")
        public String artId;

        @SerializedName("title")
        public String title;

        @SerializedName("title_image")
        public String coverUrl;

        public boolean fromCache = false;
    }

    /**
     * Implements both Parcelable and Serializable, so it can go into a Bundle either way; default
     * Java serialization covers both string fields.
     */
    public static class SingleInfo implements Parcelable, Serializable {

        @SerializedName("single_id")
        public String artId;

        @SerializedName("title")
        public String title;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.artId);
            dest.writeString(this.title);
        }

        public SingleInfo() {
        }

        /**
         * Reads artId then title, matching writeToParcel's order.
         */
        protected SingleInfo(Parcel in) {
            this.artId = in.readString();
            this.title = in.readString();
        }

        public static final Creator<SingleInfo> CREATOR = new Creator<SingleInfo>() {
            @Override
            public SingleInfo createFromParcel(Parcel source) {
                return new SingleInfo(source);
            }

            @Override
            public SingleInfo[] newArray(int size) {
                return new SingleInfo[size];
            }
        };
    }

    /**
     * Reading position for the series; none of its fields has a SerializedName.
     */
    public static class LocalReadInfo {
        public String serialId;
        public String artId;
        public String artTitle;
        public int groupIndex;
        public boolean fromCache = false;
    }
}
