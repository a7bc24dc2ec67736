/*
 * Draws a horizontal row of tappable mark images that acts as a rating bar, configured from XML
 * attributes. rebuildMarks creates one ImageView per mark, with its index as view id and a Boolean
 * tag marking it lit. onClick recomputes every tag from the clicked index, and setImageDrawable
 * maps each tag to the lit or unlit drawable. firstRatingPending makes the first qualifying click
 * light a mark instead of toggling it, and setListener spends that click on the mark at the
 * current rating.
 */
package com.evneren.gugu.module.works.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evneren.gugu.data.R;

public class MarkingBar extends LinearLayout implements View.OnClickListener {

    /**
     * Cleared by the first click on a mark above the minimum, including the simulated click from
     * setListener.
     */
    private boolean firstRatingPending = true;

    public interface MarkListener {
    }

    private Drawable markingDrawable;
    private Drawable unMarkingDrawable;
    private int markNum;
    private int markRating;
    private float markingSpace;
    private int markingPadding;
    private int markingRatingLeast;
    private boolean markingClickable;
    private MarkListener listener;

    /**
     * Without attrs every field keeps its Java default, so markNum is 0 and no marks are created.
     */
    private MarkingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarkingBar, defStyleAttr, 0);
            try {
                markingDrawable = a.getDrawable(R.styleable.MarkingBar_markingDrawable);
                unMarkingDrawable = a.getDrawable(R.styleable.MarkingBar_unMarkingDrawable);
                // Defaults are five marks with four lit, 15dp between marks, and a minimum rating
                // of one.
                markNum = a.getInteger(R.styleable.MarkingBar_markNum, 5);
                markRating = a.getInteger(R.styleable.MarkingBar_markRating, 4);
                markingSpace = a.getDimension(R.styleable.MarkingBar_markingSpace, toPixels(15));
                // The padding is read as an integer, and its default is 5dp already converted to
                // pixels.
                markingPadding = a.getInteger(R.styleable.MarkingBar_markingPadding, (int) toPixels(5));
                markingRatingLeast = a.getInteger(R.styleable.MarkingBar_markingRatingLeast, 1);
                markingClickable = a.getBoolean(R.styleable.MarkingBar_markingClickable, true);
            } finally {
                a.recycle();
            }
        }
        rebuildMarks(markRating, markNum);
    }

    public MarkingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void rebuildMarks(final int rating, final int num) {
        this.markRating = rating;
        //移除所有的view
        removeAllViews();
        //设置子View的排列方式，水平排列
        setOrientation(HORIZONTAL);
        //循环创建imageView
        for (int i = 0; i < num; i++) {
            ImageView markingView = new ImageView(getContext());
            // The index doubles as the view id, which onClick compares with loop positions.
            markingView.setId(i);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The last mark gets no right margin, so the row ends flush with its last image.
            if (i == num - 1) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(0, 0, (int) markingSpace, 0);
            }
            markingView.setLayoutParams(params);
            markingView.setPadding(0, markingPadding, 0, markingPadding);
            //设置标识
            if (i < rating) {
                // For example, rating 4 with 5 marks lights indexes 0 to 3 and leaves index 4
                // unlit.
                markingView.setTag(true);
                setImageDrawable(markingView);
            } else {
                markingView.setTag(false);
                setImageDrawable(markingView);
            }
            markingView.setOnClickListener(this);
            markingView.setClickable(markingClickable);
            //添加到viewGroup中
            addView(markingView);
        }
    }


    //设置监听
    public void setListener(MarkListener listener) {
        this.listener = listener;
        for (int i = 0; i < this.getChildCount(); i++) {
            // Clicks the mark at the current rating, which lights that many marks through onClick;
            // with markRating 0 no child matches and nothing is clicked.
            if ((getChildAt(i) instanceof ImageView) && i == markRating - 1) {
                onClick(getChildAt(i));
                return;
            }
        }
    }

    //根据标识设置图片
    private void setImageDrawable(ImageView view) {
        // Views whose tag is not a Boolean keep their current image.
        if (view.getTag() instanceof Boolean) {
            if ((boolean) view.getTag()) {
                view.setImageDrawable(markingDrawable);
            } else {
                view.setImageDrawable(unMarkingDrawable);
            }
        }
    }

    //Dp 转 像素
    private float toPixels(float dp) {
        // The result is dp times the display density: 15dp at density 2.0 gives 30px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        // Each child's tag is recomputed from its index relative to the clicked view's id, and
        // each child's drawable is refreshed at the end of its iteration.
        for (int i = 0; i < this.getChildCount(); i++) {
            if (!(v instanceof ImageView)) {
                continue;
            }
            ImageView imageView = (ImageView) getChildAt(i);
            if (imageView.getTag() instanceof Boolean) {
                boolean isOn = (boolean) imageView.getTag();
                //监听回调未启用，这里不做任何处理
                if (i == v.getId() && isOn) {
                    if (listener != null && i != 0 && !firstRatingPending) {
                    }
                } else if (i != v.getId()) {
                }
                //点亮之前的星星
                if (i < v.getId()) {
                    imageView.setTag(true);
                    //当前点击的星星
                } else if (imageView.getId() == v.getId()) {
                    // Marks above the minimum toggle on later clicks, so with indexes 0 to 2 lit,
                    // clicking 2 again leaves only 0 and 1 lit. A clicked mark below the minimum
                    // keeps its tag.
                    if (i > markingRatingLeast - 1) {
                        if (firstRatingPending) {
                            imageView.setTag(true);
                            firstRatingPending = false;
                        } else {
                            imageView.setTag(!isOn);
                        }
                        //点亮最少评分的星星
                    } else if (i == markingRatingLeast - 1) {
                        imageView.setTag(true);
                    }
                    //剩余的全部置false
                } else {
                    imageView.setTag(false);
                }
            }
            //每次都需要刷新一遍
            setImageDrawable(imageView);
        }
    }
}
