package com.evneren.gugu.data.remote.api;

import com.google.gson.JsonElement;
import com.evneren.lib.data.response.ResponseWrapper;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 管理素材包的接口
 */
public interface ResourcePackageApi {

    /**
     * 获取资源包中的资源列表
     *
     * @param package_id 包id
     * @param page       当前页码
     * @param pagesize   每页数量
     */
    @GET("?m=Api&c=GameResource&a=get_resource_package_res_list")
    Observable<ResponseWrapper<JsonElement>> getResourcePackageResList(@Query("package_id") String package_id, @Query("page") int page, @Query("pagesize") int pagesize);
}
