/*
 * Holds share settings read from JSON: a QR code link and page limits for long-image and video
 * sharing. Any limit that is missing stays 0.
 */
package com.evneren.gugu.data.model.comic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ComicShareConfig implements Serializable {
    private static final long serialVersionUID = -6958355090611700586L;
    @SerializedName("QR_CODE_URL")
    public String qrcodeLinkUrl;

    @SerializedName("pic_block_limit")
    /**长图分享限制页数**/
    public int longimageBlockLimit;

    @SerializedName("video_block_limit")
    /**短视频分享切图分享限制页数**/
    public int imagevideoBlockLimit;
}
