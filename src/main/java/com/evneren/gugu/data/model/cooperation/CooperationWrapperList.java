/*
 * Gson target that bundles two lists from one response, recruit posts and cooperation listings; if
 * a key is missing, its list stays null.
 */
package com.evneren.gugu.data.model.cooperation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CooperationWrapperList {
    @SerializedName("recruit_list")
    public List<Recruit> recruitList;
    @SerializedName("cooperation_list")
    public List<Cooperation> cooperationList;
}
