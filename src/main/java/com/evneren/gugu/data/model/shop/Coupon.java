/*
 * Gson maps a coupon into this class: a description image, a resource type and a resource value.
 * isNull treats a coupon with every field at its default as absent.
 */
package com.evneren.gugu.data.model.shop;

import com.google.gson.annotations.SerializedName;

public class Coupon {
    // 描述图片
    @SerializedName("desc_img")
    public String desc_img;
    // 资源类型
    @SerializedName("resource_type")
    public int resource_type;
    // 资源值
    @SerializedName("resource_value")
    public int resource_value;

    public boolean isNull() {
       // This returns true when Gson set nothing, for example from an empty JSON object, since the
       // fields stay null, 0 and 0.
       return desc_img == null && resource_type == 0 && resource_value == 0;
    }
}
