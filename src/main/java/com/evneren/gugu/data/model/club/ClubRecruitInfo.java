/*
 * Data model for one club recruitment post. Gson fills it from JSON, and it can also be passed as
 * a Parcelable or written with Java serialization. Nested objects (club, user, work plan, status,
 * tags) are written and read by their own Parcelable code. The parcel constructor and
 * writeToParcel must handle the same thirteen fields in the same order.
 */
package com.evneren.gugu.data.model.club;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.tag.Tag;
import com.evneren.gugu.data.model.user.User;

import java.io.Serializable;
import java.util.List;

public class ClubRecruitInfo implements Parcelable, Serializable {
    /**
     * Gson accepts either "recruit_id" or "id" when reading; if both are present, the one read
     * last wins. It writes only "recruit_id".
     */
    @SerializedName(value = "recruit_id", alternate = "id")
    public String recruitId;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("content")
    public String content;

    @SerializedName("club")
    public ClubInfo club;

    @SerializedName("restriction_level")
    public int restrictLevel;

    @SerializedName("user")
    public User user;

    @SerializedName("work_info")
    public RecruitmentPlan workInfo;

    @SerializedName("status")
    public RecruitmentStatus status;

    @SerializedName("tags")
    public List<Tag> tags;

    /**
     * 管理列表是否加入分类
     */
    public int joinClub;

    /**
     * 是否有权利对该数据执行操作
     */
    public int hasPower;
    /**
     * 该招募是否有时间限制
     */
    public boolean hasTimeLimit;

    /**
     * 是否显示标题
     */
    public boolean showTitle;

    public ClubRecruitInfo() {
        super();
    }

    /**
     * Reads fields strictly in the order writeToParcel wrote them. Adding, removing or reordering
     * a field on only one side shifts every later read and corrupts the object.
     */
    protected ClubRecruitInfo(Parcel in) {
        recruitId = in.readString();
        createTime = in.readString();
        content = in.readString();
        club = in.readParcelable(ClubInfo.class.getClassLoader());
        restrictLevel = in.readInt();
        user = in.readParcelable(User.class.getClassLoader());
        workInfo = in.readParcelable(RecruitmentPlan.class.getClassLoader());
        status = in.readParcelable(RecruitmentStatus.class.getClassLoader());
        // Pairs with writeTypedList. A null tags list comes back as null, not as an empty list.
        tags = in.createTypedArrayList(Tag.CREATOR);
        joinClub = in.readInt();
        hasPower = in.readInt();
        // Booleans travel as one byte each: 1 for true, 0 for false. Any non-zero byte reads as
        // true.
        hasTimeLimit = in.readByte() != 0;
        showTitle = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR by reflection when the object is unparceled, for
     * example through readParcelable.
     */
    public static final Creator<ClubRecruitInfo> CREATOR = new Creator<ClubRecruitInfo>() {
        @Override
        public ClubRecruitInfo createFromParcel(Parcel in) {
            return new ClubRecruitInfo(in);
        }

        @Override
        public ClubRecruitInfo[] newArray(int size) {
            return new ClubRecruitInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the parcel layout that the protected constructor replays.
     * writeParcelable also records each nested object's class name so it can be rebuilt.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recruitId);
        dest.writeString(createTime);
        dest.writeString(content);
        dest.writeParcelable(club, flags);
        dest.writeInt(restrictLevel);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(workInfo, flags);
        dest.writeParcelable(status, flags);
        dest.writeTypedList(tags);
        dest.writeInt(joinClub);
        dest.writeInt(hasPower);
        dest.writeByte((byte) (hasTimeLimit ? 1 : 0));
        dest.writeByte((byte) (showTitle ? 1 : 0));
    }

    /**
     * Fixed stream identifier for Java serialization. Changing it makes previously serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = -907120223202011900L;
}
