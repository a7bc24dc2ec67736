/*
 * An EditText that can draw a count line, such as "7/50" or a minimum-length hint, inside its own
 * bounds, and that cuts the text down to maxCount characters in max mode. The constructor reads
 * XML attributes and prepares the paint. onMeasure adds height for the indicator, and onDraw
 * shifts and clips the normal text drawing, then draws the indicator into the freed strip. A
 * TextWatcher registered only while attached to a window truncates on each edit, and onDraw
 * applies the same check. Setters change state that onDraw reads on its next pass.
 */
package com.evneren.gugu.common.widget.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.evneren.gugu.data.R;

/**
 * 限定输入字数控件
 */

@Deprecated
@SuppressLint("AppCompatCustomView")
public class LimitEditText extends AppCompatEditText {

    /**
     * Off by default. When false, the watcher returns at once, onMeasure adds nothing and onDraw
     * only calls super, so the view behaves like a plain EditText.
     */
    private boolean showCountIndicator = false;

    private int minCount;
    private int maxCount;
    private int limitMode; //0： 最小字数限制模式， 1： 最大字数限制模式

    /**
     * Text size in pixels. onMeasure counts it as the indicator's height, and onDraw uses it as
     * the baseline offset for top positions.
     */
    private int countIndicatorSize;
    private int countIndicatorColor;
    /**
     * 0 is top-left, 1 top-right, 2 bottom-left, 3 bottom-right (the default) and 4 the right edge
     * at vertical centre, as laid out by the switch in onDraw.
     */
    private int countIndicatorPosition;
    private LimitTriggerListener limitListener;
    /**
     * When non-empty, onDraw shows this as-is instead of the formatted count.
     */
    private String indicatorText;
    private String minCountFormatter;
    private String maxCountFormatter;
    private TextPaint indicatorPaint;
    private int countIndicatorMarginLeft = 0;
    private int countIndicatorMarginTop = 0;
    private int countIndicatorMarginRight = 0;
    private int countIndicatorMarginBottom = 0;
    /**
     * Written by onMeasure and read by onDraw, so it stays 0 until the first measure with the
     * indicator shown.
     */
    private int indicatorExtraHeight = 0;

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        @SuppressLint("CustomViewStyleable") final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LimitEditText, 0, 0);

        showCountIndicator = styledAttributes.getBoolean(R.styleable.LimitEditText_showCountIndicator, false);

        minCount = styledAttributes.getInt(R.styleable.LimitEditText_minCount, 0);
        minCountFormatter = styledAttributes.getString(R.styleable.LimitEditText_minCountFormatter);
        if (TextUtils.isEmpty(minCountFormatter)) {
            minCountFormatter = "最少输入%d个字";
        }
        // Defaults to 0, so in mode 1 with the indicator shown every edit is cut to empty text
        // unless maxCount is set.
        maxCount = styledAttributes.getInt(R.styleable.LimitEditText_maxCount, 0);
        maxCountFormatter = styledAttributes.getString(R.styleable.LimitEditText_maxCountFormatter);
        if (TextUtils.isEmpty(maxCountFormatter)) {
            maxCountFormatter = "%d/%d";
        }

        // The default 1 is max mode. In onDraw, any value other than 1 shows the minimum-count
        // text.
        limitMode = styledAttributes.getInt(R.styleable.LimitEditText_limitMode, 1);

        // The default size is 12sp, converted to pixels for this display.
        countIndicatorSize = styledAttributes.getDimensionPixelSize(R.styleable.LimitEditText_countIndicatorSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        countIndicatorColor = styledAttributes.getColor(R.styleable.LimitEditText_countIndicatorColor, Color.BLACK);
        countIndicatorMarginLeft = styledAttributes.getDimensionPixelOffset(R.styleable.LimitEditText_countIndicatorMarginLeft, 0);
        countIndicatorMarginTop = styledAttributes.getDimensionPixelOffset(R.styleable.LimitEditText_countIndicatorMarginTop, 0);
        countIndicatorMarginRight = styledAttributes.getDimensionPixelOffset(R.styleable.LimitEditText_countIndicatorMarginRight, 0);
        countIndicatorMarginBottom = styledAttributes.getDimensionPixelOffset(R.styleable.LimitEditText_countIndicatorMarginBottom, 0);
        countIndicatorPosition = styledAttributes.getInteger(R.styleable.LimitEditText_countIndicatorPosition, 3);

        styledAttributes.recycle();
        indicatorPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setTextSize(countIndicatorSize);
        indicatorPaint.setColor(countIndicatorColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The watcher is registered only between attach and detach, so edits made while detached
        // are not cut by it. The check in onDraw still runs on the next draw.
        addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeTextChangedListener(textWatcher);
        super.onDetachedFromWindow();
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Truncation runs only when the indicator is shown, and only in mode 1.
            if (!showCountIndicator) return;
            int length = s.length();
            if (limitMode == 1) {
                if (length > maxCount) {
                    // setText re-enters this watcher, and on that pass length equals maxCount, so
                    // it stops there. For example, with maxCount 50, a paste that reaches 53
                    // characters leaves the first 50, with the cursor at the end.
                    setText(s.subSequence(0, maxCount));
                    setSelection(maxCount);
                }
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (showCountIndicator) {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // For example, a size of 36px with top and bottom margins of 8 adds 52 pixels below
            // the height the EditText itself asked for.
            indicatorExtraHeight = countIndicatorMarginBottom + countIndicatorMarginTop + countIndicatorSize;
            setMeasuredDimension(measuredWidth, Math.max(measuredHeight, measuredHeight) + indicatorExtraHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showCountIndicator) {
            super.onDraw(canvas);
            return;
        }
        String text;
        if (!TextUtils.isEmpty(indicatorText)) {
            text = indicatorText;
        } else {
            // Text that is too long is cut, and this pass returns without drawing anything.
            if (limitMode == 1) {
                if (getText().length() > maxCount) {
                    setText(getText().subSequence(0, maxCount));
                    setSelection(maxCount);
                    return;
                }
                // For example, "%d/%d" with 7 characters and maxCount 50 yields "7/50".
                text = String.format(maxCountFormatter, getText().length(), maxCount);
            } else {
                text = String.format(minCountFormatter, minCount);
            }
        }

        int left = 0;
        int top = 0;
        canvas.save();

        // For top positions, the EditText's own drawing is pushed down by the extra height so the
        // strip above it stays free.
        if (countIndicatorPosition == 0 || countIndicatorPosition == 1) {
            canvas.translate(0, indicatorExtraHeight);
        }

        // The clip is applied after the translate, so it starts where the shifted content begins.
        // For bottom and centre positions it leaves the bottom strip free.
        canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight() - indicatorExtraHeight);
        super.onDraw(canvas);

        // Restoring removes the translate and the clip, so the indicator is drawn in view
        // coordinates.
        canvas.restore();

        // top is the text baseline passed to drawText. Right-aligned cases subtract the measured
        // text width: width 600, right margin 16 and a text 40 wide give left 544. Any other
        // position value leaves both at 0, so the baseline sits on the top edge.
        switch (countIndicatorPosition) {
            case 0:
                left = countIndicatorMarginLeft;
                top = countIndicatorMarginTop + countIndicatorSize;
                break;
            case 1:
                left = getMeasuredWidth() - countIndicatorMarginRight - (int) indicatorPaint.measureText(text);
                top = countIndicatorMarginTop + countIndicatorSize;
                break;
            case 2:
                left = countIndicatorMarginLeft;
                top = getMeasuredHeight() - countIndicatorMarginBottom;
                break;
            case 3:
                left = getMeasuredWidth() - countIndicatorMarginRight - (int) indicatorPaint.measureText(text);
                top = getMeasuredHeight() - countIndicatorMarginBottom;
                break;
            case 4:
                left = getMeasuredWidth() - countIndicatorMarginRight - (int) indicatorPaint.measureText(text);
                // The baseline sits at half the height plus half the text size, which roughly
                // centres the glyphs vertically.
                top = (getMeasuredHeight() / 2) + countIndicatorSize / 2;
                break;
        }

        canvas.drawText(text, left, top, indicatorPaint);
    }

    /**
     * Only invalidates; onMeasure picks up the new flag on the next layout pass.
     */
    public void setShowCountIndicator(boolean showCountIndicator) {
        this.showCountIndicator = showCountIndicator;
        invalidate();
    }

    /**
     * The watcher and onDraw read this on their next run; no redraw is requested here.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMaxCountFormatter(String maxCountFormatter) {
        this.maxCountFormatter = maxCountFormatter;
    }

    /**
     * Takes a colour resource id, not a colour value. It resolves the id and updates the paint
     * that onDraw uses.
     */
    public void setCountIndicatorColor(@ColorRes int countIndicatorColor) {
        this.countIndicatorColor = getResources().getColor(countIndicatorColor);
        this.indicatorPaint.setColor(this.countIndicatorColor);
    }

    public void setIndicatorPosition(int position) {
        countIndicatorPosition = position;
        invalidate();
    }

    public void setLimitMode(int limitMode) {
        this.limitMode = limitMode;
        invalidate();
    }

    /**
     * Passing null or an empty string makes onDraw go back to the formatted count.
     */
    public void setIndicatorText(String text) {
        indicatorText = text;
        invalidate();
    }

    public void setOnLimitTriggerListener(LimitTriggerListener limitTriggerListener) {
        limitListener = limitTriggerListener;
    }

    public interface LimitTriggerListener {
    }
}
