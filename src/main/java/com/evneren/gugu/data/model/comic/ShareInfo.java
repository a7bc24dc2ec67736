/*
 * Gson model holding one string, read from the drama_share_desc key by field name.
 */
package com.evneren.gugu.data.model.comic;

public class ShareInfo {
    private String drama_share_desc;

    public String getDrama_share_desc() {
        return this.drama_share_desc;
    }

    public void setDrama_share_desc(String drama_share_desc) {
        this.drama_share_desc = drama_share_desc;
    }
}
