/*
 * Enlarges the child nearest the horizontal center up to maxScale, optionally fades children by
 * offset, and can scale horizontal scroll speed by scrollFactor.
 */
package com.evneren.gugu.common.utils.support.recycler.layoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollZoomLayoutManager extends rouchuan.customlayoutmanager.ViewPagerLayoutManager {
    private float maxScale;
    private int paddingOffset;
    private float startAlpha;
    private float endAlpha;
    private double scrollFactor;

    @Override
    public final float setInterval() {
        // Spacing allows for half the extra width of a fully enlarged child: width 200, maxScale
        // 1.2 and paddingOffset 10 give 230.
        return (float)((int)((float)this.mDecoratedChildWidth * ((this.maxScale - 1.0F) / 2.0F + 1.0F) + (float)this.paddingOffset));
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A value of -1 means unscaled. Otherwise dx 10 at factor 0.5 moves 5; a full move reports
        // all 10 consumed, while a partial one reports the scaled amount.
        if (this.scrollFactor != -1.0D) {
            int travel = (int)((double)dx * this.scrollFactor);
            int consumed = super.scrollHorizontallyBy(travel, recycler, state);
            return consumed == travel ? dx : consumed;
        } else {
            return super.scrollHorizontallyBy(dx, recycler, state);
        }
    }

    @Override
    public final void setItemViewProperty(View view, float position) {
        int realOffset = (int)position + this.startLeft;
        int value = getHorizontalSpace() - this.mDecoratedChildWidth;
        // Distance of position plus startLeft from half the free space (horizontal space minus
        // child width), the left edge of a centered child. At zero the scale is maxScale; at a
        // full child width or more it is 1.
        realOffset = Math.abs(realOffset - value / 2);
        float scale = this.mDecoratedChildWidth - realOffset > 0 ? (float)(this.mDecoratedChildWidth - realOffset) : 0.0F;
        float scaleFactor = 1.0F + (this.maxScale - 1.0F) / (float)this.mDecoratedChildWidth * scale;
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);
        if (this.startAlpha != -1.0F && this.endAlpha != -1.0F) {
            float absPos = Math.abs(position);
            float viewAlpha = (this.endAlpha - this.startAlpha) / (float)this.mInterval * absPos + this.startAlpha;
            float alpha = absPos >= (float)this.mInterval ? this.endAlpha : viewAlpha;
            view.setAlpha(alpha);
        }
    }
}
