/*
 * Wraps an optional Info as a Parcelable whose parcel layout is exactly the same as Info's, so
 * reading it back just delegates to Info.CREATOR.
 */
package com.evneren.gugu.applog.core

import android.os.Parcel
import android.os.Parcelable

data class AppLogInfo(val info: Info?) : Parcelable {

  companion object {
    @JvmField val CREATOR = AppLogInfoCreator()
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * This needs a non-null info; a null one throws NullPointerException.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = info!!.writeToParcel(parcel, 0)

  class AppLogInfoCreator : Parcelable.Creator<AppLogInfo> {

    override fun createFromParcel(parcel: Parcel): AppLogInfo {
      return AppLogInfo(Info.CREATOR.createFromParcel(parcel))
    }

    override fun newArray(size: Int): Array<AppLogInfo?> = arrayOfNulls(size)
  }
}
