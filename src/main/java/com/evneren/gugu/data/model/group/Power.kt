/*
 * Models the set of club permissions returned for a member, one Int per JSON key, and writes or
 * reads them as twenty consecutive ints in a Parcel. MemberInfo embeds it by calling writeToParcel
 * and createFromParcel directly, so the number of ints written here decides where MemberInfo's
 * next value starts.
 */
package com.evneren.gugu.data.model.group

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Power(
    @SerializedName("appoint_work_admin")
    val appointWorkAdmin: Int,

    @SerializedName("remove_member")
    val removeMember: Int,

    @SerializedName("exchange_club")
    val exchangeClub: Int,

    @SerializedName("manage_club_admin")
    val manageClubAdmin: Int,

    @SerializedName("dissolve_club")
    val dissolveClub: Int,

    @SerializedName("change_club_apply_status")
    val changeClubApplyStatus: Int,

    @SerializedName("change_club_audit_status")
    val changeClubAuditStatus: Int,

    @SerializedName("change_club_style")
    val changeClubStyle: Int,

    @SerializedName("edit_club_info")
    val editClubInfo: Int,

    @SerializedName("send_recruit")
    val sendRecruit: Int,

    @SerializedName("send_join")
    val sendJoin: Int,

    @SerializedName("accept_join")
    val acceptJoin: Int,

    @SerializedName("reject_join")
    val rejectJoin: Int,

    @SerializedName("upgrade_club")
    val upgradeClub: Int,

    @SerializedName("buy_club_style")
    val buyClubStyle: Int,

    @SerializedName("delete_work_character")
    val deleteWorkCharacter: Int,

    @SerializedName("deal_appeal")
    val dealAppeal: Int,

    @SerializedName("add_work")
    val addWork: Int,

    @SerializedName("edit_theme")
    val editTheme: Int,

    @SerializedName("manage_region")
    val manageRegion: Int
) : Parcelable {

    /**
     * Lists all twenty fields in declaration order, and MemberInfo's toString embeds this output
     * through its power field.
     */
    override fun toString(): String {
        return "Power(appointWorkAdmin=$appointWorkAdmin, removeMember=$removeMember, exchangeClub=$exchangeClub, manageClubAdmin=$manageClubAdmin, dissolveClub=$dissolveClub, changeClubApplyStatus=$changeClubApplyStatus, changeClubAuditStatus=$changeClubAuditStatus, changeClubStyle=$changeClubStyle, editClubInfo=$editClubInfo, sendRecruit=$sendRecruit, sendJoin=$sendJoin, acceptJoin=$acceptJoin, rejectJoin=$rejectJoin, upgradeClub=$upgradeClub, buyClubStyle=$buyClubStyle, deleteWorkCharacter=$deleteWorkCharacter, dealAppeal=$dealAppeal, addWork=$addWork, editTheme=$editTheme, manageRegion=$manageRegion)"
    }

    /**
     * Reads twenty ints by position in declaration order; because every slot is an Int, a mismatch
     * with writeToParcel would not throw but would silently give one permission another's value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * Writes one int per field in the same order the Parcel constructor reads. A new field must go
     * at the same position in both, or MemberInfo will read a wrong isShowSetting.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(appointWorkAdmin)
        parcel.writeInt(removeMember)
        parcel.writeInt(exchangeClub)
        parcel.writeInt(manageClubAdmin)
        parcel.writeInt(dissolveClub)
        parcel.writeInt(changeClubApplyStatus)
        parcel.writeInt(changeClubAuditStatus)
        parcel.writeInt(changeClubStyle)
        parcel.writeInt(editClubInfo)
        parcel.writeInt(sendRecruit)
        parcel.writeInt(sendJoin)
        parcel.writeInt(acceptJoin)
        parcel.writeInt(rejectJoin)
        parcel.writeInt(upgradeClub)
        parcel.writeInt(buyClubStyle)
        parcel.writeInt(deleteWorkCharacter)
        parcel.writeInt(dealAppeal)
        parcel.writeInt(addWork)
        parcel.writeInt(editTheme)
        // manageRegion is the last of the twenty ints, so the next read after this belongs to the
        // enclosing MemberInfo.
        parcel.writeInt(manageRegion)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform finds it as the static field Parcelable requires, and
     * createFromParcel hands the parcel to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<Power> {
        override fun createFromParcel(parcel: Parcel): Power {
            return Power(parcel)
        }

        override fun newArray(size: Int): Array<Power?> {
            return arrayOfNulls(size)
        }
    }
}
