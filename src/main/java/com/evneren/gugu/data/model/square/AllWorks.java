/*
 * Gson maps a member's works into this class in two groups: serial works under the group_* keys
 * and single works under the single_* keys. Each group has a count and a list, filled from
 * separate keys, and nothing ties a count to its list's size. The accessors only get and set.
 * SingleWorks is not imported, so it resolves from this package.
 */
package com.evneren.gugu.data.model.square;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.works.SerialsWorks;

import java.util.List;

public class AllWorks {

    // 成員作品连载总数
    @SerializedName("group_num")
    private int serialsCount;

    // 成員連載作品
    @SerializedName("group_list")
    private List<SerialsWorks> serialsWorks;

    // 成员单幅作品总数
    @SerializedName("single_num")
    private int singleCount;

    // 成员单幅作品
    @SerializedName("single_list")
    private List<SingleWorks> singleWorks;

    public int getSerialsCount() {
        return serialsCount;
    }

    public void setSerialsCount(int serialsCount) {
        this.serialsCount = serialsCount;
    }

    public List<SerialsWorks> getSerialsWorks() {
        return serialsWorks;
    }

    public void setSerialsWorks(List<SerialsWorks> serialsWorks) {
        this.serialsWorks = serialsWorks;
    }

    public int getSingleCount() {
        return singleCount;
    }

    public void setSingleCount(int singleCount) {
        this.singleCount = singleCount;
    }

    public List<SingleWorks> getSingleWorks() {
        return singleWorks;
    }

    public void setSingleWorks(List<SingleWorks> singleWorks) {
        this.singleWorks = singleWorks;
    }

    @Override
    public String toString() {
        // The lists print through their own toString, so element output depends on SerialsWorks
        // and SingleWorks.
        return "AllWorks{" +
                "serialsCount=" + serialsCount +
                ", serialsWorks=" + serialsWorks +
                ", singleCount=" + singleCount +
                ", singleWorks=" + singleWorks +
                '}';
    }
}
