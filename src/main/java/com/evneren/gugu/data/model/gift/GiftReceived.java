/*
 * Holds the gem and coin amounts from the "gems" and "coins" keys. isNull reports whether both
 * amounts are zero.
 */
package com.evneren.gugu.data.model.gift;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftReceived implements Serializable {
    private static final long serialVersionUID = -6795581110451523274L;
    @SerializedName("gems")
    public int diamondNum;
    @SerializedName("coins")
    public int coinNum;


    /**
     * For example, gems 0 and coins 0 gives true, while gems 0 and coins 5 gives false.
     */
    public boolean isNull(){
        return diamondNum==0 && coinNum==0;
    }
}
