/*
 * Describes one app-log entry, using Gson field names for deserialization, and makes it Parcelable
 * so it can be passed between components.
 */
package com.evneren.gugu.applog.core

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName(value = "act_id") val actId: Int,
    @SerializedName(value = "effect_time") val effectTime: String?,
    val status: Int,
    @SerializedName(value = "sync_flag") val syncFlag: Int = 0,
    @SerializedName(value = "log_date") val logDate: String = ""
) : Parcelable {

  companion object {
    @JvmField val CREATOR = InfoCreator()
  }

  override fun describeContents(): Int = 0

  /**
   * The write order must match InfoCreator's reads (actId, effectTime, status, syncFlag, logDate);
   * changing the order on one side shifts every later field.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(actId)
    parcel.writeString(effectTime)
    parcel.writeInt(status)
    parcel.writeInt(syncFlag)
    parcel.writeString(logDate)
  }

  class InfoCreator : Parcelable.Creator<Info> {

    override fun createFromParcel(parcel: Parcel): Info =
        Info(parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString() ?: "")

    override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
  }
}
