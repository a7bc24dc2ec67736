/*
 * Carries a works payload mapped from JSON keys by Gson. It holds four nullable group or video
 * lists and a character list, each list followed by its own run of counter and flag ints, then two
 * string ids. The parcel form is hand-written: writeToParcel emits every field in one fixed order,
 * and CREATOR reads them back in the same order straight into the constructor's positional
 * arguments. Each nullable list is encoded as a presence int (0 for null, 1 for present), then its
 * size, then each element's own parcel data.
 */
package com.evneren.gugu.data.model.pencil

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.short_video.ShortVideoItemVal
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. JSON
 * without a key leaves that property at its default: null for lists and zero for ints.
 */
@kotlinx.serialization.Serializable
data class WorksSpdiyData(
        @SerializedName("comic_group_list") var comicList: List<WorksGroupData>? = null,
        @SerializedName("comic_group_total") var comicGroupTotal: Int = 0,
        @SerializedName("comic_window") var comicWindowButtonVisible: Int = 0,
        @SerializedName("window_type") var comicWindowButtonType: Int = 0,
        @SerializedName("comic_button") var comicAddSingleButton: Int = 0,
        @SerializedName("comic_group_button") var comicAddGroupButton: Int = 0,
        @SerializedName("comic_manage_button") var comicManageButton: Int = 0,
        @SerializedName("short_video_list") var videoList: List<ShortVideoItemVal>? = null,
        @SerializedName("short_video_total") var videoGroupTotal: Int = 0,
        @SerializedName("short_video_is_show") var videoShow: Int = 0,
        @SerializedName("short_video_status") var videoStatus: Int = 0,
        @SerializedName("short_video_manage_button") var videoManageShow: Int = 0,
        @SerializedName("game_group_list") var movieList: List<WorksGroupData>? = null,
        @SerializedName("game_group_total") var movieGroupTotal: Int = 0,
        @SerializedName("game_status") var movieStatus: Int = 0,
        @SerializedName("game_manage_button") var movieManageButton: Int = 0,
        @SerializedName("drama_group_list") var dramaList: List<WorksGroupData>? = null,
        @SerializedName("drama_group_total") var dramaGroupTotal: Int = 0,
        @SerializedName("drama_single_total") var dramaSingleTotal: Int = 0,
        @SerializedName("drama_status") var dramaStatus: Int = 0,
        @SerializedName("drama_manage_button") var dramaManageButton: Int = 0,
        @SerializedName("character_list") var characterList: List<CharacterData>? = null,
        @SerializedName("position_sort") var positionSort: Int = 0,
        @SerializedName("guide_status") var guideStatus: Int = 0,
        @SerializedName("scene_id") var sceneId: String? = "",
        @SerializedName("act_id") var actId: String? = ""
) : Parcelable, Serializable {
    companion object {
        /**
         * The window-type and button-type constants share the value 2 for different meanings, so a
         * value must be compared with the constant set that belongs to the field holding it.
         */
        const val WINDOW_BUTTON_TYPE_ADD_FRESH_COMIC = 1
        const val BUTTON_TYPE_ADD_FRESH_COMIC = 2
        const val WINDOW_BUTTON_TYPE_ADD_SIMPLE_COMIC_EDITOR = 2
        const val BUTTON_TYPE_ADD_SIMPLE_COMIC_EDITOR = 3

        @JvmField
        val CREATOR: Parcelable.Creator<WorksSpdiyData> = object : Parcelable.Creator<WorksSpdiyData> {
            // Each argument's read order must match the write order field for field. For example,
            // a comic list of two groups arrives as 1, 2, then two WorksGroupData records, and
            // only after that the six comic ints.
            override fun createFromParcel(source: Parcel): WorksSpdiyData {
                return WorksSpdiyData(
                        if (source.readInt() == 0) null else ArrayList<WorksGroupData>().apply {
                            var n = source.readInt()
                            // `n-- > 0` runs exactly n times, so a size of 0 gives an empty list
                            // rather than null. This keeps empty and absent lists distinct after a
                            // round trip.
                            while (n-- > 0) {
                                // Elements are written without a class marker, so each one is
                                // rebuilt through the element type's own CREATOR.
                                add(WorksGroupData.CREATOR.createFromParcel(source))
                            }
                        },
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        if (source.readInt() == 0) null else ArrayList<ShortVideoItemVal>().apply {
                            var n = source.readInt()
                            while (n-- > 0) {
                                add(ShortVideoItemVal.CREATOR.createFromParcel(source))
                            }
                        },
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        if (source.readInt() == 0) null else ArrayList<WorksGroupData>().apply {
                            var n = source.readInt()
                            while (n-- > 0) {
                                add(WorksGroupData.CREATOR.createFromParcel(source))
                            }
                        },
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        if (source.readInt() == 0) null else ArrayList<WorksGroupData>().apply {
                            var n = source.readInt()
                            while (n-- > 0) {
                                add(WorksGroupData.CREATOR.createFromParcel(source))
                            }
                        },
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        if (source.readInt() == 0) null else ArrayList<CharacterData>().apply {
                            var n = source.readInt()
                            while (n-- > 0) { add(CharacterData.CREATOR.createFromParcel(source)) }
                        },
                        source.readInt(),
                        source.readInt(),
                        source.readString(),
                        source.readString()
                )
            }

            // Returns a null-filled array of the requested size, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<WorksSpdiyData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    // Any field added, removed or reordered here must change createFromParcel identically.
    // Otherwise every later read shifts and lands in the wrong property.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            if (comicList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size written must equal the number of element records that follow, because
                // the reader loops on that count alone.
                writeInt(comicList!!.size)
                comicList!!.forEach {
                    // Elements are written with flags 0 through their own writeToParcel, matching
                    // the element CREATOR used when reading.
                    it.writeToParcel(dest,0)
                }
            }
            writeInt(comicGroupTotal)
            writeInt(comicWindowButtonVisible)
            writeInt(comicWindowButtonType)
            writeInt(comicAddSingleButton)
            writeInt(comicAddGroupButton)
            writeInt(comicManageButton)
            // The short-video list uses the same flag, size and elements encoding as the comic
            // list.
            if(videoList == null){
                writeInt(0)
            }else{
                writeInt(1)
                writeInt(videoList!!.size)
                videoList!!.forEach {
                    it.writeToParcel(dest,0)
                }
            }
            writeInt(videoGroupTotal)
            writeInt(videoShow)
            writeInt(videoStatus)
            writeInt(videoManageShow)
            if (movieList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(movieList!!.size)
                movieList!!.forEach {
                    it.writeToParcel(dest,0)
                }
            }
            writeInt(movieGroupTotal)
            writeInt(movieStatus)
            writeInt(movieManageButton)
            if (dramaList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(dramaList!!.size)
                dramaList!!.forEach { it.writeToParcel(dest,0) }
            }
            writeInt(dramaGroupTotal)
            writeInt(dramaSingleTotal)
            writeInt(dramaStatus)
            writeInt(dramaManageButton)

            // The character list comes last among the lists, followed by two ints and the two
            // strings.
            if (characterList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(characterList!!.size)
                characterList!!.forEach { it.writeToParcel(dest, 0) }
            }

            writeInt(positionSort)
            writeInt(guideStatus)
            // writeString accepts null, so a null sceneId or actId round-trips as null.
            writeString(sceneId)
            writeString(actId)

        }
    }
}
