/*
 * Tab bar that inflates its layout into itself and keeps the horizontal scroll view and the inner
 * linear container from it, along with a click listener set from outside.
 */
package com.evneren.gugu.modules.im.ease.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evneren.gugu.resources.R;

import java.util.ArrayList;
import java.util.List;

public class EaseEmojiconScrollTabBar extends RelativeLayout {

    private Context context;
    /**
     * A plain int that is not converted from dp anywhere here.
     */
    private int tabWidth = 60;
    private HorizontalScrollView scrollView;
    private LinearLayout tabContainer;

    /**
     * Starts empty; nothing here adds tabs.
     */
    private List<ImageView> tabs = new ArrayList<>();

    private TabBarItemClickListener listener;

    public EaseEmojiconScrollTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation must come before the lookups, since scroll_view and tab_container are found
        // among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.ease_widget_emojicon_tab_bar, this);
        scrollView = ((HorizontalScrollView) findViewById(R.id.scroll_view));
        tabContainer = ((LinearLayout) findViewById(R.id.tab_container));
    }

    public void setTabBarItemClickListener(TabBarItemClickListener listener) {
        this.listener = listener;
    }

    public interface TabBarItemClickListener {

    }
}
