/*
 * Holds one comment on a club discussion as read by Gson. Annotated fields take snake_case JSON
 * keys, while isContentOpen, lineCount and topYellowFlag carry no annotation, so Gson matches them
 * by their own names.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.subscribed.ImgObj

/**
 * All properties are var, so a parsed comment can be changed in place; equals and hashCode use
 * every constructor property, the three unannotated ones included.
 */
data class ClubDiscussComment(
    @SerializedName("user_id")
    var userId: String?,
    @SerializedName("comment_id")
    var commentId: String?,
    @SerializedName("nickname")
    var nickname: String?,
    @SerializedName("avatar")
    var avatar: String?,
    @SerializedName("head_frame")
    var headFrame: String?,
    @SerializedName("identity_level")
    var identityLevel: Int?,
    @SerializedName("position")
    var position: String?,
    @SerializedName("position_type")
    var positionType: Int = 0,
    @SerializedName("message")
    var message: String?,
    @SerializedName("like_num")
    var likeNum: Int?,
    @SerializedName("has_like")
    var hasLike: Int?,
    @SerializedName("img_obj_list")
    var imgObj: List<ImgObj>?,
    var isContentOpen: Boolean = false,
    var lineCount: Int = -1,
    var topYellowFlag: Boolean = false
) {
    /**
     * Values for positionType; its constructor default of 0 equals POSITION_TYPE_OUTSIDE.
     */
    companion object {
        const val POSITION_TYPE_OUTSIDE = 0 // 圈外
        const val POSITION_TYPE_HEADER = 1 // 会长
        const val POSITION_TYPE_MANAGER = 2 // 管理
        const val POSITION_TYPE_MEMBER = 3 // 成员
    }
}
