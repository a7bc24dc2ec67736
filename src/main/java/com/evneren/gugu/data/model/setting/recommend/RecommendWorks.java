/*
 * Gson maps a recommended work and its topic text into this class, which is Serializable. Equality
 * and hashing depend only on id and type, so title, description and image changes don't split
 * entries in sets or maps.
 */
package com.evneren.gugu.data.model.setting.recommend;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.works.WorksType;

import java.io.Serializable;

public class RecommendWorks implements Serializable {
    private static final long serialVersionUID = -2055619183100471010L;
    // 话题id
    @SerializedName("act_id")
    public String    actId;
    // 话题标题
    @SerializedName("title")
    public String    title;
    //  话题内容
    @SerializedName("desc")
    public String    description;
    // 话题标题图
    @SerializedName("title_image")
    public String    imageUrl;
    // 作品id
    @SerializedName("obj_id")
    public String    id;
    // 作品类型
    @SerializedName("obj_type")
    public WorksType type;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecommendWorks)) return false;

        RecommendWorks that = (RecommendWorks) o;

        // type is compared with !=, so the two type fields must be the same instance or both null.
        if (type != that.type) return false;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        // The hash uses type.code rather than type.hashCode(), and a null type adds 0. For
        // example, a null id with code 3 gives 3.
        result = 31 * result + (type != null ? type.code : 0);
        return result;
    }
}
