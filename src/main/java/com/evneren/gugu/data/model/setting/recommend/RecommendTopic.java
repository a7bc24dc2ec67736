/*
 * Gson maps a recommended topic into this class, which is Serializable so the whole record can be
 * passed on. It holds a title, text, images and counts. There is no equals or hashCode override,
 * so two topics are equal only if they are the same object.
 */
package com.evneren.gugu.data.model.setting.recommend;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendTopic implements Serializable {
    private static final long serialVersionUID = 3189356984024251846L;
    // 话题id
    @SerializedName("act_id")
    public              String actId;
    // 话题标题
    @SerializedName("title")
    public              String title;
    //  话题内容
    @SerializedName("desc")
    public              String desc;
    // 话题标题图
    @SerializedName("title_image")
    public              String titleImage;
    // 热度值
    @SerializedName("fans_num")
    public              int fansCount;
    // 话题类型
    @SerializedName("type")
    public              int type;
    // 作品数
    @SerializedName("content_num")
    public              int contentCount;
    // 贡献成员数
    @SerializedName("member_num")
    public              int memberCount;
    // 背景图片
    @SerializedName("background_image")
    public              String bgImage;
    /**
     * The id field is filled from the "region_id" key; the "act_id" key goes to actId instead.
     */
    @SerializedName("region_id")
    public String id;
}
