/*
 * Extends ResourceInfo with Gson fields for the effect type, how the resource is used, a linked
 * resource id and sex. It is Serializable and has its own serialVersionUID.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QResourceInfo extends ResourceInfo implements Serializable {

    private static final long serialVersionUID = -3874292842296434301L;
    //是否是特效类型的资源
    @SerializedName("sp_type")
    public int spType;
    // 资源使用的类型 0:颜色+位图 1:位图(引用资源类型为下面关联资源的类型, 例如1表示披风) 2:帧动画
    @SerializedName("res_type")
    public int resType;
    // 关联的资源id, 当res_type为1或2时有效.
    @SerializedName("relation_res_id")
    public String relationResId;
    /**
     * Read from the sex key as a plain int; this class gives its values no names.
     */
    @SerializedName("sex")
    public int sex;
}
