package com.evneren.gugu.data.model.short_video

import com.google.gson.annotations.SerializedName

//后台给的模板数据
data class TemplateDetail(

        @SerializedName("status")
        var templateStatus: Int = 1,
        @SerializedName("compress_file")
        var resourcePath: String? = "",
        @SerializedName("cover")  //模板封面
        var cover: String? = "",
        @SerializedName("title")   //模板标题
        var title: String? = "",
        @SerializedName("tpl_desc")  //模板说明
        var desc: String? = "",
        @SerializedName("tpl_id")  //id 慎改!!!!!!
        var templateId: String? = "",
        @SerializedName("video_json") //video文件路径
        var jsonPath: String? = "",
        @SerializedName("video_hls_key")
        var hlsKey: String? = "",
        @SerializedName("video_url")  //视频url
        var videoUrl: String? = "",
        @SerializedName("author_name") //上传者名称
        var userName: String? = "",
        @SerializedName("duration") //模板视频的时长
        var duration: String? = ""
)
