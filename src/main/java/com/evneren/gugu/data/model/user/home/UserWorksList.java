/*
 * Works box of the home page: a count and a SerialsWorks list. The count comes from the JSON on
 * its own, so it need not equal the list size.
 */
package com.evneren.gugu.data.model.user.home;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.works.SerialsWorks;

import java.util.List;

public class UserWorksList implements UserHomeTabInfo.UserHomeTabData {

    /**
     * 作品总个数
     */
    @SerializedName("count")
    public int serialsCount;

    @SerializedName("list")
    public List<SerialsWorks> serialsWorks;
}
