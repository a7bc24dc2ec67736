/*
 * Groups per-direction part resources under one direction string, as Gson reads them, together
 * with a flag taken from is_new.
 */
package com.evneren.gugu.data.model.creation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CharacterPartGroupByDirList implements Serializable {

    private static final long serialVersionUID = -3307446949148140394L;

    @SerializedName("direction")
    private String direction;

    /**
     * The JSON key baseResList fills resList; when the key is absent, Gson leaves the list null
     * rather than empty.
     */
    @SerializedName("baseResList")
    private List<CharacterPartDirRes> resList;

    /**
     * Stored from is_new as a raw int, with no conversion to boolean.
     */
    @SerializedName("is_new")
    private int isFirstCharacter;

    public List<CharacterPartDirRes> getResList() {
        return resList;
    }

    public void setResList(List<CharacterPartDirRes> resList) {
        this.resList = resList;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public int getIsFirstCharacter() {
        return isFirstCharacter;
    }

    public void setIsFirstCharacter(int isFirstCharacter) {
        this.isFirstCharacter = isFirstCharacter;
    }
}
