/*
 * A FrameLayout that, after inflation with two children, places the first (head) and second (tail)
 * side by side in one row, each centred vertically. measure shrinks the container to the width the
 * pair needs. When the pair overflows the available width, the head is measured again, narrower,
 * so the tail keeps its full width. With fewer than two inflated children it lays out as a plain
 * FrameLayout. Each addView refuses a new child once two are present.
 */
package com.evneren.gugu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TailContainerLayout extends FrameLayout {

    /**
     * These are set only in onFinishInflate, so children added later from code never become head
     * or tail.
     */
    private View headView;
    private View tailView;

    public TailContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        // The count is checked before adding: the first and second child pass, and a third is
        // refused.
        if (getChildCount() > 1) {
            throw new IllegalStateException("TailContainerLayout can host only one direct child");
        }
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        if (getChildCount() > 1) {
            throw new IllegalStateException("TailContainerLayout can host only one direct child");
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (getChildCount() > 1) {
            throw new IllegalStateException("TailContainerLayout can host only one direct child");
        }
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 1) {
            throw new IllegalStateException("TailContainerLayout can host only one direct child");
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            headView = getChildAt(0);
            if (headView != null) {
                // Replaces the head's XML params with WRAP_CONTENT and zero margins, so any size,
                // gravity or margins set on it in XML are dropped.
                FrameLayout.LayoutParams headLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headView.setLayoutParams(headLp);
            }
            tailView = getChildAt(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headView == null || tailView == null) {
            return;
        }
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int measuredWidth = getMeasuredWidth();
        FrameLayout.LayoutParams headLp = (LayoutParams) headView.getLayoutParams();
        int headWidth = headView.getMeasuredWidth();
        int headHeight = headView.getMeasuredHeight();
        FrameLayout.LayoutParams tailLp = (LayoutParams) tailView.getLayoutParams();
        int tailWidth = tailView.getMeasuredWidth();

        // Padding is not counted. For example, a head 200 wide plus a tail 40 wide with margins 8
        // and 8 gives 256; with 300 available, the container is measured 256 wide.
        int contentWidth = headLp.leftMargin + headWidth + headLp.rightMargin + tailWidth + tailLp.leftMargin + tailLp.rightMargin;
        if (contentWidth < widthSize) {
            setMeasuredDimension(contentWidth, getMeasuredHeight());
        } else {
            // Only taken when FrameLayout has already used the whole available width.
            if (measuredWidth == widthSize) {
                // For example, with 300 available and a tail of 40 plus 8 plus 8, 244 is left for
                // the head. A head measured at 280 is then measured again at exactly 244.
                contentWidth = measuredWidth - (tailWidth + tailLp.leftMargin + tailLp.rightMargin);
                if (contentWidth <= headWidth + headLp.leftMargin + headLp.rightMargin) {
                    // The head keeps the height from its first measure. Only its width is forced
                    // to what the tail leaves free.
                    int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth - headLp.leftMargin - headLp.rightMargin, MeasureSpec.EXACTLY);
                    int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(headHeight, MeasureSpec.EXACTLY);
                    headView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (headView == null || tailView == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        FrameLayout.LayoutParams headLp = (LayoutParams) headView.getLayoutParams();
        FrameLayout.LayoutParams tailLp = (LayoutParams) tailView.getLayoutParams();
        int headWidth = headView.getMeasuredWidth();
        int headHeight = headView.getMeasuredHeight();
        int tailWidth = tailView.getMeasuredWidth();
        int tailHeight = tailView.getMeasuredHeight();

        // The row height is the taller child including its vertical margins. For example, a head
        // 40 high and a tail 24 high with margins 4 and 4 give 40, so the tail's top is the top
        // padding plus 8.
        int contentHeight = Math.max(headLp.topMargin + headHeight + headLp.bottomMargin, tailLp.topMargin + tailHeight + tailLp.bottomMargin);

        int headLeft = getPaddingLeft() + headLp.leftMargin;
        int headTop = getPaddingTop() + (contentHeight - headHeight) / 2;
        headView.layout(headLeft, headTop, headLeft + headWidth, headTop + headHeight);

        // The head's right margin is not added here. It is always zero, since onFinishInflate
        // replaced the head's params.
        int tailLeft = headLeft + headWidth + tailLp.leftMargin;
        int tailTop = getPaddingTop() + (contentHeight - tailHeight) / 2;
        tailView.layout(tailLeft, tailTop, tailLeft + tailWidth, tailTop + tailHeight);
    }
}
