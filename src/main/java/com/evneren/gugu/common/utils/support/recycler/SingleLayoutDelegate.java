/*
 * Delegate bound to one layout, whose id is both its only registered layout and its view type.
 */
package com.evneren.gugu.common.utils.support.recycler;

@Deprecated
public abstract class SingleLayoutDelegate<T> extends ItemDelegate<T> {
    public SingleLayoutDelegate(int layout) {
        super(layout);
    }

    @Override
    public final int getViewType() {
        return layoutIds.get(0);
    }
}
