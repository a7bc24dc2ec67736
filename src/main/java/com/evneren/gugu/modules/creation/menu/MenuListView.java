package com.evneren.gugu.modules.creation.menu;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter;

/**
 * 目录或者资源的列表展示部分的 view
 * 持有 {@link RecyclerView} 和 {@link MultipleTypeRecyclerAdapter}
 */
public final class MenuListView extends FrameLayout {
    /**
     * Public and not set here, so whoever builds this view must assign it before use.
     */
    public MultipleTypeRecyclerAdapter adapter;

    public RecyclerView recyclerView;

    protected MenuListView() {
        super(null);
    }

    /**
     * @return 该 view 的上层对应的可能的 {@link MenuRootView} 实例
     */
    public final MenuRootView getMenuRootView() {
        // Only the direct parent is checked. This returns null when the view has no parent or the
        // parent is not a MenuRootView.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent instanceof MenuRootView) {
            return (MenuRootView) parent;
        }
        return null;
    }
}
