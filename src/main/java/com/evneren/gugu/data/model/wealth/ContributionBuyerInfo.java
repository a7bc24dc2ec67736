/*
 * Gson data holder for a buyer's id, nickname, avatar and identity, plus a resource type and
 * amount, each read from the JSON key in its annotation.
 */
package com.evneren.gugu.data.model.wealth;

import com.google.gson.annotations.SerializedName;

public class ContributionBuyerInfo {
    @SerializedName("buyer_id")
    public String userId;
    @SerializedName("buyer_nickname")
    public String nickname;
    @SerializedName("buyer_avatar")
    public String avatar;
    @SerializedName("identity_level")
    public int identityLevel;
    @SerializedName("identity_desc")
    public String identityDesc;

    @SerializedName("resource_type")
    public int resourseType;
    /**
     * resource_value is a String here, while ChapterContributionFeeInfo reads the same key as an
     * int.
     */
    @SerializedName("resource_value")
    public String resourseCount;
}
