/*
 * Holds the gem amount of one purchase in a single public field.
 */
package com.evneren.gugu.data.model.creationPay;

public class CreationBuy {
    /** 购买花费 */
    public int gems;
}
