/*
 * Unwraps a two-level response: banner_list holds an object whose news_list holds the banners.
 * Callers therefore read bannerWrapper.banners, which stays null if either key is absent.
 */
package com.evneren.gugu.data.model.drama;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.home.recommend.FeaturedHeader;

import java.util.List;

public class PlaysBannerEnvelope {
    @SerializedName("banner_list")
    public BannerWrapper bannerWrapper;

    public static class BannerWrapper{
        @SerializedName("news_list")
        public List<FeaturedHeader.Banner> banners;
    }
}
