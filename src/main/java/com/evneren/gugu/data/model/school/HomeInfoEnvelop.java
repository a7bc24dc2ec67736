/*
 * Bundles banners, the HomeModule entries read from list, and user_info. banners has no
 * @SerializedName, so Gson fills it only from a key spelled banners.
 */
package com.evneren.gugu.data.model.school;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.common.Banner;
import com.evneren.gugu.data.model.cooperation.UserInfo;

import java.util.List;

public class HomeInfoEnvelop {

    public List<Banner> banners;

    @SerializedName("list")
    public List<HomeModule> modules;

    @SerializedName("user_info")
    public UserInfo userInfo;

}
