/*
 * Join box of the home page: the UserJoinItem list read from the list key.
 */
package com.evneren.gugu.data.model.user.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserJoinList implements UserHomeTabInfo.UserHomeTabData {
    @SerializedName("list")
    public List<UserJoinItem> list;

}
