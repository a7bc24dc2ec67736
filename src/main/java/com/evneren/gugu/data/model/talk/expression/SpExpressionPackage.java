/*
 * Serializable Gson model for one expression set: id, title, thumbnail and a selected flag kept as
 * an int.
 */
package com.evneren.gugu.data.model.talk.expression;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpExpressionPackage implements Serializable {
    @SerializedName(value = "is_selected")
    public int isSelected;
    @SerializedName(value = "set_id")
    public String id;
    @SerializedName(value = "set_title")
    public String title;
    @SerializedName(value = "set_title_thumb")
    public String thumb;
}
