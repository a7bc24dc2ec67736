/*
 * Describes a member's role, an optional permission set and a settings-visibility value, parsed by
 * Gson and passed as a Parcelable that nests a Power.
 */
package com.evneren.gugu.data.model.group

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 描述:社团成员信息
 **/
class MemberInfo(
    /**
     *用户身份
     */
    @SerializedName("position")
    val position: String,

    /**
     *用户权限列表
     */
    @SerializedName("power")
    val power: Power?,

    /**
     * 是否显示设置
     */
    @SerializedName("is_show_setting")
    var isShowSetting: Int
) : Parcelable {

    override fun toString(): String {
        return "MemberInfo(position='$position', power=$power, isShowSetting=$isShowSetting)"
    }

    /**
     * The order is position, a presence int, Power's own fields when that int is nonzero, then
     * isShowSetting; a null position string becomes "" because the property is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        if (parcel.readInt() != 0) Power.createFromParcel(parcel) else null,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(position)
        // With power null the parcel holds only position, 0 and isShowSetting, so the reader skips
        // Power entirely.
        if (power != null) {
            parcel.writeInt(1)
            power.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(isShowSetting)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberInfo> {
        override fun createFromParcel(parcel: Parcel): MemberInfo {
            return MemberInfo(parcel)
        }

        override fun newArray(size: Int): Array<MemberInfo?> {
            return arrayOfNulls(size)
        }
    }
}
