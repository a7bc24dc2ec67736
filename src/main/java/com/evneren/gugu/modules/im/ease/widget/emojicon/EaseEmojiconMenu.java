/*
 * Emoji menu that inflates its own layout and reads its grid sizes from XML attributes. It then
 * looks up its pager, dot indicator and tab bar children by id. The inflate call must run before
 * the findViewById calls, since those children exist only once the layout is attached to this
 * view.
 */
package com.evneren.gugu.modules.im.ease.widget.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evneren.gugu.modules.im.ease.model.EaseGroup;
import com.evneren.gugu.resources.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class EaseEmojiconMenu extends EaseEmojiconBase {
    private final int defaultColumns = 7;
    private final int defaultRows = 4;
    private EaseEmojiconPagerView pagerView;
    private EaseEmojiconIndicatorView indicatorView;
    private EaseEmojiconScrollTabBar tabBar;
    private List<EaseGroup> groups = new ArrayList<>();
    private int columns;
    private int rows;

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_emojicon, this);

        // Missing attributes fall back to 7 columns and 4 rows. The TypedArray is recycled right
        // after reading because it is a pooled resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EaseEmojiconMenu);
        columns = typedArray.getInt(R.styleable.EaseEmojiconMenu_emojiconColumns, defaultColumns);
        rows = typedArray.getInt(R.styleable.EaseEmojiconMenu_bigEmojiconRows, defaultRows);
        typedArray.recycle();

        pagerView = ((EaseEmojiconPagerView) findViewById(R.id.pager_view));
        indicatorView = ((EaseEmojiconIndicatorView) findViewById(R.id.indicator_view));
        tabBar = ((EaseEmojiconScrollTabBar) findViewById(R.id.tab_bar));
    }

    public void setTabBarVisibility(boolean visible) {
        if (!visible) {
            // GONE also frees the tab bar's space in the layout, unlike INVISIBLE.
            tabBar.setVisibility(View.GONE);
        } else {
            tabBar.setVisibility(View.VISIBLE);
        }
    }
}
