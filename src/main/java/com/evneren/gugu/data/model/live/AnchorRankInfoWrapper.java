/*
 * Wraps one anchor ranking reply: a single entry under user_info and the ranked list under list,
 * both using AnchorRankInfo.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnchorRankInfoWrapper {

    @SerializedName("user_info")
    public AnchorRankInfo info;

    @SerializedName("list")
    public List<AnchorRankInfo> rankList;
}
