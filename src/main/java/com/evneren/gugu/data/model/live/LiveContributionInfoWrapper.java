/*
 * Wraps the contribution ranking reply: one entry under info and the ranked list under list.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 直播间贡献榜
public class LiveContributionInfoWrapper {

    @SerializedName("info")
    public LiveContributionInfo myInfo;

    @SerializedName("list")
    public List<LiveContributionInfo> infos;
}
