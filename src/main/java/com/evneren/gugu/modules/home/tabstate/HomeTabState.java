/*
 * Mutable holder of a tab title and its checked flag.
 */
package com.evneren.gugu.modules.home.tabstate;

public final class HomeTabState {
    public String title;
    public boolean checked;
}
