/*
 * Gson target for the choices on a cooperation filter screen: sort options, tags and author
 * options, each a list that stays null when its key is absent.
 */
package com.evneren.gugu.data.model.cooperation;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.tag.Tag;

import java.util.List;

public class FilterOption {

    @SerializedName("sort_list")
    public List<OptionItem> sortOptions;
    @SerializedName("tags_list")
    public List<Tag> tagOptions;
    @SerializedName("author_sex_list")
    public List<OptionItem> authorOptions;
}
