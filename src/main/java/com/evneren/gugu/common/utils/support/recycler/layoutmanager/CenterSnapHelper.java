/*
 * Turns a fling on a ViewPagerLayoutManager list into a smooth scroll to a whole page, then
 * centers the nearest item once scrolling stops. onFling projects the fling's end point with the
 * Scroller and converts it into a page count. The inner scroll listener, on reaching idle after
 * real movement, starts a correcting scroll and sets settling; the idle that ends that correction
 * only clears the flag. The scroller and recyclerView fields are dereferenced in onFling, so they
 * must be set before a fling arrives.
 */
package com.evneren.gugu.common.utils.support.recycler.layoutmanager;

import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper extends RecyclerView.OnFlingListener {

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Set only by onScrolled with a nonzero delta, so idle callbacks without movement are
        // ignored.
        boolean hasScrolled = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            ViewPagerLayoutManager lm = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
            ViewPagerLayoutManager.PageSelectedListener selectedListener = lm.pageSelectedListener;
            if (newState == 0 && this.hasScrolled) {
                this.hasScrolled = false;
                if (!settling) {
                    settling = true;
                    // 滑动到最近一项的中心
                    int offset = lm.getOffsetToCenter();
                    if (offset != 0) {
                        if (lm.getOrientation() == RecyclerView.VERTICAL) {
                            CenterSnapHelper.this.recyclerView.smoothScrollBy(0, offset);
                        } else {
                            CenterSnapHelper.this.recyclerView.smoothScrollBy(offset, 0);
                        }
                    } else {
                        settling = false;
                    }

                    // The page listener is notified as the correction starts, not when it
                    // finishes.
                    if (selectedListener != null) {
                        lm.notifyPageSelected();
                    }
                } else {
                    // This idle ends the correcting scroll started above, so only the flag is
                    // reset.
                    settling = false;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                this.hasScrolled = true;
            }

        }
    };
    //惯性速度测量
    Scroller scroller;
    RecyclerView recyclerView;
    //当前lm是否处于惯性处理中,用来决定recyclerview的一系列状态回调是否执行滑动停止后的处理
    boolean settling = false;

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // 获取当前的layoutManager
        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        } else {
            // 获取适配器,如果适配器未初始化,则不处理
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null) {
                return false;
            }
            // 非循环模式下已滑到边界则不处理
            if (!layoutManager.infinite && (layoutManager.offset == layoutManager.getMinScrollOffset() || layoutManager.offset == layoutManager.getMaxScrollOffset())) {
                return false;
            }
        }

        //惯性的最小速度
        int minFlingVelocity = recyclerView.getMinFlingVelocity();

        // 根据速度计算惯性滑动的最终位置
        this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);

        // The fling starts at 0 with unbounded limits, so getFinalY or getFinalX is the projected
        // travel. For example, a final Y of 900 with interval 300 and page size 1 moves 3
        // positions from the current one, negated in a reverse layout.
        if (layoutManager.orientation == RecyclerView.VERTICAL && Math.abs(velocityY) > minFlingVelocity) {
            int currentPosition = layoutManager.getCurrentPosition();
            int distance = (int) (scroller.getFinalY() / layoutManager.interval / layoutManager.getPageSize());
            if (layoutManager.getReverseLayout()) {
                ScrollHelper.smoothScrollToPosition(recyclerView, layoutManager, -currentPosition - distance);
                return true;
            } else {
                ScrollHelper.smoothScrollToPosition(recyclerView, layoutManager, currentPosition + distance);
                return true;
            }
        } else {
            if (layoutManager.orientation == RecyclerView.HORIZONTAL && Math.abs(velocityX) > minFlingVelocity) {
                int currentPosition = layoutManager.getCurrentPosition();
                int distance = (int) (scroller.getFinalX() / layoutManager.interval / layoutManager.getPageSize());
                if (layoutManager.getReverseLayout()) {
                    ScrollHelper.smoothScrollToPosition(recyclerView, layoutManager, -currentPosition - distance);
                } else {
                    ScrollHelper.smoothScrollToPosition(recyclerView, layoutManager, currentPosition + distance);
                }
            }

            // Flings below the minimum velocity, or across the axis, are still reported as
            // handled, so RecyclerView runs no fling of its own.
            return true;
        }
    }
}
