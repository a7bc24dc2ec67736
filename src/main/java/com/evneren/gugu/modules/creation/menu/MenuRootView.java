package com.evneren.gugu.modules.creation.menu;

/**
 * 可操作目录或者资源的最外层布局, 提供一个 {@link MenuListView}
 */
public interface MenuRootView {
    /**
     * Implemented by the ViewGroup that menu views look for as their direct parent.
     */
    MenuListView getMenuListView();
}
