/*
 * Lays out a history list as a header row, then either one empty-state row or the stored items
 * plus a footer row. getItemCount records the mode in emptyMode, so it must run before getItem.
 */
package com.evneren.gugu.module.common;

import com.evneren.gugu.common.utils.support.recycler.empty.EmptyRecyclerAdapter;
import com.evneren.gugu.data.R;

public class HistoryAdapter extends EmptyRecyclerAdapter {
    @Override
    public int getItemCount() {
        if (size() == 0) {
            emptyMode = true;
            return 2;
        }
        emptyMode = false;
        return super.size() + 2;
    }

    @Override
    public final Object getItem(int position) {
        if (position == 0) {
            return Boolean.TRUE;
        }
        if (emptyMode) {
            // LoadingStateInfo hands stateIcon, stateTitle and stateAction to applyState as state, icon and
            // message colour.
            emptyItem.stateAction = R.color.color_ffffff;
            emptyItem.stateIcon = 2;
            emptyItem.stateTitle = R.drawable.icon_empty_search;
            return emptyItem;
        }
        if (position == getItemCount() - 1) {
            return (short) 0;
        }
        // Shifted by one for the header, so position 1 returns stored item 0.
        return super.getItemAt(position - 1);
    }
}
