/*
 * Holds the result of a club style change: the updated user asset and the list of available
 * styles. The style entries are ComicClubUpgrade, a type nested inside the imported UserProfile.
 */
package com.evneren.gugu.data.model.club;

import com.evneren.gugu.data.model.user.transfer.UserProfile.ComicClubUpgrade;

import com.evneren.gugu.data.model.user.UserAsset;

import java.util.List;

public class ClubStyleChange {

    private UserAsset asset;
    private List<ComicClubUpgrade> style_list;

    public UserAsset getAsset() {
        return asset;
    }

    public void setAsset(UserAsset asset) {
        this.asset = asset;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this object.
     */
    public List<ComicClubUpgrade> getStyle_list() {
        return style_list;
    }

    public void setStyle_list(List<ComicClubUpgrade> style_list) {
        this.style_list = style_list;
    }


}
