/*
 * Flexbox layout manager for RecyclerView that turns incoming layout params into the flexbox
 * LayoutParams type, using the copy constructor that matches the most specific source type.
 */
package com.evneren.gugu.common.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * A flex container with RecyclableView
 */
public class GuGuFlexboxLayoutManager extends FlexboxLayoutManager {
    public GuGuFlexboxLayoutManager(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams lp) {
        // RecyclerView.LayoutParams extends MarginLayoutParams, so it must be tested first or the
        // margin branch would catch it.
        if(lp instanceof RecyclerView.LayoutParams){
            return new LayoutParams((RecyclerView.LayoutParams) lp);
        }else if(lp instanceof ViewGroup.MarginLayoutParams){
            return new LayoutParams((ViewGroup.MarginLayoutParams)lp);
        }else{
            return new LayoutParams(lp);
        }
    }
}
