/*
 * Mutable bundle of a title, a subtitle that starts non-null, and an untyped payload.
 */
package com.evneren.gugu.modules.payload;

public final class TitledPayload {
    public String title;
    public String subtitle = "";
    public Object payload;
}
