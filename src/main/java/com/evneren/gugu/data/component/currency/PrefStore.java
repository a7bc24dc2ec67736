/*
 * Minimal int and boolean key-value storage through which CurrencyStore persists its balances.
 */
package com.evneren.gugu.data.component.currency;

public interface PrefStore {

    int getInt(String key);

    boolean setInt(String key, int value);

    boolean setBoolean(String key, boolean value);

    boolean getBoolean(String key);
}
