/*
 * Holds the AI avatar configuration that Gson maps from JSON: a request timeout, text and image
 * settings for several pages, and a list of selectable styles. Each type is Parcelable so the
 * whole tree can be passed between Android components. Writing and reading follow one fixed field
 * order. Every nullable nested object, the style list and the enum are preceded by an int flag: 1
 * means present, 0 means null. getDefaultStyle reads the parsed style list to find the style
 * flagged as the default.
 */
package com.evneren.gugu.data.model.ai_avatar

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.evneren.lib.base.Size
import java.io.File

data class AiInfo(
    @SerializedName("api_request_time")
    var aiRequestTimeout: Int = 20,
    @SerializedName("edit_avatar_page")
    var editAvatarPageInfo: EditAvatarPageInfo?,
    @SerializedName("pic_list_page")
    var imageListPageInfo: ImageListPageInfo?,
    @SerializedName("cache_status_toast")
    var requestDialogInfo: RequestDialogInfo?,
    @SerializedName("pic_deal_page")
    var aiManagerPageInfo: AiManagerPageInfo?,
    @SerializedName("__from_type")
    var fromType: CreateFromType? = null
) : Parcelable {

    //默认风格
    fun getDefaultStyle(): AiManagerPageInfo.AiManageStyle? {
        // Returns the first style whose isSelected equals 1, so for flags 0, 1, 1 the second style
        // is chosen. Returns null when the page info is null, the list is null, or no style has
        // the flag set.
        return aiManagerPageInfo?.styleList?.find {
            it.isSelected == 1
        }
    }

    override fun describeContents(): Int = 0
    /**
     * The write order must match the argument order in createFromParcel exactly. Each nested
     * object is written inline right after its 1 flag, using its own writeToParcel rather than
     * writeParcelable, so no class name is stored.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(aiRequestTimeout)
        editAvatarPageInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        imageListPageInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        requestDialogInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        aiManagerPageInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        // The enum is stored by its constant name. On reading, valueOf throws
        // IllegalArgumentException if the name no longer matches a CreateFromType constant.
        fromType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<AiInfo> {
        /**
         * Kotlin evaluates these arguments left to right, so each flag is read just before the
         * object it guards. Moving one line out of step with writeToParcel would misread every
         * later value.
         */
        override fun createFromParcel(parcel: Parcel): AiInfo = AiInfo(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else EditAvatarPageInfo.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ImageListPageInfo.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else RequestDialogInfo.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else AiManagerPageInfo.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else CreateFromType.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int): Array<AiInfo?> = arrayOfNulls(size)
    }

    data class EditAvatarPageInfo(
        @SerializedName("normal_title")
        var normalTitle: String?,
        @SerializedName("normal_img")
        var nomalImage: String?,
        @SerializedName("ai_title")
        var aiTitle: String?,
        @SerializedName("ai_img")
        var aiImage: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The creator reads the four strings back in this same order. A null string is written
            // as null and read back as null, so absent JSON values survive the round trip.
            parcel.writeString(normalTitle)
            parcel.writeString(nomalImage)
            parcel.writeString(aiTitle)
            parcel.writeString(aiImage)
        }

        companion object CREATOR : Parcelable.Creator<EditAvatarPageInfo> {
            override fun createFromParcel(parcel: Parcel): EditAvatarPageInfo =
                EditAvatarPageInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )

            override fun newArray(size: Int): Array<EditAvatarPageInfo?> = arrayOfNulls(size)
        }
    }

    data class ImageListPageInfo(
        @SerializedName("face_img")
        var faceImage: String?,
        @SerializedName("half_img")
        var halfImage: String?,
        @SerializedName("face_img_tips")
        var faceTips: String?,
        @SerializedName("half_img_tips")
        var halfTips: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(faceImage)
            parcel.writeString(halfImage)
            parcel.writeString(faceTips)
            parcel.writeString(halfTips)
        }

        companion object CREATOR : Parcelable.Creator<ImageListPageInfo> {
            override fun createFromParcel(parcel: Parcel): ImageListPageInfo =
                ImageListPageInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<ImageListPageInfo?> = arrayOfNulls(size)
        }
    }

    data class RequestDialogInfo(
        @SerializedName("toast_title")
        var title: String?,
        @SerializedName("wait_title")
        var waitMessage: String?,
        @SerializedName("wait_img")
        var waitImage: String?,
        @SerializedName("wait_tips")
        var waitTips: List<String>?
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(waitMessage)
            parcel.writeString(waitImage)
            // A null tip list is read back as null by createStringArrayList. A non-null list is
            // read back as an ArrayList.
            parcel.writeStringList(waitTips)
        }

        companion object CREATOR : Parcelable.Creator<RequestDialogInfo> {
            override fun createFromParcel(parcel: Parcel): RequestDialogInfo =
                RequestDialogInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                )

            override fun newArray(size: Int): Array<RequestDialogInfo?> = arrayOfNulls(size)
        }
    }

    data class AiManagerPageInfo(
        @SerializedName("title")
        var title: String?,
        @SerializedName("style_list")
        var styleList: List<AiManageStyle>?
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            // The list is written as a presence flag, then the item count, then each item inline.
            // An empty list writes 1 and 0 and reads back as an empty list, which stays distinct
            // from a null list.
            styleList?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, 0)
                }
            } ?: parcel.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<AiManagerPageInfo> {
            override fun createFromParcel(parcel: Parcel): AiManagerPageInfo =
                AiManagerPageInfo(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null
                    else parcel.readInt().let { count ->
                        ArrayList<AiManageStyle>(count).apply {
                            // Reads exactly as many styles as the stored count, for example three
                            // createFromParcel calls for a count of 3. This keeps the parcel
                            // position aligned for anything read after this object.
                            var remaining = count
                            while (remaining != 0) {
                                add(AiManageStyle.createFromParcel(parcel))
                                remaining--
                            }
                        }
                    }
                )

            override fun newArray(size: Int): Array<AiManagerPageInfo?> = arrayOfNulls(size)
        }

        data class AiManageStyle(
            @SerializedName("method")
            var method: String?,
            @SerializedName("style_name")
            var styleName: String?,
            @SerializedName("model_index")
            var index: Int,
            @SerializedName("img")
            var imageUrl: String?,
            @SerializedName("is_default")
            var isSelected: Int,
            @SerializedName("model_name")
            var modelName: String?
        ) : Parcelable {

            /**
             * These four properties are declared in the class body, not the constructor. They are
             * therefore left out of the data class equals, hashCode, toString and copy.
             * writeToParcel does not write them either, so they are null after a parcel round
             * trip.
             */
            var file: File? = null
            var imageSize: Size? = null

            var taskId: String? = null
            var qiniuPath: String? = null

            override fun describeContents(): Int = 0
            /**
             * Only the six constructor values are written, in the order the creator reads them
             * back.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(method)
                parcel.writeString(styleName)
                parcel.writeInt(index)
                parcel.writeString(imageUrl)
                parcel.writeInt(isSelected)
                parcel.writeString(modelName)
            }

            /**
             * Joins the four values with underscores. A null method or styleName becomes the text
             * "null", while a null modelName becomes an empty string. For example, method "a",
             * index 2, styleName "x" and a null modelName give "a_2_x_".
             */
            fun getId(): String = "$method" + "_" + index + "_" + styleName + "_" + modelName.orEmpty()

            companion object CREATOR : Parcelable.Creator<AiManageStyle> {
                override fun createFromParcel(parcel: Parcel): AiManageStyle =
                    AiManageStyle(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                    )

                override fun newArray(size: Int): Array<AiManageStyle?> = arrayOfNulls(size)
            }
        }
    }
}
