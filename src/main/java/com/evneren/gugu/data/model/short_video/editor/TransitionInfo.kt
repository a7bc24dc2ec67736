/*
 * Describes a transition parsed from JSON, with three factories. empty() marks a placeholder
 * through _isEmpty, nullTransition() returns all defaults with mode 0, and createNew() sets mode 1
 * and fills type, uuid, id and url.
 */
package com.evneren.gugu.data.model.short_video.editor

import com.google.gson.annotations.SerializedName

data class TransitionInfo(

    @SerializedName("mode")
    var mode: Int = 0,

    @SerializedName("type")
    var type: String = "",

    @SerializedName("transition_id")
    var transitionId: String = "",

    @SerializedName("uuid")
    var uuid: String = "",

    @SerializedName("transition_url")
    var url: String = "",

    @SerializedName("_isEmpty")
    var _isEmpty: Boolean = false

) {

    companion object {
        /** 空对象 */
        fun empty(): TransitionInfo {
            val info = TransitionInfo()
            // This flag is the only thing that tells empty() apart from nullTransition(), since
            // both otherwise hold only defaults.
            info._isEmpty = true
            return info
        }

    fun nullTransition(): TransitionInfo {
            return TransitionInfo()
        }

        fun createNew(type: String, uuid: String, transitionId: String, url: String) = TransitionInfo().apply {
            mode = 1
            this.type = type
            this.uuid = uuid
            this.transitionId = transitionId  // 转场id
            this.url = url                 // url地址
        }
    }
}
