/*
 * Gson maps a works response onto this class. The list array becomes UserComicWorksGroup objects,
 * and has_single becomes an int flag that reads 0 when the key is absent.
 */
package com.evneren.gugu.data.model.comic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorksInfo {
    @SerializedName("has_single")
    private int hasSingle;
    /**
     * Null rather than empty when the response has no list key.
     */
    @SerializedName("list")
    private List<UserComicWorksGroup> groupList;

    public int getHasSingle() {
        return hasSingle;
    }

    public void setHasSingle(int hasSingle) {
        this.hasSingle = hasSingle;
    }

    public List<UserComicWorksGroup> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<UserComicWorksGroup> groupList) {
        this.groupList = groupList;
    }

}
