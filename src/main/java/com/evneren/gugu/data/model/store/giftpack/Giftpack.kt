/*
 * Describes a purchasable gift pack entry, mapped from JSON by Gson. It can also be passed between
 * Android components as a Parcelable. writeToParcel and CREATOR must keep the same field order and
 * the same null encoding. hasShow is not written to the parcel.
 */
package com.evneren.gugu.data.model.store.giftpack

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.menu.CurrencyType

data class Giftpack(
    @SerializedName("_id")
    var _id: String? = "",
    @SerializedName("_index")
    var _index: Int = 0,
  @SerializedName("has_buy")
  val hasBuy: Int,
  @SerializedName("has_new")
  val hasNew: Int,
  @SerializedName("price")
  val price: Double,
  @SerializedName("price_type")
  val priceType: CurrencyType?,
  @SerializedName("giftpack_id", alternate = ["prop_giftpack_id"])
  val giftpackId: String?,
  @SerializedName("giftpack_type")

    val giftpackType: Int = TYPE_GIFTPACK,
  @SerializedName("title")
  val title: String?,
  @SerializedName("title_image")
  val titleImageUrl: String?
): Parcelable {

    companion object {
        const val TYPE_GIFTPACK = 1
        const val TYPE_PACKAGE = 2
        /**
         * createFromParcel reads values in exactly the order writeToParcel writes them. A
         * priceType flag of 1 is followed by the enum name, which valueOf turns back into the
         * constant.
         */
        @JvmField val CREATOR: Parcelable.Creator<Giftpack> = object : Parcelable.Creator<Giftpack> {
            override fun createFromParcel(source: Parcel): Giftpack = Giftpack(
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readDouble(),
                if (source.readInt() != 0) CurrencyType.valueOf(source.readString()!!) else null,
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<Giftpack?> = arrayOfNulls(size)
        }
    }

    /**
     * hasShow is never written to the parcel, so every unparcelled copy starts with it false.
     */
    @JvmField
    var hasShow: Boolean = false
    /**
     * Any giftpackType other than 1 or 2 yields an empty label.
     */
    fun getTypeName() = when (giftpackType) {
        TYPE_GIFTPACK -> "大礼包"
        TYPE_PACKAGE -> "大包"
        else -> ""
    }

    override fun describeContents(): Int = 0
    /**
     * Adding, removing or reordering a write here breaks reading unless createFromParcel changes
     * the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(this@Giftpack._id)
        writeInt(this@Giftpack._index)
        writeInt(this@Giftpack.hasBuy)
        writeInt(this@Giftpack.hasNew)
        writeDouble(this@Giftpack.price)
        // A null priceType is written as a single 0 flag with no name after it.
        if (this@Giftpack.priceType != null) {
            writeInt(1)
            writeString(this@Giftpack.priceType.name)
        } else {
            writeInt(0)
        }
        writeString(this@Giftpack.giftpackId)
        writeInt(this@Giftpack.giftpackType)
        writeString(this@Giftpack.title)
        writeString(this@Giftpack.titleImageUrl)
    }
}
