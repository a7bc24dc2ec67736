/*
 * Response for a dress-up page: the user's asset data plus a nested block. That block holds the
 * currently worn avatar frame, the dress type shown, the list of PersonalityDress items, and VIP
 * and club fields, all filled by Gson.
 */
package com.evneren.gugu.data.model.user.dress;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.UserAsset;

import java.util.List;

public class PersonalityDressList {
    @SerializedName("user_resource")
    public UserAsset userAsset;

    @SerializedName("dress_info")
    public PersonalityDressInfo dressInfo;

    public static final class PersonalityDressInfo {
        @SerializedName("head_frame")
        public String avatarFrameImageUrl;
        /**
         * 头像框ID
         */
        @SerializedName("obj_id")
        public String avatarFrameId;

        @SerializedName("dress_type")
        public int dressType;

        /**
         * Stays null if the JSON has no list key.
         */
        @SerializedName("list")
        public List<PersonalityDress> list;

        @SerializedName("vip_type")
        public int vipType;

        @SerializedName("is_vip")
        public int isVip;

        @SerializedName("club_id")
        public String clubId;
    }
}
