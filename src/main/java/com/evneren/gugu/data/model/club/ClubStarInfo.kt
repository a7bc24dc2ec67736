/*
 * Gson model of a club star's profile display fields.
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable with no default, so a key missing from the JSON leaves that field null.
 */
data class ClubStarInfo(
    @SerializedName("identity_level") var identityLevel: Int?,
    @SerializedName("head_frame") var headFrame: String?,
    @SerializedName("nickname") var nickname: String?,
    @SerializedName("avatar") var avatar: String?,
    @SerializedName("star_desc") var starDesc: String?
)
