/*
 * Holds two comic status ints, read from comic_status and new_comic_status, with plain getters and
 * setters that store the values as read.
 */
package com.evneren.gugu.data.model.creation;

import com.google.gson.annotations.SerializedName;

public class CreateComicRewardStatus {

    @SerializedName("comic_status")
    private int comicStatus;

    @SerializedName("new_comic_status")
    private int newComicStataus;

    public int getComicStatus() {
        return comicStatus;
    }

    public void setComicStatus(int comicStatus) {
        this.comicStatus = comicStatus;
    }

    public int getNewComicStataus() {
        return newComicStataus;
    }

    public void setNewComicStataus(int newComicStataus) {
        this.newComicStataus = newComicStataus;
    }
}
