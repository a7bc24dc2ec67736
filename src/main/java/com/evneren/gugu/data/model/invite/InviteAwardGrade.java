/*
 * Holds one tier of the invite reward table, with its grade, count, two gem amounts and status,
 * each filled by Gson from the JSON key in its annotation.
 */
package com.evneren.gugu.data.model.invite;

import com.google.gson.annotations.SerializedName;

public class InviteAwardGrade {

    @SerializedName("grade")
    public int grade;

    @SerializedName("num")
    public int num;

    @SerializedName("gems")
    public int gems;

    @SerializedName("gold_gems")
    public int goldGems;

    @SerializedName("status")
    public int status;

}
