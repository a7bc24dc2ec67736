/*
 * Names the two payment currencies and their numeric codes. Gson maps the JSON strings "1" and "2"
 * to them, and valueOf(int) finds a constant by code.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

public enum CurrencyType {
    @SerializedName("1")
    Gems(1), // 宝石
    @SerializedName("2")
    Coins(2); // 金币

    public final int code;

    CurrencyType(int code) {
        this.code = code;
    }

    /**
     * Scans values() for a matching code: valueOf(2) gives Coins, while an unknown code such as 3
     * gives null, so callers must check for null.
     */
    public static CurrencyType valueOf(int code) {
        final CurrencyType[] array = CurrencyType.values();
        for (CurrencyType element : array) {
            if (element.code == code) {
                return element;
            }
        }
        return null;
    }
}
