/*
 * Factory that swaps both the support-library and the AndroidX ViewPager layout tags for
 * FixedViewPager. It returns null for any other tag, so those views inflate normally. Tags must be
 * the exact fully qualified names.
 */
package com.evneren.gugu.component.inflater.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.LayoutInflaterFactory;

import com.evneren.gugu.common.widget.viewpager.FixedViewPager;

public class FixViewLayoutInflaterFactory implements LayoutInflaterFactory {

    @Override public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

        if (TextUtils.isEmpty(name)) {
            return null;
        }
        View view = null;

        if ("android.support.v4.view.ViewPager".equals(name) || "androidx.viewpager.widget.ViewPager".equals(name)) // 如果是 ViewPage
        {
            view = new FixedViewPager(context, attrs);
        }
        return view;
    }
}
