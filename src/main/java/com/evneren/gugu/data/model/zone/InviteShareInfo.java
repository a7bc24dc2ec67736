/*
 * Holds the background, colours, photo frame and honey-word text that Gson reads from JSON for an
 * invite share. photoFrameFile sits next to the photoFrame string.
 */
package com.evneren.gugu.data.model.zone;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class InviteShareInfo {

    @SerializedName("background")
    public String background;
    @SerializedName("user_info_color")
    public String userInfoColor;
    @SerializedName("share_info_color")
    public String shareInfoColor;
    @SerializedName("share_frame")
    public String photoFrame;
    @SerializedName("honey_word_color")
    public String honeyWordColor;

    @SerializedName("honey_word")  // 甜蜜印语
    public String honeyWord;

    public File photoFrameFile;

}
