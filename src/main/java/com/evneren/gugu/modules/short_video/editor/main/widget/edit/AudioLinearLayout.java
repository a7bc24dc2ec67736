/*
 * Lays out audio clip views in a single horizontal row. Each child sits at the left offset its
 * inner AudioDragLayout reports, not packed beside the previous one. Measuring sums the visible
 * children's widths, then widens the result by a screen-based margin and by any larger width given
 * to setImageLayoutWidth. Layout then links each drag layout to the next visible one, capping its
 * width and setting the next one's left limit. Children are drawn in reverse order.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget.edit;

import com.evneren.gugu.res.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evneren.gugu.modules.short_video.editor.music.view.AudioDragLayout;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

public class AudioLinearLayout extends ViewGroup {
	/**
	 * Lower bound on the measured width; zero until setImageLayoutWidth is called.
	 */
	private int imageLayoutWidth;
	/**
	 * Added to every measured width; computed once as the screen width minus a dimension resource.
	 */
	private int extraWidth;

	private AudioLinearLayout(final Context context, final AttributeSet attrs, byte b) {
		super(context, attrs, 0);
		this.imageLayoutWidth = 0;
		this.extraWidth = ScreenMetrics.getScreenWidth() - DimenUtils.getDimensionPixelSize(R.dimen.cm_px_90);
		// Without this, getChildDrawingOrder is never consulted.
		setChildrenDrawingOrderEnabled(true);
	}

	public AudioLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, (byte) 0);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthMeasureSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		final int childCount = getChildCount();
		int measureWidth = 0;
		int measureHeight = 0;
		for (int i = 0, width = 0, height = 0; i < childCount; ++i) {
			final View childAt = getChildAt(i);
			if (childAt.getVisibility() == GONE) {
				// A gone last child still closes the row, so the width and height gathered from
				// earlier children are kept.
				if (i == childCount - 1) {
					measureHeight += height;
					measureWidth = Math.max(measureWidth, width);
				}
			} else {
				measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
				final int measuredWidth = childAt.getMeasuredWidth();
				final int measuredHeight = childAt.getMeasuredHeight();
				width += measuredWidth;
				height = Math.max(height, measuredHeight);
				if (i == childCount - 1) {
					measureWidth = Math.max(width, measureWidth);
					measureHeight += height;
				}
			}
		}
		// For example, a spec size of 1000, children of 300 and 400, no padding and extraWidth 600
		// give max(1000, 700) + 600 = 1600.
		final int widthSpec = Math.max(widthMeasureSpecSize, measureWidth + getPaddingLeft() + getPaddingRight()) + extraWidth;
		// With imageLayoutWidth 2000 the width becomes 2000. The height is the exact spec size, or
		// otherwise the tallest child plus vertical padding.
		setMeasuredDimension(imageLayoutWidth > widthSpec ? imageLayoutWidth : widthSpec, (heightMeasureSpecMode == MeasureSpec.EXACTLY) ?
			heightMeasureSpecSize :
			measureHeight + getPaddingTop() + getPaddingBottom());
	}

	@Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width;
		int left;
		int top = getPaddingTop();
		final int childCount = getChildCount();
		int currentHeight = 0;
		for (int i = 0; i < childCount; i++) {
			View childAt = getChildAt(i);
			if (childAt.getVisibility() == View.GONE) {
				continue;
			}
			View vdlDragLayout = childAt.findViewById(R.id.vdl_drag_layout);
			// Children with no AudioDragLayout inside are skipped and never laid out here.
			if (vdlDragLayout instanceof AudioDragLayout) {
				AudioDragLayout layout = (AudioDragLayout) vdlDragLayout;
				width = childAt.getMeasuredWidth();
				// When the clip is selected, its right drag handle is left out of the width used
				// for the next clip's left limit.
				if (layout.getHasSelected()) {
					width -= layout.getRightDragWidth();
				}
				left = layout.getCurrentLeft();
				childAt.layout(left, top, left + childAt.getMeasuredWidth(), top + childAt.getMeasuredHeight());
				int index = i + 1;
				if (index < childCount) {
					View nextChildAt = getChildAt(index);
					if (nextChildAt.getVisibility() != View.GONE) {
						View nextVdlDragLayout = nextChildAt.findViewById(R.id.vdl_drag_layout);
						if (nextVdlDragLayout instanceof AudioDragLayout) {
							AudioDragLayout nextLayout = (AudioDragLayout) nextVdlDragLayout;
							int nextLeft = nextLayout.getCurrentLeft();
							// For example, if left is 100, nextLeft is 500 and the child is 350
							// wide with a 50 handle while selected, the max width is 400 and the
							// next limit is 100 + 300 = 400.
							layout.setMaxWidth(nextLeft - left);
							nextLayout.setLeftLimit(layout.getCurrentLeft() + width);
							layout.setNextCurrentLeft(nextLeft);
						}
					}
				}
				if (i == childCount - 1) {
					// The last clip's following edge is the row's measured width.
					layout.setNextCurrentLeft(getMeasuredWidth());
				}
				currentHeight = Math.max(currentHeight, childAt.getMeasuredHeight());
			}
		}
	}

	public List<View> getAllChildren() {
		final ArrayList<View> objects = new ArrayList<>();
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i) {
			objects.add(getChildAt(i));
		}
		return objects;
	}

	public void setImageLayoutWidth(int imageLayoutWidth) {
		if (this.imageLayoutWidth == imageLayoutWidth) {
			return;
		}
		this.imageLayoutWidth = imageLayoutWidth;
		// Only growth past the current measured width triggers a new layout; a smaller value takes
		// effect at the next measure.
		if (this.imageLayoutWidth > getMeasuredWidth()) {
			requestLayout();
		}
	}

	// Draws children in reverse order, so earlier children are on top.
	@Override protected int getChildDrawingOrder(int childCount, int i) {
		return childCount - (i + 1);
	}
}
