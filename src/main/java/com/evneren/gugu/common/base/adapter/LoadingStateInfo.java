/*
 * Plain mutable holder for what LoadingItemConverter shows: content ids, a message and two
 * background choices, with unset ints left at 0.
 */
package com.evneren.gugu.common.base.adapter;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.evneren.gugu.common.widget.stateful.StateContent;

public class LoadingStateInfo {
    public CharSequence stateMessage;
    public int stateIcon;
    public int stateAction;
    public int stateTitle;
    public int stateButton;
    public StateContent stateStyle;
    /**
     * A value of 0 makes the converter use color_f2f2f2 instead.
     */
    public @ColorInt int backgroundColor;
    public @DrawableRes int backgroundRes;
}
