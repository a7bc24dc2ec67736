package com.evneren.gugu.data.remote.api;

import com.google.gson.JsonElement;
import com.evneren.gugu.data.model.comment.PostComment;
import com.evneren.gugu.data.model.comment.PostCommentInfo;
import com.evneren.gugu.data.model.comment.PostReplyInfo;
import com.evneren.lib.data.response.ResponseWrapper;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommentApi {

    /**
     * 评论点赞
     *
     * @param comment_type 评论类型
     * @param comment_id   评论id
     */
    @POST("?m=Api&c=Comment&a=add_comment_like")
    @FormUrlEncoded
    Observable<ResponseWrapper<JsonElement>> likeComment(@Field("comment_type") int comment_type, @Field("comment_id") String comment_id);

    /**
     * 获取评论新回复列表
     *
     * @param comment_type     评论类型
     * @param comment_id       评论id
     * @param last_id          加载更多回复的最后一条消息
     * @param pagesize         每页数量
     * @param first_comment_id 评论id
     */
    @GET("?m=Api&c=Comment&a=get_comment_new_reply_list")
    Observable<ResponseWrapper<PostReplyInfo>> getNewReplyList(@Query("comment_type") int comment_type
            , @Query("comment_id") String comment_id
            , @Query("last_id") String last_id
            , @Query("pagesize") int pagesize
            , @Query("first_comment_id") String first_comment_id);

    /**
     * 发表（添加）评论
     *
     * @param comment_type   评论类型
     * @param comment_obj_id 评论对象id
     * @param message        评论内容
     * @param img_list       图片数组
     * @param obj_type       对象类型
     * @param obj_id         对象id
     * @param video_obj      视频数组
     */
    @POST("?m=Api&c=Comment&a=add_comment")
    @FormUrlEncoded
    Observable<ResponseWrapper<PostComment>> addComment(
            @Field("comment_type") int comment_type
            , @Field("comment_obj_id") String comment_obj_id
            , @Field("message") String message
            , @Field("img_list") String img_list
            , @Field("obj_type") Integer obj_type
            , @Field("obj_id") String obj_id
            , @Field("video_obj") String video_obj
    );

    /**
     * 添加评论回复
     *
     * @param comment_type   评论类型
     * @param comment_obj_id 评论对象id
     * @param comment_id     评论id
     * @param reply_to       被回复的用户id
     * @param message        评论内容
     * @param img_list       图片数组
     * @param obj_type       对象类型
     * @param obj_id         对象id
     * @param video_obj      视频数组
     */
    @POST("?m=Api&c=Comment&a=add_comment_reply")
    @FormUrlEncoded
    Observable<ResponseWrapper<PostComment>> addCommentReply(
            @Field("comment_type") int comment_type
            , @Field("comment_obj_id") String comment_obj_id
            , @Field("comment_id") String comment_id
            , @Field("reply_to") String reply_to
            , @Field("message") String message
            , @Field("img_list") String img_list
            , @Field("obj_type") Integer obj_type
            , @Field("obj_id") String obj_id
            , @Field("video_obj") String video_obj
    );

    /**
     * 获取热门评论列表
     *
     * @param obj_id           对象id
     * @param comment_type     评论类型
     * @param last_id          加载更多评论的最后一条消息
     * @param pagesize         每页数量
     * @param first_comment_id 评论id
     */
    @GET("?m=Api&c=Comment&a=get_hot_comment_list")
    Observable<ResponseWrapper<PostCommentInfo>> getHotCommentList(@Query("obj_id") String obj_id
            , @Query("comment_type") int comment_type, @Query("last_id") String last_id
            , @Query("pagesize") int pagesize, @Query("first_comment_id") String first_comment_id);

    /**
     * 获取一条评论详情
     *
     * @param comment_type 评论类型
     * @param comment_id   评论id
     */
    @GET("?m=Api&c=Comment&a=get_comment_info")
    Observable<ResponseWrapper<JsonElement>> getCommentInfo(@Query("comment_type") int comment_type, @Query("comment_id") String comment_id);

    /**
     * 删除评论
     *
     * @param comment_type 评论类型
     * @param comment_id   评论id
     */
    @POST("?m=Api&c=Comment&a=del_comment")
    @FormUrlEncoded
    Observable<ResponseWrapper<JsonElement>> deleteComment(@Field("comment_type") int comment_type, @Field("comment_id") String comment_id);

    /**
     * 回复点赞
     *
     * @param comment_type 评论类型
     * @param comment_id   评论id
     */
    @POST("?m=Api&c=Comment&a=add_reply_comment_like")
    @FormUrlEncoded
    Observable<ResponseWrapper<JsonElement>> likeReply(@Field("comment_type") int comment_type, @Field("comment_id") String comment_id);
}
