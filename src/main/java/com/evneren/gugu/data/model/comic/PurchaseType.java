/*
 * Int constants for purchase values, 0 free, 1 pay and 2 allow pay; PurchaseTypeDef has source
 * retention, so compiling discards it.
 */
package com.evneren.gugu.data.model.comic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PurchaseType {
    public static final int PURCHASE_TYPE_ALLOW_PAY = 2;
    public static final int PURCHASE_TYPE_FREE = 0;
    public static final int PURCHASE_TYPE_PAY = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseTypeDef {
    }
}
