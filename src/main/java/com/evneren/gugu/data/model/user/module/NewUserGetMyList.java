/*
 * Wraps the "my_list" array of a response so Gson decodes it into NewUserClickVal items; list
 * stays null when the key is missing.
 */
package com.evneren.gugu.data.model.user.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewUserGetMyList {

    @SerializedName("my_list")
    public List<NewUserClickVal> list;

}
