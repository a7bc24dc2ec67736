/*
 * Gson maps recommended objects from the server into this class, which also implements
 * Serializable. Two instances are equal when their id and type match; name, image and identity
 * level are ignored, so a HashSet keeps one entry per id and type pair.
 */
package com.evneren.gugu.data.model.setting.recommend;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendObj implements Serializable {
    private static final long serialVersionUID = 7306242920412403586L;
    /** 名称 */
    @SerializedName("obj_name")
    public String  name;
    /** 图片地址 */
    @SerializedName("obj_img")
    public String  imageUrl;
    /** 对象id */
    @SerializedName("obj_id")
    public String  id;
    /** 对象类型 */
    @SerializedName("obj_type")
    public int     type;
    /** 身份等级 */
    @SerializedName(value = "identity_level", alternate = "obj_identity_level")
    public int     identityLevel;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RecommendObj)) return false;

        RecommendObj that = (RecommendObj) o;

        if (type != that.type) return false;
        // A null id equals only another null id.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // The hash mixes id and type in the same way equals does. For example, a null id with type
        // 2 gives 31 * 0 + 2 = 2.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + type;
        return result;
    }
}
