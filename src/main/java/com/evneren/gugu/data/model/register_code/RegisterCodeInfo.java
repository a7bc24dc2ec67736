/*
 * Holds invitation and gift pack data from a register-code response: the is_invited flag, a url,
 * the gift pack id and image, and a check value.
 */
package com.evneren.gugu.data.model.register_code;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterCodeInfo implements Serializable {

    private static final long serialVersionUID = 7411335554265133146L;

    @SerializedName("is_invited")
    public int isInvited;

    @SerializedName("url")
    public String url;

    @SerializedName("giftpack_id")
    public String giftPackId;

    /**
     * check is a boolean, so Gson expects JSON true or false here, unlike the int flag is_invited.
     */
    @SerializedName("check")
    public boolean check;

    @SerializedName("giftpack_img")
    public String giftPackImage;
}
