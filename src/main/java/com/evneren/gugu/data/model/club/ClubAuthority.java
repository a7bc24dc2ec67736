/*
 * Holds a club member's per-action permission flags as ints. Gson fills them from snake_case JSON
 * keys, and the object is passed between Android components as a Parcelable. The Parcel
 * constructor reads the same twenty ints in the exact order writeToParcel writes them. The two
 * lists must stay aligned, or every value after a mismatch lands in the wrong field.
 */
package com.evneren.gugu.data.model.club;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClubAuthority implements Parcelable {

    /**
     * Every permission is an int, so a key absent from the JSON leaves its flag at 0. Keys and
     * Java names differ in places: for example, exchange_club fills exchangedClub and add_work
     * fills addPlan.
     */
    @SerializedName("appoint_work_admin") public int appointWorkAdmin;
    @SerializedName("remove_member") public int removeMember;
    @SerializedName("exchange_club") public int exchangedClub;
    @SerializedName("manage_club_admin") public int manageClubAdmin;

    //解散俱乐部
    @SerializedName("dissolve_club") public int dissolveClub;
    //修改申请加入状态
    @SerializedName("change_club_apply_status") public int changeClubApplyStatus;
    //修改审核状态
    @SerializedName("change_club_audit_status") public int changeClubAuditStatus;
    //修改主题风格
    @SerializedName("change_club_style") public int changeClubStyle;
    //编辑俱乐部信息
    @SerializedName("edit_club_info") public int editClubInfo;
    //发出招募
    @SerializedName("send_recruit") public int sendRecruit;
    //发出加入
    @SerializedName("send_join") public int sendJoin;
    //同意加入
    @SerializedName("accept_join") public int acceptJoin;
    //拒绝加入
    @SerializedName("reject_join") public int rejectJoin;
    //升级俱乐部
    @SerializedName("upgrade_club") public int upgradeClub;
    //购买主题风格
    @SerializedName("buy_club_style") public int buyClubStyle;
    //删除作品角色
    @SerializedName("delete_work_character") public int deleteWorkCharacter;
    //处理申诉
    @SerializedName("deal_appeal") public int dealAppeal;
    //增加作品到作品企划
    @SerializedName("add_work") public int addPlan;
    //编辑主题
    @SerializedName("edit_theme") public int editTheme;
    //是否有地区管理的权限
    @SerializedName("manage_region") public int manageRegion;

    /**
     * Leaves every flag at 0 until Gson or the caller sets it.
     */
    public ClubAuthority() {
    }

    /**
     * Rebuilds an instance by reading twenty ints in the sequence writeToParcel emits them, so any
     * new field must be read here at the matching position.
     */
    protected ClubAuthority(Parcel in) {
        appointWorkAdmin = in.readInt();
        removeMember = in.readInt();
        exchangedClub = in.readInt();
        manageClubAdmin = in.readInt();
        dissolveClub = in.readInt();
        changeClubApplyStatus = in.readInt();
        changeClubAuditStatus = in.readInt();
        changeClubStyle = in.readInt();
        editClubInfo = in.readInt();
        sendRecruit = in.readInt();
        sendJoin = in.readInt();
        acceptJoin = in.readInt();
        rejectJoin = in.readInt();
        upgradeClub = in.readInt();
        buyClubStyle = in.readInt();
        deleteWorkCharacter = in.readInt();
        dealAppeal = in.readInt();
        addPlan = in.readInt();
        editTheme = in.readInt();
        manageRegion = in.readInt();
    }

    /**
     * Android looks up this field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ClubAuthority> CREATOR = new Creator<ClubAuthority>() {
        @Override
        public ClubAuthority createFromParcel(Parcel in) {
            return new ClubAuthority(in);
        }

        @Override
        public ClubAuthority[] newArray(int size) {
            return new ClubAuthority[size];
        }
    };

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the flags in declaration order; the flags argument i is not needed, since only ints
     * are written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(appointWorkAdmin);
        parcel.writeInt(removeMember);
        parcel.writeInt(exchangedClub);
        parcel.writeInt(manageClubAdmin);
        parcel.writeInt(dissolveClub);
        parcel.writeInt(changeClubApplyStatus);
        parcel.writeInt(changeClubAuditStatus);
        parcel.writeInt(changeClubStyle);
        parcel.writeInt(editClubInfo);
        parcel.writeInt(sendRecruit);
        parcel.writeInt(sendJoin);
        parcel.writeInt(acceptJoin);
        parcel.writeInt(rejectJoin);
        parcel.writeInt(upgradeClub);
        parcel.writeInt(buyClubStyle);
        parcel.writeInt(deleteWorkCharacter);
        parcel.writeInt(dealAppeal);
        parcel.writeInt(addPlan);
        parcel.writeInt(editTheme);
        parcel.writeInt(manageRegion);
    }
}
