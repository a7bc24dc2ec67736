/*
 * Holds one editor video template as Gson fills it from the template list. Every string field
 * starts as an empty string, so a key missing from the JSON leaves "" rather than null. The three
 * underscore fields have no SerializedName key and are read and set only through their plain
 * accessors. Because the class is Serializable, isShow and data are marked transient.
 */
package com.evneren.gugu.data.model.short_video;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video template of the editor (row of tb_template). The server fields come with the template list;
 * _json_path, _filePath and _downLoadStatus (0 none, 1 downloaded, 2 downloading, 3 failed) are
 * local download state.
 */
public class TemplateInfo implements Serializable {
    @SerializedName("tpl_id")
    private String id = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("cover")
    private String imgUrl = "";
    @SerializedName("tpl_desc")
    private String desc = "";
    @SerializedName("duration")
    private String duration = "";
    @SerializedName("author_name")
    private String userName = "";
    @SerializedName("video_url")
    private String videoUrl = "";
    @SerializedName("compress_file")
    private String resourceUrl = "";
    @SerializedName("video_hls_key")
    private String hlsKey = "";
    /**
     * jsonPath comes from the server's "video_json" key and is separate from the local _json_path
     * below; this class never copies one into the other.
     */
    @SerializedName("video_json")
    private String jsonPath = "";
    private String _json_path = "";
    private String _filePath = "";
    /**
     * Starts at 0, the none state, so a freshly parsed template reads as not downloaded.
     */
    private int _downLoadStatus;
    /**
     * Transient fields are skipped by Java serialization and, by default, by Gson, so isShow and
     * data hold only in-memory state and are lost when the object is serialized.
     */
    public transient boolean isShow;
    public transient TemplateDetail data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getHlsKey() {
        return hlsKey;
    }

    public void setHlsKey(String hlsKey) {
        this.hlsKey = hlsKey;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String get_json_path() {
        return _json_path;
    }

    public void set_json_path(String _json_path) {
        this._json_path = _json_path;
    }

    public String get_filePath() {
        return _filePath;
    }

    public void set_filePath(String _filePath) {
        this._filePath = _filePath;
    }

    public int get_downLoadStatus() {
        return _downLoadStatus;
    }

    /**
     * Stores any int as given, without checking it against the four status values.
     */
    public void set_downLoadStatus(int _downLoadStatus) {
        this._downLoadStatus = _downLoadStatus;
    }
}
