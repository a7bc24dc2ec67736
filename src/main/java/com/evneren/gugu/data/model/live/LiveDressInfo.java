/*
 * Describes a chat skin parsed from JSON: a chat type, top, base and button images, text colours,
 * a title thumbnail, and an entry effect with its text colour.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

// 弹幕皮肤
public class LiveDressInfo {

    @SerializedName("chat_type")
    public int chatType;

    @SerializedName("chat_top_image")
    public String chatTopImage;

    @SerializedName("chat_base_image")
    public String chatBaseImage;

    @SerializedName("chat_button_image")
    public String chatBottomImage;

    @SerializedName("font_color")
    public String chatTextColor;

    @SerializedName("title_thumb")
    public String titleThumb;

    @SerializedName("entry_effect")
    public String entryEffect;

    @SerializedName("entry_font_color")
    public String entryTextColor;

}
