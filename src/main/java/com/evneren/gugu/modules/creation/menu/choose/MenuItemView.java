package com.evneren.gugu.modules.creation.menu.choose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evneren.gugu.common.ui.ResultHolder;
import com.evneren.gugu.modules.creation.menu.MenuRootView;

/**
 * 放在 {@link MenuRootView} 中展示的某一层级的 item view
 */
public abstract class MenuItemView extends FrameLayout {
    private ResultHolder<MenuItemView> owner;

    public MenuItemView(Context context) {
        super(context);
    }

    /**
     * @param visible true => {@link View#VISIBLE}  false => {@link View#GONE}
     */
    public final void setVisible(boolean visible) {
        // GONE also frees the layout space, unlike INVISIBLE.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * @return 返回允许操作 目录 或者 资源 的最外层的 ViewGroup
     */
    protected MenuRootView getMenuRootView() {
        // Only the direct parent counts. Returns null if the view is detached or nested deeper.
        return getParent() instanceof MenuRootView ? (MenuRootView) getParent() : null;
    }

    /**
     * 将自身从父节点删除 如果父节点是 {@link MenuRootView} 则不从其中移除
     * 且会将持有的 owner 重置
     */
    public final void detach() {
        // A MenuRootView parent keeps this view attached. Any other parent removes it. The owner
        // is cleared only while a parent exists, so calling this on a detached view does nothing.
        ViewGroup parent = (ViewGroup) getParent();
        if (getParent() != null) {
            if (!(parent instanceof MenuRootView)) {
                parent.removeView(this);
            }

            if (null != owner) {
                owner = null;
            }
        }
    }

    /**
     * 重置状态, 默认不做任何操作
     */
    public void onReset() {
    }
}
