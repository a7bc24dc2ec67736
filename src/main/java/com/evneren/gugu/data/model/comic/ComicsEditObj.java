/*
 * Gson response model pairing an edited Comics under data with an assets object of coins and gems
 * strings and a reward_info award.
 */
package com.evneren.gugu.data.model.comic;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.user.NewUserGuideAward;

public class ComicsEditObj {
    @SerializedName("assets")
    public AssetInfo assets;
    @SerializedName("data")
    public Comics comics;
    @SerializedName("reward_info")
    public NewUserGuideAward newUserGuideAward;

    public class AssetInfo {
        public String coins;
        public String gems;
    }
}
