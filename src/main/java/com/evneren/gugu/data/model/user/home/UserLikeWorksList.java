/*
 * Liked-works box of the home page: a SerialsWorks list read from the list key.
 */
package com.evneren.gugu.data.model.user.home;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.works.SerialsWorks;

import java.util.List;

public class UserLikeWorksList implements UserHomeTabInfo.UserHomeTabData {

    @SerializedName("list")
    public List<SerialsWorks> serialsWorks;
}
