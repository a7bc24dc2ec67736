/*
 * Defines how a marquee builds one reusable item view and fills it with one data item.
 */
package com.evneren.gugu.common.widget.marquee;

import android.view.View;

public interface ItemViewCreator<DATA> {
    View createView();
    void bindView(View view, DATA data);
}
