/*
 * Immutable pair of a tab title and whether that tab is selected, fixed at construction.
 */
package com.evneren.gugu.modules.home.tab;

public final class HomeTab {
    public final String title;
    public final boolean selected;

    public HomeTab(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }
}
