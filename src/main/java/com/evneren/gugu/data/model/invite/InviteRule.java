/*
 * Holds one reward rule line, a numeric type plus its display text, mapped from JSON.
 */
package com.evneren.gugu.data.model.invite;

import com.google.gson.annotations.SerializedName;

public class InviteRule {

    @SerializedName("type")
    public int type;

    @SerializedName("desc")
    public String describe;

}
