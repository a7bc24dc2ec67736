/*
 * Holds a Gson-mapped change-face payload: the part under res_info and a comma-separated
 * check_res_ids string that getCheckResIdList splits into a list.
 */
package com.evneren.gugu.data.model.creation;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QChangeFaceBean implements Serializable{

    @SerializedName(value = "res_info")
    private QCharacterPartBean resInfo;
    @SerializedName(value = "check_res_ids")
    private String checkResIDs;



    public QCharacterPartBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(QCharacterPartBean resInfo) {
        this.resInfo = resInfo;
    }

    public String getCheckResIDs() {
        return checkResIDs;
    }

    public void setCheckResIDs(String checkResIDs) {
        this.checkResIDs = checkResIDs;
    }

    /**
     * Builds a new list on each call; a null or empty string gives an empty list, and "12,34"
     * gives [12, 34]. String.split drops trailing empty pieces, so "12,,34," gives [12, "", 34].
     */
    public List<String> getCheckResIdList() {
        ArrayList<String> resIdList = new ArrayList<>();
        if (!TextUtils.isEmpty(checkResIDs)) {
            Collections.addAll(resIdList, checkResIDs.split(","));
        }
        return resIdList;
    }
}
