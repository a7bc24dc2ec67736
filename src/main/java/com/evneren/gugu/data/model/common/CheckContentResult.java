/*
 * Carries the result of a content check: the content id, its text and an integer status. Gson
 * writes the private fields directly through reflection using the @SerializedName keys, so parsing
 * does not go through the setters.
 */
package com.evneren.gugu.data.model.common;

import com.google.gson.annotations.SerializedName;

public class CheckContentResult {

    /** 作品 id  **/
    @SerializedName("content_id")
    private String mContentId;

    /** 作品内容  **/
    @SerializedName("content")
    private String mContent;

    /** 作品状态  **/
    @SerializedName("content_status")
    private int mContentStatus;

    public String getContentId() {
        return mContentId;
    }

    public void setContentId(String contentId) {
        this.mContentId = contentId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public int getContentStatus() {
        return mContentStatus;
    }

    public void setContentStatus(int contentStatus) {
        this.mContentStatus = contentStatus;
    }
}
