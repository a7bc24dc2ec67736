/*
 * Wraps the list of club upgrade levels that Gson reads from a scale_list key; the list stays null
 * when the key is absent, and toString embeds its contents.
 */
package com.evneren.gugu.data.model.club;

import com.evneren.gugu.data.model.user.transfer.UserProfile.ComicClubUpgrade;

import java.io.Serializable;
import java.util.List;

public class ScaleData implements Serializable {
    private List<ComicClubUpgrade> scale_list;

    public List<ComicClubUpgrade> getScale_list() {
        return scale_list;
    }

    public void setScale_list(List<ComicClubUpgrade> scale_list) {
        this.scale_list = scale_list;
    }

    @Override
    public String toString() {
        return "ScaleData{" +
                ", scale_list=" + scale_list +
                '}';
    }
}
