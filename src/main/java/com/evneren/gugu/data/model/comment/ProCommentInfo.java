package com.evneren.gugu.data.model.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Extra info of a professional comment: its level.
 */
public class ProCommentInfo implements Serializable {
    @SerializedName("level")
    private String level;

    public String getLevel() {
        return level;
    }
}
