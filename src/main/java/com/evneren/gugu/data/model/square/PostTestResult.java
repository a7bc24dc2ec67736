/*
 * Gson holder for one test result: the post id, its images, a title and an integer count. Unlike
 * the neighbouring models it is neither Parcelable nor Serializable.
 */
package com.evneren.gugu.data.model.square;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.subscribed.ImgObj;

import java.util.List;

public class PostTestResult {
    /**
     * 测试结果id
     */
    @SerializedName("post_id")
    public String postId;

    /**
     * 图片地址
     */
    @SerializedName("image_list")
    public List<ImgObj> imgList;

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 百分比
     */
    @SerializedName("count")
    public int count;

}
