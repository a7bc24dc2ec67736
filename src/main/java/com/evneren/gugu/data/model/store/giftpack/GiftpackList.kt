/*
 * Pairs the user's asset data with a list of gift packs, as Gson maps them from JSON. The pair is
 * Parcelable. The asset travels as a Serializable. The list is written as a presence flag, then a
 * count, then each Giftpack in its own parcel layout.
 */
package com.evneren.gugu.data.model.store.giftpack

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.user.UserAsset

data class GiftpackList(
    @SerializedName("asset")
  val asset: UserAsset? = null,
  @SerializedName("list")
  val list: List<Giftpack>? = null
): Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GiftpackList> = object : Parcelable.Creator<GiftpackList> {
            // The list is read back as a presence flag, then a count, then that many Giftpacks
            // through Giftpack.CREATOR. A 0 flag restores null rather than an empty list.
            override fun createFromParcel(source: Parcel): GiftpackList = GiftpackList(
                source.readSerializable() as UserAsset?,
                if (source.readInt() != 0) source.readInt().let { count -> ArrayList<Giftpack>(count).apply { for (i in 0 until count) { add(Giftpack.CREATOR.createFromParcel(source)) } } } else null
            )
            override fun newArray(size: Int): Array<GiftpackList?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeSerializable(this@GiftpackList.asset)
        if (this@GiftpackList.list != null) {
            writeInt(1)
            writeInt(this@GiftpackList.list.size)
            // Each pack writes its fields inline in this parcel, so the list reader must use
            // Giftpack.CREATOR to consume them in order.
            this@GiftpackList.list.forEach { it.writeToParcel(this, 0) }
        } else {
            writeInt(0)
        }
    }
}
