/*
 * Gson model holding a User under "user" and club discussion entries under "discuss".
 */
package com.evneren.gugu.data.model.club

import com.google.gson.annotations.SerializedName
import com.evneren.gugu.data.model.user.User
import java.util.ArrayList

/**
 * The empty-list default applies only to Kotlin construction, so callers should still handle null.
 */
data class ClubDiscussItemData(
    @SerializedName("user") var selfInfo: User?,
    @SerializedName("discuss") var discussList: List<ClubDiscussInfo>?=ArrayList())
