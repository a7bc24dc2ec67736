/*
 * Holds integer flags, read by Gson from snake_case keys, about a user's phone binding and
 * real-name status, along with a club's join, audit and @-mention rules.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent keys keep their defaults; note that is_full and is_at
 * default to 1 and at_time to 2, while the other flags default to 0.
 */
data class CheckPublishDiscussAuthority(
    @SerializedName("hasbind")
    val hasBindPhone: Int = 0, //是否绑定了手机号，1已绑定，0未绑定
    @SerializedName("has_real_auth")
    val isRealNameAuth: Int = 0, //是否实名认证，1已实名，0未实名
    @SerializedName("is_extern")
    val isAllowOutsideJoin: Int = 0, //是否允许外面的人加入部落，0不允许，1允许
    @SerializedName("is_full")
    val isClubFull: Int = 1, //部落是否满员
    @SerializedName("is_apply")
    val isAllowApplyClub: Int = 0, //是否允许申请，0不允许，1允许
    @SerializedName("club_id")
    val joinClubId: String? = "", //加入的部落id
    @SerializedName("is_at")
    val isUseAtFriendLimit: Int = 1, //1使用艾特的限制，0否
    @SerializedName("is_free")
    val isNotAuditJoin: Int = 0, //是否免审核
    @SerializedName("at_time")
    val maxAtCount: Int = 2
)
