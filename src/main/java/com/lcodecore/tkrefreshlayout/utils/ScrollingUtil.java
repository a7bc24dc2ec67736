/*
 * Tests whether a scrolling view has reached its top or bottom edge, and scrolls a view by a
 * vertical pixel offset. Both edge checks first unwrap a specially tagged LinearLayout to its
 * second child, then dispatch on the view's type to a private per-type check. AbsListView and
 * RecyclerView are judged by item positions and the offset of the first or last child. Other views
 * fall back to scrollY, WebView content height or first-child height, with touchSlop giving slack
 * on some paths. No state is kept; each call reads the view's current layout.
 */
package com.lcodecore.tkrefreshlayout.utils;

import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Edge checks used by a pull-to-refresh layout, plus a scroll helper; isViewToTop() tests for the
 * top edge, isViewToBottom() for the bottom.
 */
public final class ScrollingUtil {
    /**
     * A plain View counts as at top while scrollY is within twice touchSlop in either direction;
     * e.g. touchSlop 8 accepts scrollY from -16 to 16. A null view returns false.
     */
    public static boolean isViewToTop(View view, int touchSlop) {
        // A LinearLayout with this tag wraps the real scrolling view as its second child
        if (view instanceof LinearLayout && view.getTag() != null && TextUtils.equals(String.valueOf(view.getTag()), "2017-11-08-wtf")) {
            View childAt = ((LinearLayout) view).getChildAt(1);
            if (childAt != null) {
                // If the tagged wrapper has fewer than two children, the wrapper itself is
                // checked.
                view = childAt;
            }
        }
        if (view instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) view;
            return isAbsListViewToTop(absListView);
        } else if (view instanceof RecyclerView) {
            return isRecyclerViewToTop((RecyclerView) view);
        } else {
            return view != null && Math.abs(view.getScrollY()) <= touchSlop * 2;
        }
    }

    /**
     * Only AbsListView, RecyclerView, WebView and other ViewGroups are tested; any other view, or
     * null, returns false.
     */
    public static boolean isViewToBottom(View view, int touchSlop) {
        View childAt;
        // A LinearLayout with this tag wraps the real scrolling view as its second child
        if (view instanceof LinearLayout && view.getTag() != null && TextUtils.equals(String.valueOf(view.getTag()), "2017-11-08-wtf")) {
            childAt = ((LinearLayout) view).getChildAt(1);
            if (childAt != null) {
                view = childAt;
            }
        }
        if (view instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) view;
            return isAbsListViewToBottom(absListView);
        } else if (view instanceof RecyclerView) {
            return isRecyclerViewToBottom((RecyclerView) view);
        } else if (view instanceof WebView) {
            return isWebViewToBottom((WebView) view, touchSlop);
        } else if (view instanceof ViewGroup) {
            return isViewGroupToBottom((ViewGroup) view);
        } else {
            return false;
        }
    }

    private static boolean isAbsListViewToTop(AbsListView absListView) {
        if (absListView != null) {
            int top = 0;
            if (absListView.getChildCount() > 0) {
                final View childAt = absListView.getChildAt(0);
                // top is the first child's offset below the padding. The list is at top only when
                // item 0 is first visible and sits exactly at the padding edge, so a one-pixel
                // scroll fails. With no children, only the position test decides.
                top = childAt.getTop() - absListView.getPaddingTop();
            }
            return absListView.getFirstVisiblePosition() == 0 && top == 0;
        }
        return false;
    }

    private static boolean isRecyclerViewToTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            int firstVisibleViewTopMargin = 0;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                // No layout manager or no items both count as at top.
                return true;
            } else if (layoutManager.getItemCount() == 0) {
                return true;
            } else {
                if (recyclerView.getChildCount() > 0) {
                    View childAt = recyclerView.getChildAt(0);
                    // When the first child is at least as tall as the list, its position says
                    // nothing about how far it is scrolled, so the check asks whether the list can
                    // still scroll up instead.
                    if (childAt != null && childAt.getMeasuredHeight() >= recyclerView.getMeasuredHeight()) {
                        if (Build.VERSION.SDK_INT < 14) {
                            return !ViewCompat.canScrollVertically(recyclerView, -1) && recyclerView.getScrollY() <= 0;
                        } else {
                            return !ViewCompat.canScrollVertically(recyclerView, -1);
                        }
                    }
                    View firstView = recyclerView.getChildAt(0);
                    RecyclerView.LayoutParams firstViewLayoutParams = (RecyclerView.LayoutParams) firstView.getLayoutParams();
                    // 0 means the first child is flush with the top once margin, decoration inset
                    // and padding are removed. For example, top 30, margin 10, inset 20 and
                    // padding 0 gives 0.
                    firstVisibleViewTopMargin = firstView.getTop() - firstViewLayoutParams.topMargin - getRecyclerViewItemTopInset(firstViewLayoutParams) - recyclerView.getPaddingTop();
                }

                if (layoutManager instanceof LinearLayoutManager) {
                    // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible, which also passes the <= 0 test. GridLayoutManager is a
                    // LinearLayoutManager and takes this branch.
                    return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() <= 0 && firstVisibleViewTopMargin == 0;
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // Only the first span's position is tested.
                    return ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null)[0] <= 0 && firstVisibleViewTopMargin == 0;
                }
            }
        }
        // A null list, or any layout manager other than these two types, returns false.
        return false;
    }

    // Reads the item decoration's top inset, which RecyclerView keeps in a hidden field
    private static int getRecyclerViewItemTopInset(RecyclerView.LayoutParams params) {
        try {
            // If the field lookup or read throws, 0 is returned and the top offset is computed
            // without an inset.
            final Field mDecorInsetsField = RecyclerView.LayoutParams.class.getDeclaredField("mDecorInsets");
            mDecorInsetsField.setAccessible(true);
            final Rect rect = (Rect) mDecorInsetsField.get(params);
            return rect.top;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static boolean isWebViewToBottom(WebView webView, int touchSlop) {
        if (webView != null) {
            // Rendered content height minus the bottom of the viewport. For example, content 1000
            // at scale 1.5 is 1500; a viewport of 800 scrolled by 680 leaves 20, which passes with
            // touchSlop 10 (limit 20).
            float diff = webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY());
            return diff <= touchSlop * 2;
        }
        return false;
    }

    private static boolean isViewGroupToBottom(ViewGroup viewGroup) {
        final View firstChild = viewGroup.getChildAt(0);
        // The first child is taken as the scrolled content. It is at bottom when its height fits
        // within scrollY plus the visible height. A group with no children returns false.
        return firstChild != null && (firstChild.getMeasuredHeight() <= viewGroup.getScrollY() + viewGroup.getHeight());
    }

    private static boolean isAbsListViewToBottom(AbsListView absListView) {
        if (absListView != null) {
            final Adapter adapter = absListView.getAdapter();
            // At bottom only when the adapter's last item is the last visible row and that row's
            // bottom edge lies inside the measured height. A missing adapter or an empty list
            // gives false.
            return adapter != null && absListView.getChildCount() > 0
                    && absListView.getLastVisiblePosition() == adapter.getCount() - 1
                    && absListView.getChildAt(absListView.getChildCount() - 1).getBottom() <= absListView.getMeasuredHeight();
        }
        return false;
    }

    private static boolean isRecyclerViewToBottom(RecyclerView recyclerView) {
        if (recyclerView != null) {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Unlike the top check, an empty or unmanaged RecyclerView is not at bottom.
            if (layoutManager == null || layoutManager.getItemCount() == 0) {
                return false;
            }
            if (layoutManager instanceof LinearLayoutManager) {
                final View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                // When the last child is at least as tall as the list, the check asks whether the
                // list can still scroll down instead.
                if (lastChild != null && lastChild.getMeasuredHeight() >= recyclerView.getMeasuredHeight()) {
                    if (Build.VERSION.SDK_INT < 14) {
                        return !ViewCompat.canScrollVertically(recyclerView, 1) && recyclerView.getScrollY() >= 0;
                    } else {
                        return !ViewCompat.canScrollVertically(recyclerView, 1);
                    }
                }
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // Otherwise the last item must be completely visible.
                return linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                final int[] lastVisiblePositions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                final int lastItemPosition = staggeredGridLayoutManager.getItemCount() - 1;
                // Any span whose last fully visible item is the final item counts; e.g. positions
                // {8, 9} with 10 items returns true.
                for (int position : lastVisiblePositions) {
                    if (position == lastItemPosition) {
                        return true;
                    }
                }
                return false;
            }

        }
        return false;
    }

    public static void scrollAViewBy(View view, final int y) {
        // RecyclerView scrolls at once and ScrollView animates. AbsListView.smoothScrollBy takes
        // distance then duration, so it scrolls y pixels with zero duration.
        if (view instanceof RecyclerView) {
            view.scrollBy(0, y);
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).smoothScrollBy(0, y);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).smoothScrollBy(y, 0);
        } else {
            try {
                // Only a smoothScrollBy declared directly on the view's class with Integer
                // parameters is found. If the lookup or the call throws, plain scrollBy runs
                // instead.
                final Method smoothScrollBy = view.getClass().getDeclaredMethod("smoothScrollBy", Integer.class, Integer.class);
                smoothScrollBy.invoke(view, 0, y);
            } catch (Exception e) {
                view.scrollBy(0, y);
            }
        }
    }

}
