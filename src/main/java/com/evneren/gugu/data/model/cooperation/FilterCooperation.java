/*
 * Gson target for one entry in a filtered cooperation list, carrying the listing id, description,
 * application status, owner and work.
 */
package com.evneren.gugu.data.model.cooperation;

import com.google.gson.annotations.SerializedName;

/**
 * 筛选合作作品model
 */

public class FilterCooperation {

    @SerializedName("cooperation_id")
    public String id;
    @SerializedName("desc")
    public String describe;
    /**
     * This is the package's top-level ApplyStatus, not Cooperation's nested one, so it has no
     * status constants or isNull.
     */
    @SerializedName("apply_status_obj")
    public ApplyStatus applyStatus;
    @SerializedName("user_info")
    public UserInfo userInfo;
    @SerializedName("obj_info")
    public WorkInfo workInfo;


    /**
     * Each nested object is printed through its own toString: UserInfo and WorkInfo give readable
     * text, but ApplyStatus prints in Object's default form.
     */
    @Override
    public String toString() {
        return "FilterCooperation{" +
                "id='" + id + '\'' +
                ", describe='" + describe + '\'' +
                ", applyStatus=" + applyStatus +
                ", userInfo=" + userInfo +
                ", workInfo=" + workInfo +
                '}';
    }
}
