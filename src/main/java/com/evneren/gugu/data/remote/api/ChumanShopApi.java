/*
 * Retrofit endpoint for first-coupon info in the shop.
 */
package com.evneren.gugu.data.remote.api;

import com.google.gson.JsonElement;
import com.evneren.lib.data.response.ResponseWrapper;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface ChumanShopApi {
    /**
     * The result stays a raw JsonElement, so callers parse the coupon fields themselves.
     */
    @GET("?m=Api&c=ChumanShop&a=get_first_cs_coupon_info")
    Observable<ResponseWrapper<JsonElement>> getFirstCouponInfo();
}
