/*
 * Retrofit endpoints for cloud resource packages: lists by category, column and scene, single
 * package details, bulk-buy info and buying one package. Most list calls page with page and
 * pagesize and also send history_list, a string of package ids the user got in earlier requests.
 * Read calls mostly carry a Cacheable annotation with policy FirstRemote, maxAge Long.MAX_VALUE
 * and unit DAYS. Calls that change state, such as buying a package or removing a tag, carry none.
 * Results come either as typed models or as raw JsonElement that callers parse.
 */
package com.evneren.gugu.data.remote.api;

import com.google.gson.JsonElement;
import com.evneren.gugu.data.component.cache.CachePolicy;
import com.evneren.gugu.data.component.cache.Cacheable;
import com.evneren.gugu.data.model.menu.MenuClassifyResult;
import com.evneren.gugu.data.model.menu.ResourcePackageInfo;
import com.evneren.gugu.data.model.shop.BuyAllInfo;
import com.evneren.gugu.data.model.shop.BuyAllPackageInfo;
import com.evneren.gugu.data.model.user.UserAsset;
import com.evneren.lib.data.response.AutoResponseWrapper;
import com.evneren.lib.data.response.ResponseWrapper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Boxed Integer parameters behave differently from int ones: Retrofit leaves out any Field or
 * Query whose value is null, while an int is always sent, zero included. For example,
 * getCategoryPackageList(3, 1, 20, "", 0, 0, null, null) sends category_id=3, page=1, pagesize=20,
 * history_list empty, sp_type=0 and block_size=0, but no editor_type or scene_type at all. Pass
 * null for a boxed value to drop it; pass 0 to send an explicit zero.
 */
public interface CloudPackageApi {

    /**
     * 获取纯色列表
     */
    @GET("?m=Api&c=CloudPackage&a=get_pure_color_list")
    @Cacheable(policy = CachePolicy.FirstRemote, maxAge = Long.MAX_VALUE, unit = TimeUnit.DAYS)
    Observable<AutoResponseWrapper<List<String>>> getPureColorList();

    /**
     * 获取已购买的分类下的资源包列表
     *
     * @param category_id  分类id
     * @param page         页码
     * @param pagesize     每页数量
     * @param history_list 用户之前请求数据时查询到的资源包id
     */
    @POST("?m=Api&c=CloudPackage&a=category_purchase_package_list")
    @FormUrlEncoded
    @Cacheable(policy = CachePolicy.FirstRemote, maxAge = Long.MAX_VALUE, unit = TimeUnit.DAYS)
    Observable<ResponseWrapper<JsonElement>> getCategoryPurchasePackageList(
            @Field("category_id") int category_id,
            @Field("page") int page,
            @Field("pagesize") int pagesize,
            @Field("history_list") String history_list);

    /**
     * 获取分类下的资源包列表
     *
     * @param category_id  分类id
     * @param history_list 用户之前请求数据时查询到的资源包id
     */

    @POST("?m=Api&c=CloudPackage&a=category_package_list")
    @FormUrlEncoded
    @Cacheable(policy = CachePolicy.FirstRemote, maxAge = Long.MAX_VALUE, unit = TimeUnit.DAYS)
    Observable<ResponseWrapper<JsonElement>> getCategoryPackageList(@Field("category_id") int category_id,
                                                           @Field("page") int page,
                                                           @Field("pagesize") int pagesize,
                                                           @Field("history_list") String history_list,
                                                           @Field("sp_type") int sp_type,
                                                           @Field("block_size") int block_size,
                                                           @Field("editor_type") Integer editorType,
                                                           @Field("scene_type") Integer sceneType);

    /**
     * 获取分类栏目列表
     *
     * @param category_id 分类id
     */
    @GET("?m=Api&c=CloudPackage&a=get_category_column")
    @Cacheable(policy = CachePolicy.FirstRemote, maxAge = Long.MAX_VALUE, unit = TimeUnit.DAYS)
    Observable<ResponseWrapper<MenuClassifyResult>> getCategoryColumn(@Query("category_id") int category_id, @Query("overall_view") int overall_view,
                                                             @Query("editor_type") Integer editor_type);

    /**
     * 获取云资源包列表
     */
    @GET("?m=Api&c=ShortVideoEditor&a=batch_picture")
    Observable<AutoResponseWrapper<List<ResourcePackageInfo>>> getBatchPicture(
            @Query("page") int page,
            @Query("pagesize") int pagesize,
            @Query("history_list") String history_list,
            @Query("type") int type,
            @Query("scene_type") int scene_type);

    /**
     * 购买云商品
     */
    @GET("?m=Api&c=CloudPackage&a=buy_cloud_package")
    Observable<AutoResponseWrapper<UserAsset>> buyCloudPackage(@Query("package_id") String cloud_package_id);

    /**
     * 获取栏目下的资源包列表
     */
    @GET("?m=Api&c=CloudPackage&a=get_scene_package_info_by_column")
    @Cacheable(policy = CachePolicy.FirstRemote, maxAge = Long.MAX_VALUE, unit = TimeUnit.DAYS)
    Observable<ResponseWrapper<JsonElement>> getScenePackageInfoByColumn(@Query("column_id") String column_id,
                                                                @Query("page") int page,
                                                                @Query("pagesize") int pagesize);

    /**
     * A form-encoded POST with nine fields, listing the packages of one column. Unlike
     * getCategoryPackageList, this call takes category_id as a String. A null String field is left
     * out, but an empty string is still sent: history_list null gives no history_list field, while
     * "" sends history_list with an empty value. Cached with the same FirstRemote settings as the
     * other list calls.
     */
    @POST("?m=Api&c=CloudPackage&a=column_package_list")
    @FormUrlEncoded
    @Cacheable(policy = CachePolicy.FirstRemote, maxAge = Long.MAX_VALUE, unit = TimeUnit.DAYS)
    Observable<AutoResponseWrapper<List<ResourcePackageInfo>>> getColumnPackageList(@Field("column_id") String column_id,
                                                                           @Field("page") int page,
                                                                           @Field("pagesize") int pagesize,
                                                                           @Field("history_list") String history_list,
                                                                           @Field("block_size") int block_size,
                                                                           @Field("category_id") String category_id,
                                                                           @Field("type") Integer type,
                                                                           @Field("editor_type") Integer editor_type,
                                                                           @Field("scene_type") Integer scene_type);

    /**
     * 移除资源包的标签
     *
     * @param category
     * @param packageId
     * @param version
     */
    @GET("?m=Api&c=Spdiy&a=spdiy_remove_tag")
    Observable<ResponseWrapper<Object>> removeSpdiyTag(@Query("category") String category, @Query("package_id") String packageId, @Query("version") int version);

    /**
     * The first argument is named column_Id in Java but goes out as the cloud_package_id query
     * parameter, so pass a package id here. Returns a single ResourcePackageInfo rather than a
     * list, and is cached like the list calls. Null editor_type or scene_type are left out of the
     * query.
     */
    @GET("?m=Api&c=CloudPackage&a=package_info_static")
    @Cacheable(policy = CachePolicy.FirstRemote, maxAge = Long.MAX_VALUE, unit = TimeUnit.DAYS)
    Observable<AutoResponseWrapper<ResourcePackageInfo>> getPackageInfoStatic(@Query("cloud_package_id") String column_Id, @Query("system") String system, @Query("editor_type") Integer editor_type, @Query("scene_type") Integer scene_type);


    /**
     * Takes no parameters and has no Cacheable annotation. The RMB bulk-buy info below is a
     * separate endpoint with its own model.
     */
    @GET("?m=Api&c=CloudPackage&a=get_buy_all_package_block")
    Observable<ResponseWrapper<BuyAllInfo>> getBuyAllPackageBlock();

    /**
     * 获取打包购买列表信息 RMB
     */
    @GET("?m=Api&c=CloudPackage&a=get_buy_all_package_info_rmb")
    Observable<ResponseWrapper<BuyAllPackageInfo>> getBuyAllPackageInfoRmb();

}
