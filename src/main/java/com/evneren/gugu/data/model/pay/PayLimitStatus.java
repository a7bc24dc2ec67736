/*
 * Holds the server's answer to a payment-limit check: a status code to compare with the STATUS_*
 * constants, toast texts, a title and a redirect URI. Gson fills the private fields by reflection,
 * and callers read them through the plain getters and setters.
 */
package com.evneren.gugu.data.model.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
* 限额状态
* */
public class PayLimitStatus implements Serializable {
    /**
     * Kept fixed so that instances written with Java serialization still read back after the class
     * changes.
     */
    private static final long serialVersionUID = 3048711232811982283L;
    public static final int STATUS_NORMAL = 1;//正常

    /**
     * The constants are not ordered by meaning. Day-limit-full has two codes, 4 and 3, and
     * month-limit-full has two, 7 and 6, so a test for either state must match both of its codes.
     */
    public static final int STATUS_WILL_OVER_DAY_LIMIT_1 = 2;//日额度即将满额
    public static final int STATUS_OVER_DAY_LIMIT_1 = 4;//日额度已满
    public static final int STATUS_OVER_MONTH_LIMIT_1 = 7;//月额度已满

    public static final int STATUS_OVER_DAY_LIMIT_2 = 3;//日额度已满
    public static final int STATUS_WILL_OVER_MONTH_LIMIT_1 = 5;//月额度即将满额
    public static final int STATUS_OVER_MONTH_LIMIT_2 = 6;//月额度已满

    public static final int STATUS_NO_REAL_NAME_CONFIRM = 10;//没有实名认证

    @SerializedName("status")
    private int status;
    @SerializedName("toast")
    private String toast;
    @SerializedName("old_toast")
    private String oldToast;
    @SerializedName("redirect_uri")
    private String redirectUri;
    @SerializedName("title")
    private String title;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getOldToast() {
        return oldToast;
    }

    public void setOldToast(String oldToast) {
        this.oldToast = oldToast;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
