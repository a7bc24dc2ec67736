/*
 * A row of image dots marking the current page of a banner. Dot images and margins come from biv_
 * attributes. refreshIndicators rebuilds the children when the count changes and otherwise just
 * reassigns the checked and unchecked images; setCount and setIndex both call it.
 */
package com.evneren.lib.app.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evneren.gugu.data.R;

public class BannerIndicatorView extends LinearLayout {

    private int count;

    private int checkedResId;
    private int uncheckedResId;

    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;

    private int index = 0;

    private LinearLayout.LayoutParams itemLayoutParams;
    private Context context;

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        setHorizontalGravity(LinearLayout.HORIZONTAL);

        TypedArray a = getResources().obtainAttributes(attrs, R.styleable.BannerIndicatorView);

        // A count of 0 from XML leaves the row empty.
        count = a.getInteger(R.styleable.BannerIndicatorView_biv_count, 0);
        checkedResId = a.getResourceId(R.styleable.BannerIndicatorView_biv_checked, 0);
        uncheckedResId = a.getResourceId(R.styleable.BannerIndicatorView_biv_unchecked, 0);

        leftMargin = (int) a.getDimension(R.styleable.BannerIndicatorView_biv_left_margin, 0);
        topMargin = (int) a.getDimension(R.styleable.BannerIndicatorView_biv_top_margin, 0);
        rightMargin = (int) a.getDimension(R.styleable.BannerIndicatorView_biv_right_margin, 0);
        bottomMargin = (int) a.getDimension(R.styleable.BannerIndicatorView_biv_bottom_margin, 0);

        itemLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        a.recycle();

        refreshIndicators();
    }

    private void refreshIndicators() {
        // Margins are copied into the single params object that every dot receives.
        itemLayoutParams.leftMargin = leftMargin;
        itemLayoutParams.topMargin = topMargin;
        itemLayoutParams.rightMargin = rightMargin;
        itemLayoutParams.bottomMargin = bottomMargin;

        setGravity(Gravity.CENTER);
        if (count > 0) {
            // Children are recreated only when their number differs; otherwise the existing views
            // are restyled in place, which is how setIndex moves the highlight.
            if (count != getChildCount()) {
                removeAllViews();
                for (int i = 0; i < count; i++) {
                    ImageView imageView = new ImageView(context);
                    // Only the dot at index gets the checked image, so an index outside 0 to
                    // count-1 leaves every dot unchecked.
                    if (i == index) {
                        imageView.setImageResource(checkedResId);
                    } else {
                        imageView.setImageResource(uncheckedResId);
                    }
                    imageView.setLayoutParams(itemLayoutParams);
                    addView(imageView);
                }
            } else {
                for (int i = 0; i < count; i++) {
                    View view = getChildAt(i);
                    // Children of other types are left as they are.
                    if (view instanceof ImageView) {
                        ImageView imageView = (ImageView) view;
                        if (i == index) {
                            imageView.setImageResource(checkedResId);
                        } else {
                            imageView.setImageResource(uncheckedResId);
                        }
                        imageView.setLayoutParams(itemLayoutParams);
                    }
                }
            }
        } else {
            removeAllViews();
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // Only counts above 1 are stored. A count of 0 or 1 hides the row while keeping its space
        // (INVISIBLE) and leaves the old count and dots untouched, so a later larger count
        // rebuilds them.
        if (count > 1) {
            this.count = count;
            refreshIndicators();
            setVisibility(VISIBLE);
        } else {
            setVisibility(INVISIBLE);
        }
    }


    public void setIndex(int index) {
        // No range check is made; refreshIndicators decides what an out-of-range index shows.
        this.index = index;
        refreshIndicators();
    }

    public int getIndex() {
        return index;
    }
}
