/*
 * Adds an empty-state mode: while emptyMode is set, the adapter reports one item and returns the
 * shared emptyItem for every position. Because that item is a LoadingStateInfo, the class lookup
 * routes it to the delegate registered in the constructor. That delegate inflates
 * item_empty_adapter and shows either the loading widget or the stateful view, depending on
 * stateStyle.
 */
package com.evneren.gugu.common.utils.support.recycler.empty;

import android.view.View;

import com.evneren.gugu.common.base.adapter.LoadingStateInfo;
import com.evneren.gugu.common.ui.LoadingRetryListener;
import com.evneren.gugu.common.utils.support.recycler.BaseRecyclerAdapter;
import com.evneren.gugu.common.utils.support.recycler.BaseRecyclerHolder;
import com.evneren.gugu.common.utils.support.recycler.SingleLayoutDelegate;
import com.evneren.gugu.common.widget.stateful.ComicLoadingWidget;
import com.evneren.gugu.common.widget.stateful.StatefulView;
import com.evneren.gugu.data.R;

/**
 * 对空列表进行处理,<br>
 * 空模式下{@link #getItemCount()}只返回一条,{@link #getItem(int)}返回空状态条目
 */
@Deprecated public class EmptyRecyclerAdapter extends BaseRecyclerAdapter {

	protected BaseRecyclerHolder<LoadingStateInfo> emptyHolder;
	/**
	 * One shared instance; change its fields and rebind to update the empty row.
	 */
	protected LoadingStateInfo emptyItem = new LoadingStateInfo();
	protected boolean emptyMode = false;
	/**
	 * This and messageListener are read only when the empty row binds, so set them before it is
	 * bound.
	 */
	protected LoadingRetryListener loadAgainListener;
	protected ComicLoadingWidget.StateMessage messageListener;

	public EmptyRecyclerAdapter() {
		register(new SingleLayoutDelegate(R.layout.item_empty_adapter) {
			@Override public void bind(BaseRecyclerHolder viewHolder, Object model) {
                LoadingStateInfo emptyItem = (LoadingStateInfo) model;
                super.bind(viewHolder, emptyItem);
				ComicLoadingWidget loading = (ComicLoadingWidget) viewHolder.findView(R.id.loading_widget);
				StatefulView stateful = (StatefulView) viewHolder.findView(R.id.stateful_view);
                // No stateStyle means the loading widget path; otherwise the stateful view shows
                // stateStyle.
                if(emptyItem.stateStyle == null) {
                    stateful.setVisibility(View.GONE);
                    loading.setVisibility(View.VISIBLE);

                    loading.setOnLoadingAgainClickListener(loadAgainListener);
                    loading.setOnClickMsgListener(messageListener);
                    loading.applyState(emptyItem.stateIcon, emptyItem.stateTitle, emptyItem.stateMessage, emptyItem.stateAction, emptyItem.stateButton);

                    // In state 0 the widget takes backgroundRes; in any other state it takes
                    // backgroundColor, or the fallback color resource when backgroundColor is 0.
                    if(loading.getCurrentState() == 0){
                        loading.setBackgroundResource(emptyItem.backgroundRes);
                    }else{
                        loading.setBgViewColor(emptyItem.backgroundColor == 0 ? R.color.color_f2f2f2 : emptyItem.backgroundColor);
                    }
                }else{
                    stateful.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    // backgroundColor is handed to setBackgroundResource here, so in this branch
                    // it is treated as a resource id.
                    stateful.setBackgroundResource(emptyItem.backgroundColor);
                    stateful.setContent(emptyItem.stateStyle);
                }
			}

			@Override public Class<? extends LoadingStateInfo> getModelClass() {
				return LoadingStateInfo.class;
			}

			@Override public BaseRecyclerHolder<LoadingStateInfo> createHolder(View itemView, int viewType) {
				// Kept in emptyHolder, so the most recently created empty-row holder is reachable
				// from the adapter.
				emptyHolder = super.createHolder(itemView, viewType);
				return emptyHolder;
			}
		});
	}

	@Override
	public int getItemCount() {
		return emptyMode ? 1 : super.getItemCount();
	}

	@Override
	public Object getItem(int position) {
		// The position is ignored in empty mode.
		return emptyMode ? emptyItem : super.getItem(position);
	}
}
