/*
 * Describes one club as a compact record that several JSON shapes can fill, since many fields
 * accept alternate keys. It can move between Android components either as a Parcelable or through
 * Java serialization. The Parcel constructor reads twenty-three values in the same order
 * writeToParcel writes them, including a nested RecruitmentStatus parcelable in the middle.
 */
package com.evneren.gugu.data.model.club;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClubInfo implements Parcelable, Serializable {

    /**
     * Three int codes, 0 to 2; no field in this class is compared against them here.
     */
    public static final int APPLY_NOT_ALLOW = 0;
    public static final int APPLY_CAN_ALLOW = 1;
    public static final int APPLY_ALREADY = 2;


    /**
     * Leaves all fields at their defaults: null strings and objects, zero ints.
     */
    public ClubInfo() {
    }

    /**
     * Gson fills id from either club_id or id. If both appear in one object, the one read last
     * wins.
     */
    @SerializedName(value = "club_id", alternate = {"id"}) public String id;
    @SerializedName(value = "name", alternate = {"title"}) public String name;
    /**
     * icon accepts four keys, spelled as written, including imgage; for example, a payload with
     * only title_image still sets icon.
     */
    @SerializedName(value = "logo_url", alternate = {"image", "imgage", "title_image"})
    public String icon;
    @SerializedName(value = "member_num", alternate = {"memberNum"}) public int memberNum;
    /**
     * maxMemberNum reads allow_member_num; memberNum and maxMemberNum are not checked against each
     * other.
     */
    @SerializedName("allow_member_num") public int maxMemberNum;
    //要加入的俱乐部是否已经满员
    @SerializedName("member_status") public int isMemberFull;
    @SerializedName("logo_frame") public int logoFrame;
    @SerializedName("theme") public String clubTopic;
    @SerializedName(value = "level", alternate = {"club_level"}) public int level;
    @SerializedName(value= "descp",alternate = {"desc"})
    public String description;
    @SerializedName("has_club") public int hasClub;
    @SerializedName("allow_apply") public int allowApply;
    @SerializedName("no_audit") public int notAudit;
    /**
     * status is the one nested object, so it is the only field that needs readParcelable and
     * writeParcelable instead of a primitive call.
     */
    @SerializedName("status") public RecruitmentStatus status;
    @SerializedName("join_status") public String joinStatus;
    @SerializedName("theme_first_id") public String firstId;
    @SerializedName("theme_second_id") public String secondId;

    @SerializedName("follow_num") public int followNum;//关注数
    @SerializedName("has_follow") public int hasFollow;//是否已关注
    @SerializedName("topic_id") public String topicId;//话题id
    @SerializedName("topic_title") public String topicTitle;//话题标题
    @SerializedName("topic_tip") public String topicTips;//话题tip
    @SerializedName("discuss_num") public int discussNum;//讨论数

    protected ClubInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon = in.readString();
        memberNum = in.readInt();
        maxMemberNum = in.readInt();
        isMemberFull = in.readInt();
        logoFrame = in.readInt();
        clubTopic = in.readString();
        level = in.readInt();
        description = in.readString();
        hasClub = in.readInt();
        allowApply = in.readInt();
        notAudit = in.readInt();
        // Passes RecruitmentStatus's class loader so the nested class can be found; a null written
        // by writeParcelable comes back as null.
        status = in.readParcelable(RecruitmentStatus.class.getClassLoader());
        joinStatus = in.readString();
        firstId = in.readString();
        secondId = in.readString();
        followNum = in.readInt();
        hasFollow = in.readInt();
        topicId = in.readString();
        topicTitle = in.readString();
        topicTips = in.readString();
        discussNum = in.readInt();
    }

    public static final Creator<ClubInfo> CREATOR = new Creator<ClubInfo>() {
        @Override
        public ClubInfo createFromParcel(Parcel in) {
            return new ClubInfo(in);
        }

        @Override
        public ClubInfo[] newArray(int size) {
            return new ClubInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(icon);
        parcel.writeInt(memberNum);
        parcel.writeInt(maxMemberNum);
        parcel.writeInt(isMemberFull);
        parcel.writeInt(logoFrame);
        parcel.writeString(clubTopic);
        parcel.writeInt(level);
        parcel.writeString(description);
        parcel.writeInt(hasClub);
        parcel.writeInt(allowApply);
        parcel.writeInt(notAudit);
        // Forwards the flags so the nested parcelable is written under the same conditions as this
        // object.
        parcel.writeParcelable(status,i);
        parcel.writeString(joinStatus);
        parcel.writeString(firstId);
        parcel.writeString(secondId);
        parcel.writeInt(followNum);
        parcel.writeInt(hasFollow);
        parcel.writeString(topicId);
        parcel.writeString(topicTitle);
        parcel.writeString(topicTips);
        parcel.writeInt(discussNum);
    }
}
