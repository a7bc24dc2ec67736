/*
 * Pairs an int type code with a display name for a post delete reason. Gson fills both, and the
 * fixed serialVersionUID keeps the serialized stream identifier constant.
 */
package com.evneren.gugu.data.model.region;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegionPostDeleteReason implements Serializable {

    private static final long serialVersionUID = -702701310795808084L;

    @SerializedName("type")
    public int type;

    @SerializedName("name")
    public String name;
}
