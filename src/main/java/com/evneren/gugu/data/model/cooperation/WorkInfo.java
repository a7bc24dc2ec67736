/*
 * Gson target for a work shown in cooperation screens, read from JSON whose keys differ between
 * responses. Id, type and title each accept two key names, so one class can parse either shape;
 * when both names are present, Gson keeps the one read last.
 */
package com.evneren.gugu.data.model.cooperation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkInfo {
    @SerializedName(value = "obj_id", alternate = "work_id")
    public String id;//作品id
    @SerializedName(value = "obj_type", alternate = "type")
    public int type;//作品类型
    @SerializedName("obj_type_name")
    public String typeName;//作品类型名称
    @SerializedName(value = "obj_title", alternate = "title")
    public String title;//作品名称
    @SerializedName("obj_img")
    public String imageCover;//作品封面
    @SerializedName("obj_content_num")
    public int contentNum;//作品内容数量（页数）
    @SerializedName("nickname")
    public String nickname;
    /**
     * Only 1 and 2 carry meaning here; a missing key leaves 0, which is neither.
     */
    @SerializedName("has_update")
    public int hasUpdate;//是否更新(1,是 2,否)
    //更新频率
    @SerializedName("update_rate_obj")
    public UpdateRate updateRate;
    //风格
    @SerializedName("tags")
    public List<String> tags;

    /**
     * nickname is left out of the printed form, and updateRate prints in Object's default form
     * because UpdateRate does not override toString.
     */
    @Override
    public String toString() {
        return "WorkInfo{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", typeName='" + typeName + '\'' +
                ", title='" + title + '\'' +
                ", imageCover='" + imageCover + '\'' +
                ", contentNum=" + contentNum +
                ", hasUpdate=" + hasUpdate +
                ", updateRate=" + updateRate +
                ", tags=" + tags +
                '}';
    }
}
