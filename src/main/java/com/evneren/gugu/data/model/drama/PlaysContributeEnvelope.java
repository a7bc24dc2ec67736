/*
 * Wraps the group_list array as a list of PlaysContribute, which stays null when the key is
 * absent.
 */
package com.evneren.gugu.data.model.drama;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaysContributeEnvelope {
    @SerializedName("group_list")
    public List<PlaysContribute> listWrapper;
}
