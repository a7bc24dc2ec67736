/*
 * Shrinks an Activity's content view to the window area left above the soft keyboard. A global
 * layout listener on the first child of the content frame recomputes the visible height on each
 * layout pass, and it resizes that child only when the height has changed. The resizer must be
 * created after the content view is set, because it reads that child immediately.
 */
package com.evneren.lib.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.evneren.lib.device.ScreenMetrics;

@SuppressWarnings("WeakerAccess")
public final class KeyboardResizer {
    private FrameLayout content;
    private View contentChild;
    /**
     * Starts at 0, so the first layout pass always sets the height.
     */
    private int lastDisplayHeight;
    private FrameLayout.LayoutParams contentParams;

    public KeyboardResizer(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        contentChild = content.getChildAt(0);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(this::adjustForKeyboard);
        contentParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    /**
     * 监听键盘弹出/收起
     * 1. 键盘弹出: window = 状态栏 + 有效内容展示区域+键盘
     * 2. 键盘收起: window = 状态栏 + 有效内容展示区域
     * 3. 通过不同状态时，window的区别在于键盘高度，
     * 以有效展示区域来重置页面content的高度，页面content高度即为键盘的上下位置
     */
    private void adjustForKeyboard() {
        Rect rect = new Rect();
        // Use window visible _display_ frame, so we reside only above the keyboard
        contentChild.getWindowVisibleDisplayFrame(rect);
        // Adds the status bar height to the visible frame height before comparing it with the
        // content frame's height.
        int displayHeight = rect.bottom - rect.top + ScreenMetrics.getStatusBarHeight();
        if (displayHeight != lastDisplayHeight) {
            int height = content.getHeight();
            int keyboardHeight = height - displayHeight;
            // A gap of more than a quarter of the frame counts as a keyboard; e.g. a frame of 2000
            // and a visible height of 1200 give 800 > 500, so the child is set to 1200, while
            // smaller gaps restore the full height.
            if (keyboardHeight > height / 4) {
                // Assume that keyboard visible
                contentParams.height = height - keyboardHeight;
            } else {
                contentParams.height = height;
            }

            contentChild.requestLayout();
            // Stored only after a change, so unchanged heights skip further layout requests.
            lastDisplayHeight = displayHeight;
        }
    }
}
