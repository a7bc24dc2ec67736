/*
 * Gson target for one cooperation listing: its type code, id, the work, its author, the current
 * user's application status and the update rate.
 */
package com.evneren.gugu.data.model.cooperation;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.User;

public class Cooperation {

    /**
     * Values for type: 1 is a comic and 2 a script; ArtInfo uses 3 and 13 for its own type field.
     */
    public static final int TYPE_COMIC = 1;
    public static final int TYPE_DRAMA = 2;

    //合作类型
    @SerializedName("cooperation_type")
    public int type;
    //合作id
    @SerializedName("cooperation_id")
    public String id;
    //作品信息
    @SerializedName("obj_info")
    public ArtInfo content;
    //用户信息
    @SerializedName("author_info")
    public User userInfo;
    //申请状态
    @SerializedName("apply_status_obj")
    public ApplyStatus status;
    //更新频率
    @SerializedName("update_rate_obj")
    public UpdateRate updateRate;

    /**
     * This nested class shadows the package's top-level ApplyStatus inside Cooperation, so the
     * status field uses this version, with its constants and isNull.
     */
    public static class ApplyStatus {
        //状态：1 申请 2 未申请
        public static final int STATUS_APPLY = 1;
        public static final int STATUS_NO_APPLY = 2;
        //申请状态
        @SerializedName("apply_status")
        public int status;
        //申请id
        @SerializedName("apply_id")
        public String applyId;

        /**
         * True when status is 0 and applyId is null, which is how Gson leaves them if the object
         * has neither key; 0 matches neither status constant.
         */
        public boolean isNull() {
            return status == 0 && applyId == null;
        }
    }
}
