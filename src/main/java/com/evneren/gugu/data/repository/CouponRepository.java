/*
 * Repository over the shop API whose one query turns the first-coupon response into a stream of at
 * most one Coupon. The raw response passes through ResponseTransformer before flatMap inspects the
 * resulting JSON for a coupon_info object.
 */
package com.evneren.gugu.data.repository;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evneren.gugu.data.model.shop.Coupon;
import com.evneren.gugu.data.remote.api.ChumanShopApi;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.data.response.ResponseTransformer;
import com.evneren.lib.json.JsonUtils;

/**
 * 优惠卷
 */
public final class CouponRepository extends ApiService<ChumanShopApi> {

    public CouponRepository(ChumanShopApi api) {
        super(api);
    }

    /**
     * Emits the parsed coupon_info as a Coupon, or completes without emitting when the field is
     * absent, the element is not an object, or the coupon reports isNull().
     */
    public final io.reactivex.Observable<Coupon> fetchCoupon() {
        // Nothing is requested until a subscriber arrives, and each subscription issues a new
        // getFirstCouponInfo call.
        return api.getFirstCouponInfo()
                .compose(new ResponseTransformer())
                .compose(new ResponseTransformer())
                .flatMap(new io.reactivex.functions.Function<JsonElement, io.reactivex.ObservableSource<Coupon>>() {
                    @Override
                    public io.reactivex.ObservableSource<Coupon> apply(JsonElement jsonElement) throws Exception {
                        // has() only checks that the key is present, so a coupon_info holding a
                        // JSON null or a non-object value makes getAsJsonObject throw, and RxJava
                        // delivers that exception as onError rather than as an empty completion.
                        if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("coupon_info")) {
                            JsonObject jo = jsonElement.getAsJsonObject().get("coupon_info").getAsJsonObject();
                            if (jo != null) {
                                Coupon coupon = JsonUtils.fromJson(jo, Coupon.class);
                                if (coupon != null && !coupon.isNull()) {
                                    return io.reactivex.Observable.just(coupon);
                                }
                            }
                        }
                        // Subscribers see onComplete with no item whenever no usable coupon was
                        // found.
                        return io.reactivex.Observable.empty();
                    }
                });
    }
}
