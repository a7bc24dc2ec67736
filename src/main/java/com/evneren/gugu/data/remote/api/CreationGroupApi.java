package com.evneren.gugu.data.remote.api;

import com.evneren.lib.data.response.ResponseWrapper;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CreationGroupApi {
    /**
     * 关注创作组
     *
     * @param type int
     * @param cgId String
     * @return Observable<ResponseWrapper<Object>>
     */
    @POST("?m=Api&c=Creation&a=follow_group")
    @FormUrlEncoded
    Observable<ResponseWrapper<Object>> followGroup(@Field("type") int type, @Query("group_id") String cgId);


    /**
     * 取消关注创作组
     *
     * @param type int
     * @param cgId String
     * @return Observable<ResponseWrapper<Object>>
     */
    @POST("?m=Api&c=Creation&a=unfollow_group")
    @FormUrlEncoded
    Observable<ResponseWrapper<Object>> unfollowGroup(@Field("type") int type, @Query("group_id") String cgId);
}
