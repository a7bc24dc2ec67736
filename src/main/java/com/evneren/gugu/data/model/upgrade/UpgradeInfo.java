/*
 * Carries upgrade details that Gson decodes from JSON, and can be kept or passed as a Java
 * Serializable object.
 */
package com.evneren.gugu.data.model.upgrade;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 升级信息
 */
public class UpgradeInfo implements Serializable {
    /**
     * A fixed UID keeps stored copies readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 7096233572526019350L;

    /**
     * 资源类型 类型
     */
    @SerializedName("resource_type")
    private int resourceType;
    @SerializedName("resource_value")
    private int resourceValue;
    /**
     * 内容列表
     */
    @SerializedName("content_list")
    private ArrayList<UpgradeContent> contentList;
    
    /**
     * This flag has no setter and is read only through getUpGradeMust.
     */
    @SerializedName("forced_update")
    private int upGradeMust;

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getResourceValue() {
        return resourceValue;
    }

    public void setResourceValue(int resourceValue) {
        this.resourceValue = resourceValue;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public ArrayList<UpgradeContent> getContentList() {
        return contentList;
    }

    public void setContentList(ArrayList<UpgradeContent> contentList) {
        this.contentList = contentList;
    }

    /**
     * Only exactly 1 gives true; 0, 2 or a missing key, which leaves the default 0, all give
     * false.
     */
    public boolean getUpGradeMust() {
        return upGradeMust == 1;
    }

}
