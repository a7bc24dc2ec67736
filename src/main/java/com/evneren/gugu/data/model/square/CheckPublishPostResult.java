/*
 * The server's answer to a check before publishing a post. It carries status and message, VIP
 * data, post quotas, video and GIF upload limits, a community questionnaire entry and an
 * interception redirect. Gson fills it, and Parcelable lets it travel between Android components.
 * The Parcel constructor must read the fields in exactly the order writeToParcel writes them. The
 * is_*, has_* and can_* flags arrive as ints, and this class reads no meaning into their values.
 */
package com.evneren.gugu.data.model.square;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CheckPublishPostResult implements Parcelable {

    // 发布状态
    @SerializedName("status")
    public int status;
    // 对应提示文本
    @SerializedName("message")
    public String message;
    // 是否是VIP
    @SerializedName("is_vip")
    public int isVip;
    // VIP类型
    @SerializedName("vip_type")
    public int vipType;
    // 是否可分享作品
    @SerializedName("is_allow_share_obj")
    public int isAllowShareObj;
    // 发表动态限制
    @SerializedName("allow_times")
    public int allowTimes;
    // 总共已经发表动态数
    @SerializedName("used_times")
    public int usedTimes;
    // 当月已经发布了的动态数
    @SerializedName("month_used_times")
    public int monthUsedTimes;
    // 是否绑定手机号
    @SerializedName("has_mobile")
    public int isBindPhone;
    // 是否已经实名认证
    @SerializedName("has_real_auth")
    public int isRealNameAuth;
    // 用户可上传视频状态
    @SerializedName("upload_video_status")
    public int uploadVideoStatus;
    // VIP可发布视频总数
    @SerializedName("vip_video_times")
    public int uploadVideoTotalByVip;
    /**
     * This field is filled from "common_video_times", next to the "vip_video_times" total above.
     */
    @SerializedName("common_video_times")
    public int uploadVideoTotalByNormal;
    // 剩余可发布视频数
    @SerializedName("left_video_times")
    public int uploadVideoRemainCount;

    // 允许上传的视频分辨率
    @SerializedName("video_resolution_type")
    public int uploadVideoResolutionType;
    // 上传视频最大时长
    @SerializedName("video_time_max")
    public int uploadVideoMaxTime;
    // 上传视频最小时长
    @SerializedName("video_time_min")
    public int uploadVideoMinTime;
    // 上传视频最大文件大小
    @SerializedName("video_size_max")
    public int uploadVideoMaxFileSize;
    // 上传GIF最大文件大小
    @SerializedName("gif_size_max")
    public int uploadGifMaxFileSize;
    // 发布夫图集期数
    @SerializedName("phase")
    public int phase;
    // 发布夫图集关数
    @SerializedName("level")
    public int level;
    // 上传视频时发布的漫动态图集期
    @SerializedName("standard_phase")
    public int uploadVideoStandardPhase;
    // 上传视频时发布的漫动态图集关
    @SerializedName("standard_level")
    public int uploadVideoStandardLevel;
    // 是否显示底部社区问卷入口
    @SerializedName("community_qa_status")
    public int communityQAStatus;
    // 社区问卷访问地址
    @SerializedName("community_qa_url")
    public String communityQAUrl;
    // 是否可分享PK
    @SerializedName("can_post")
    public int canPostPk;

    // 是否拦截发布
    @SerializedName("is_intercept")
    public int isIntercept;
    // 重定向地址
    @SerializedName("redirect_uri")
    public String redirectUri;
    // 重定向提示标题
    @SerializedName("toast_title")
    public String toastTitle;
    // 重定向提示内容
    @SerializedName("toast_content")
    public String toastContent;

    /**
     * An explicit no-arg constructor is needed because declaring the Parcel constructor removes
     * the default one that Gson calls.
     */
    public CheckPublishPostResult(){ }

    /**
     * Reads must match the writes in writeToParcel one for one. Inserting a field in one place
     * only shifts every later value, so a string slot could be read as an int.
     */
    protected CheckPublishPostResult(Parcel in) {
        status = in.readInt();
        // readString gives back null when null was written, so null messages and URLs survive the
        // round trip.
        message = in.readString();
        isVip = in.readInt();
        vipType = in.readInt();
        isAllowShareObj = in.readInt();
        allowTimes = in.readInt();
        usedTimes = in.readInt();
        monthUsedTimes = in.readInt();
        isBindPhone = in.readInt();
        isRealNameAuth = in.readInt();
        uploadVideoStatus = in.readInt();
        uploadVideoTotalByVip = in.readInt();
        uploadVideoTotalByNormal = in.readInt();
        uploadVideoRemainCount = in.readInt();
        uploadVideoResolutionType = in.readInt();
        uploadVideoMaxTime = in.readInt();
        uploadVideoMinTime = in.readInt();
        uploadVideoMaxFileSize = in.readInt();
        uploadGifMaxFileSize = in.readInt();
        phase = in.readInt();
        level = in.readInt();
        uploadVideoStandardPhase = in.readInt();
        uploadVideoStandardLevel = in.readInt();
        communityQAStatus = in.readInt();
        communityQAUrl = in.readString();
        canPostPk = in.readInt();
        isIntercept = in.readInt();
        redirectUri = in.readString();
        toastTitle = in.readString();
        toastContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // To add a field, write it here at the same position where the Parcel constructor reads
        // it.
        dest.writeInt(status);
        dest.writeString(message);
        dest.writeInt(isVip);
        dest.writeInt(vipType);
        dest.writeInt(isAllowShareObj);
        dest.writeInt(allowTimes);
        dest.writeInt(usedTimes);
        dest.writeInt(monthUsedTimes);
        dest.writeInt(isBindPhone);
        dest.writeInt(isRealNameAuth);
        dest.writeInt(uploadVideoStatus);
        dest.writeInt(uploadVideoTotalByVip);
        dest.writeInt(uploadVideoTotalByNormal);
        dest.writeInt(uploadVideoRemainCount);
        dest.writeInt(uploadVideoResolutionType);
        dest.writeInt(uploadVideoMaxTime);
        dest.writeInt(uploadVideoMinTime);
        dest.writeInt(uploadVideoMaxFileSize);
        dest.writeInt(uploadGifMaxFileSize);
        dest.writeInt(phase);
        dest.writeInt(level);
        dest.writeInt(uploadVideoStandardPhase);
        dest.writeInt(uploadVideoStandardLevel);
        dest.writeInt(communityQAStatus);
        dest.writeString(communityQAUrl);
        dest.writeInt(canPostPk);
        dest.writeInt(isIntercept);
        dest.writeString(redirectUri);
        dest.writeString(toastTitle);
        dest.writeString(toastContent);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds CREATOR by this exact name to rebuild instances from a Parcel; newArray backs
     * typed-array reads.
     */
    public static final Creator<CheckPublishPostResult> CREATOR = new Creator<CheckPublishPostResult>() {
        @Override
        public CheckPublishPostResult createFromParcel(Parcel in) {
            return new CheckPublishPostResult(in);
        }

        @Override
        public CheckPublishPostResult[] newArray(int size) {
            return new CheckPublishPostResult[size];
        }
    };
}
