/*
 * SetAction is one package in an outfit set: its id, title and title image, mapped from package_*
 * keys.
 */
package com.evneren.gugu.data.model.clothing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SetAction implements Serializable {

    private static final long serialVersionUID = -8352306390031428275L;


    @SerializedName("package_title_thumb")
    public String titleImage;

    @SerializedName("package_title")
    public String title;

    @SerializedName("package_id")
    public String packageId;

}
