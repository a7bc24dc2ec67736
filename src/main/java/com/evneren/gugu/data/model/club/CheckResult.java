/*
 * Wraps one boolean read from the JSON key result, which is false when the key is absent.
 */
package com.evneren.gugu.data.model.club;

import com.google.gson.annotations.SerializedName;

public class CheckResult {

    @SerializedName("result")
    public boolean result;

}
