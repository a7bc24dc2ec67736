/*
 * Holds one page of gift packs, plus two next-page values read from keys that start with two
 * underscores.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuitPackageInfoList {
    @SerializedName("__next_first_page")
    public int nextFirstPage;
    @SerializedName("__next_second_page")
    public int nextSecondPage;
    @SerializedName("__list")
    public List<SuitPackageInfo> list;
}
