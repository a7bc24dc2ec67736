/*
 * Gson mapping for one character: id, name, raw JSON data kept as an unparsed string, and a
 * thumbnail.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

public class CharacterInfo {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("json_data")
    public String jsonData;
    /**
     * Gson reads the thumbnail from title_image or, if that key is absent, from title_thumb; when
     * writing it uses only title_image.
     */
    @SerializedName(value = "title_image", alternate = "title_thumb")
    public String thumbnail;

}
