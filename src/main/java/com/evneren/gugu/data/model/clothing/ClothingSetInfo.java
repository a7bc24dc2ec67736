/*
 * ClothingSetInfo is Gson-mapped outfit-set data: a list of SetAction packages and a ticket price.
 */
package com.evneren.gugu.data.model.clothing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClothingSetInfo implements Serializable{

    private static final long serialVersionUID = -5405961387197499744L;

    @SerializedName("set_package_list")
    public List<SetAction> actions;

    @SerializedName("ticket_price")
    public int ticketPrice;

}
