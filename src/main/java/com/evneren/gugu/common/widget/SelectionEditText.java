/*
 * Edit text that moves any selection starting before minIndex up to that index, clamped to the
 * text length; -1, the default, turns the rule off.
 */
package com.evneren.gugu.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.evneren.lib.base.AppLog;

public class SelectionEditText extends AppCompatEditText {

    private int minIndex = -1;

    public SelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinIndex(int minIndex) {
        this.minIndex = minIndex;
    }

    protected int getMinIndex() {
        return this.minIndex;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        AppLog.debug("Selection:" + selStart + selEnd);
        // 选区不能早于 minIndex
        if (this.minIndex != -1 && selStart < this.minIndex) {
            int start = Math.min(this.minIndex, length());
            int end = selEnd < this.minIndex ? Math.min(this.minIndex, length()) : selEnd;
            setSelection(start, end);
        } else {
            super.onSelectionChanged(selStart, selEnd);
        }
    }
}
