/*
 * Holds one group's main details, mapped by Gson from snake_case JSON keys, and is Parcelable so
 * it can be passed between Android components. writeToParcel and createFromParcel must keep the
 * same order: four strings, four ints, three strings, one int, then the nested MemberInfo, which
 * writes and reads its own fields in the same parcel. The no-argument constructor gives a filled
 * default instead of nulls.
 */
package com.evneren.gugu.data.model.group

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GroupMainData(
        @SerializedName("group_id")
        var id: String,
        @SerializedName("title")
        var title: String,
        @SerializedName("intro")
        var intro: String,
        @SerializedName("logo_url")
        var logoUrl: String,
        @SerializedName("member_num")
        var memberNum: Int,
        @SerializedName("status")
        var status: Int,
        /**
         * 加入圈子：1.无需审核、0.需要审核
         */
        @SerializedName("no_audit")
        val noAudit: Int,
        /**
         * 允许申请：1.允许申请、0.不允许申请
         */
        @SerializedName("allow_apply")
        val allowApply: Int,
        @SerializedName("theme_first_title")
        var firstTitle: String,
        @SerializedName("theme_second_title")
        var secondTitle: String,
        @SerializedName("member_position")
        var memberPosition: String,
        @SerializedName("is_member")
        var isMember: Int,
        /** 圈成员信息 */
        @SerializedName("member_info")
        var memberInfo: MemberInfo
): Parcelable {

        /**
         * The defaults are empty strings, member count 0, and status, noAudit, allowApply and
         * isMember all set to 1. The position "普通社员" is set both here and in the nested
         * MemberInfo.
         */
        constructor() : this("", "", "", "", 0, 1, 1,
                1, "", "",
                "普通社员", 1, MemberInfo("普通社员", null, 0))

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                        writeString(id)
                        writeString(title)
                        writeString(intro)
                        writeString(logoUrl)
                        writeInt(memberNum)
                        writeInt(status)
                        writeInt(noAudit)
                        writeInt(allowApply)
                        writeString(firstTitle)
                        writeString(secondTitle)
                        writeString(memberPosition)
                        writeInt(isMember)
                        // MemberInfo's fields are written directly after isMember, with flags
                        // passed as 0 rather than the incoming flags.
                        memberInfo.writeToParcel(parcel, 0)
                }
        }

        /**
         * A return of 0 declares that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<GroupMainData> {
                override fun createFromParcel(parcel: Parcel): GroupMainData {
                        // Any null string read back becomes an empty string. The argument order
                        // must mirror writeToParcel: swapping the reads of memberNum and status,
                        // for example, would silently exchange their values.
                        return GroupMainData(
                                        parcel.readString() ?: "",
                                        parcel.readString() ?: "",
                                        parcel.readString() ?: "",
                                        parcel.readString() ?: "",
                                        parcel.readInt(),
                                        parcel.readInt(),
                                        parcel.readInt(),
                                        parcel.readInt(),
                                        parcel.readString() ?: "",
                                        parcel.readString() ?: "",
                                        parcel.readString() ?: "",
                                        parcel.readInt(),
                                        MemberInfo.CREATOR.createFromParcel(parcel)
                        )

                }

                /**
                 * The returned array has the requested size and contains only nulls.
                 */
                override fun newArray(size: Int): Array<GroupMainData?> {
                        return arrayOfNulls(size)
                }
        }
}
