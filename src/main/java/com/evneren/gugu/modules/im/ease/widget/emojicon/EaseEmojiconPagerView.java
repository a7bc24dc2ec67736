/*
 * Emoji pager that jumps to the first page of a chosen group. It finds that page by counting the
 * pages filled by every earlier group, using separate grid sizes for small and big groups.
 */
package com.evneren.gugu.modules.im.ease.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

import com.evneren.gugu.common.widget.viewpager.FixedViewPager;
import com.evneren.gugu.modules.im.ease.model.EaseGroup;
import com.evneren.gugu.modules.im.ease.model.EaseItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class EaseEmojiconPagerView extends FixedViewPager {

    private List<EaseItem> emojiItems = new ArrayList<>();

    private int rows = 3;
    private int columns = 7;
    private int bigRows = 2;
    private int bigColumns = 4;

    private Context context;

    private List<EaseGroup> groups;

    private PagerViewListener listener;

    public EaseEmojiconPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setPagerViewListener(PagerViewListener listener) {
        this.listener = listener;
    }

    // Does nothing when there is no adapter or no groups, or when the index is outside groups.
    // Small groups hold columns * rows - 1 items per page and big ones hold bigColumns * bigRows,
    // and each earlier group adds its size divided by that, rounded up. With the defaults, a small
    // group of 45 items gets 20 per page: 45 / 20 = 2 with remainder 5, so 3 pages. A big group of
    // 16 gets 8 per page, so exactly 2 pages. Every earlier group needs a non-null items list.
    public void setGroupPostion(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && groups != null && position >= 0 && position < groups.size()) {
            int item = 0;
            for (int i = 0; i < position; i++) {
                EaseGroup group = groups.get(i);
                List<EaseItem> itemList = group.items;
                int itemCount = columns * rows - 1;
                int itemListSize = itemList.size();
                if (group.type == EaseItem.EaseItemKind.BIG) {
                    itemCount = bigColumns * bigRows;
                }
                int itemTemp = itemListSize % itemCount;
                int num = itemListSize / itemCount;
                if (itemTemp != 0) {
                    item += 1;
                }
                item += num;
            }
            setCurrentItem(item);
        }
    }

    public interface PagerViewListener {

    }
}
