/*
 * Holds a single payment amount as a whole number in a public field.
 */
package com.evneren.gugu.modules.pay.model;

@SuppressWarnings("WeakerAccess")
public final class PayAmount {
    public int amount;
}
