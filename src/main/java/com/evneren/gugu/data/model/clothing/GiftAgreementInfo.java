/*
 * GiftAgreementInfo is Gson-mapped agreement text, title and image for a gift, plus a flag for
 * whether the user must agree.
 */
package com.evneren.gugu.data.model.clothing;

import com.google.gson.annotations.SerializedName;

public class GiftAgreementInfo {

    @SerializedName("agreement_title")
    public String title;

    @SerializedName("agreement_content")
    public String content;

    @SerializedName("agreement_img")
    public String imageUrl;

    /**
     * Defaults to false when absent from JSON.
     */
    public boolean _needUserAgree = false;

}
