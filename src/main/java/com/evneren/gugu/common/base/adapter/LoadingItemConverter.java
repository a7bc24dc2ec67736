/*
 * Binds a LoadingStateInfo into a ComicLoadingWidget row. The item_empty root view is used as the
 * widget, wired with the retry and message listeners, given the item's icon, title, message,
 * action and button, then given a background chosen by the widget's state.
 */
package com.evneren.gugu.common.base.adapter;

import com.evneren.gugu.common.ui.LoadingRetryListener;
import com.evneren.gugu.common.widget.stateful.ComicLoadingWidget;
import com.evneren.lib.recyclerview.ItemBinder;
import com.evneren.lib.recyclerview.ViewHolderHelper;
import com.evneren.gugu.data.R;

@Deprecated
public final class LoadingItemConverter extends ItemBinder<LoadingStateInfo> {
    /**
     * Public so the owner can assign it; the current value is attached to each widget on every
     * bind.
     */
    public LoadingRetryListener loadingAgainListener;
    private ComicLoadingWidget.StateMessage clickMsgListener;

    @Override
    public final int getViewType(LoadingStateInfo item) {
        return R.layout.item_empty;
    }

    @Override
    public final void convert(ViewHolderHelper helper, LoadingStateInfo item, int position) {
        ComicLoadingWidget widget = (ComicLoadingWidget) helper.itemView;
        widget.setOnLoadingAgainClickListener(loadingAgainListener);
        widget.setOnClickMsgListener(clickMsgListener);
        widget.applyState(item.stateIcon, item.stateTitle, item.stateMessage, item.stateAction, item.stateButton);
        // State 0 takes the drawable backgroundRes; any other state takes a color, and a
        // backgroundColor of 0 is replaced by color_f2f2f2.
        if (widget.getCurrentState() == 0) {
            widget.setBackgroundResource(item.backgroundRes);
        } else {
            widget.setBgViewColor(item.backgroundColor == 0 ? R.color.color_f2f2f2 : item.backgroundColor);
        }
    }

}
