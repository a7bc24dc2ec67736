/*
 * Scales and fades each child by its layout offset pos, with items spaced one child width plus
 * extraSpace apart.
 */
package com.evneren.gugu.common.utils.support.recycler.layoutmanager;

import android.view.View;

/**
 * 实现每个条目按比例缩放
 */
public class ScaleLayoutManager extends rouchuan.customlayoutmanager.ViewPagerLayoutManager {
    private float minAlpha;
    private float maxAlpha;
    private float minScale;
    private int extraSpace;
    private float scaleFactor;

    /**
     * 条目大小加上附加的空间
     */
    @Override
    public final float setInterval() {
        return (float)(this.mDecoratedChildWidth + this.extraSpace);
    }

    protected final float getPageSize(){
        // A scaleFactor of 0 gives the largest float, otherwise its inverse, e.g. 0.5 gives 2.
        return scaleFactor==0?Float.MAX_VALUE:1/scaleFactor;
    }

    @Override
    public final void setItemViewProperty(View view, float pos) {
        float realOffset = Math.abs(startLeft + pos - startLeft);
        float offset = realOffset - this.mDecoratedChildWidth > 0.0F ? this.mDecoratedChildWidth : realOffset;
        // 偏移越大缩放越接近最小比例
        float scale = 1.0F - offset / this.mDecoratedChildWidth * (1.0F - this.minScale);
        view.setScaleX(scale);
        view.setScaleY(scale);

        float absPos = Math.abs(pos);
        float value = (this.maxAlpha - this.minAlpha) / this.mInterval * absPos + this.minAlpha;
        // Alpha runs linearly from minAlpha at 0 to maxAlpha at one interval or more, e.g. 0.75
        // halfway when going from 0.5 to 1.
        float alpha = absPos >= this.mInterval ? this.maxAlpha : value;
        view.setAlpha(alpha);
    }
}
