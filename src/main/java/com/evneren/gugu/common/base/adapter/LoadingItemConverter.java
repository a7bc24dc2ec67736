package com.evneren.gugu.common.base.adapter;

import com.evneren.gugu.common.ui.LoadingRetryListener;
import com.evneren.gugu.common.widget.stateful.ComicLoadingWidget;
import com.evneren.lib.recyclerview.ItemBinder;
import com.evneren.lib.recyclerview.ViewHolderHelper;
import com.evneren.gugu.data.R;

@Deprecated
public final class LoadingItemConverter extends ItemBinder<LoadingStateInfo> {
    public LoadingRetryListener loadingAgainListener;
    private ComicLoadingWidget.StateMessage clickMsgListener;

    @Override
    public final int getViewType(LoadingStateInfo item) {
        return R.layout.item_empty;
    }

    @Override
    public final void convert(ViewHolderHelper helper, LoadingStateInfo item, int position) {
        LoadingStateInfo info = item;
        ComicLoadingWidget widget = (ComicLoadingWidget) helper.itemView;
        widget.setOnLoadingAgainClickListener(loadingAgainListener);
        widget.setOnClickMsgListener(clickMsgListener);
        widget.applyState(info.stateIcon, info.stateTitle, info.stateMessage, info.stateAction, info.stateButton);
        // State 0 uses backgroundRes. Other states use backgroundColor, and a 0 there falls back
        // to color_f2f2f2.
        if (widget.getCurrentState() == 0) {
            widget.setBackgroundResource(info.backgroundRes);
        } else {
            widget.setBgViewColor(info.backgroundColor == 0 ? R.color.color_f2f2f2 : info.backgroundColor);
        }
    }

}
