/*
 * ClothingFilterClass is one filter group: a title, its tab list from JSON, a default tab list and
 * a reset flag.
 */
package com.evneren.gugu.data.model.clothing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClothingFilterClass {

    @SerializedName("title")
    public String title;                        //分类标题

    @SerializedName("content_list")
    public List<ClothingFilterTab> tabList;     //标签数据

    /**
     * Meant to hold the default tab, such as the one built by ClothingFilterTab.createDefault.
     */
    public List<ClothingFilterTab> defDatas;    //默认（不限）标签

    public boolean resetFlag = false;           //重置标签

}
