/*
 * Three kinds of clip image, each able to write itself into a Parcel and be rebuilt from one. Each
 * kind works out its File again on every access: a color maps to a JPEG in the temp folder named
 * after its value, an AI picture maps to its URL under the AI server folder, and a resource maps
 * to its file name under the resources folder. Equality and hashing look only at identifying
 * fields. Because of that, an object rebuilt from a parcel still matches the original in sets and
 * maps.
 */
package com.evneren.gugu.modules.short_video.editor.clip.select

import android.os.Parcel
import android.os.Parcelable
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.short_video.editor.AiPicture
import com.evneren.gugu.data.preference.FileUtils as FileUtil
import com.evneren.lib.base.codec.Base64Utils
import java.io.File

sealed class ClipImageData : Parcelable {
    abstract val file: File

    class ColorImageData(val color: Int) : ClipImageData() {
        /**
         * The name is the Base64 of the color's decimal string, so the same color always gives the
         * same path.
         */
        override val file: File
            get() = FileUtil.getFile(
                    FileUtil.getTempDir(),
                    "${Base64Utils.encode(color.toString().toByteArray())}.jpg")

        override fun describeContents(): Int = 0

        override fun toString(): String = "ColorImageData(color=$color)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(color)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The classes must match exactly, so a null or any other kind of clip image is never
            // equal.
            if (javaClass != other?.javaClass) return false

            val c = other as ColorImageData
            return c.color == color
        }

        override fun hashCode(): Int {
            // The color value is used directly as the hash, which stays consistent with equals
            // comparing only the color.
            return color
        }

        /**
         * Android looks up a parcel creator through the static CREATOR field, so this companion
         * must keep that name.
         */
        companion object CREATOR : Parcelable.Creator<ColorImageData> {
            /**
             * Reads back the single int that writeToParcel wrote, so both sides must stay in the
             * same order.
             */
            override fun createFromParcel(parcel: Parcel): ColorImageData = ColorImageData(parcel.readInt())

            override fun newArray(size: Int): Array<ColorImageData?> = arrayOfNulls(size)
        }
    }

    class AiSceneImageData(val data: AiPicture) : ClipImageData() {
        override val file: File
            get() = FileUtil.getFile(FileUtil.getAiServerDir(), data.pictureUrl)

        override fun describeContents(): Int = 0

        override fun toString(): String = "AiSceneImageData(data=$data)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(data, flags)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            val c = other as AiSceneImageData
            // Only the picture id is compared, so two pictures with the same id are equal even if
            // their other fields differ.
            return c.data.id == data.id
        }

        override fun hashCode(): Int {
           return data.id.hashCode()
        }

        companion object CREATOR : Parcelable.Creator<AiSceneImageData> {
            override fun createFromParcel(parcel: Parcel): AiSceneImageData =
                    AiSceneImageData(parcel.readParcelable(AiSceneImageData::class.java.classLoader))

            override fun newArray(size: Int): Array<AiSceneImageData?> = arrayOfNulls(size)

        }
    }

    class SceneImageData(val data: ResourceInfoAtom) : ClipImageData() {
        fun getFileName(): String = data.fileName

        fun getImageFileUrl(): String = data.fileName

        override val file: File
            get() = FileUtil.getFile(FileUtil.getResourcesDir(), getFileName())

        override fun describeContents(): Int = 0

        override fun toString(): String = "SceneImageData(data=$data)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The resource is written as a Serializable, so the cast when reading it back depends
            // on ResourceInfoAtom staying Serializable.
            dest.writeSerializable(data)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            val c = other as SceneImageData
            // All four ids must match, and hashCode below combines the same four fields.
            return c.data.id == data.id && c.data.categoryId == data.categoryId &&
                    c.data.packageId == data.packageId && c.data.resId == data.resId
        }

        override fun hashCode(): Int {
            // A null id counts as 0. For example, an id that hashes to 1 with the other three null
            // gives ((1*31)*31)*31 = 29791.
            var result = data.id?.hashCode() ?: 0
            result = 31 * result + (data.categoryId?.hashCode() ?: 0)
            result = 31 * result + (data.packageId?.hashCode() ?: 0)
            result = 31 * result + (data.resId?.hashCode() ?: 0)
            return result
        }

        companion object CREATOR : Parcelable.Creator<SceneImageData> {
            override fun createFromParcel(parcel: Parcel): SceneImageData =
                    SceneImageData(parcel.readSerializable() as ResourceInfoAtom)

            override fun newArray(size: Int): Array<SceneImageData?> = arrayOfNulls(size)
        }
    }
}
