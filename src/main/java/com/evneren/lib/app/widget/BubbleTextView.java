/*
 * A badge view that either shows a short single-line label on a background or, in dot mode,
 * ignores its text and paints itself as a filled circle inside a ring. The constructor reads
 * styled attributes once into the dot fields and the text minimum size and padding. setMode
 * reapplies the text settings whenever the view returns to text mode. Counts go through
 * setBubbleText(int), which formats them with the pluggable formatter and then hides the view when
 * the result is empty or "0".
 */
package com.evneren.lib.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.evneren.lib.app.R;

/**   
 * Bubble shape TextView.
 */
public class BubbleTextView extends AppCompatTextView {
    /**
     * Holds MODE_DOT (1) or MODE_TEXT (0). onMeasure and onDraw treat every value other than
     * MODE_TEXT as dot mode, so the default here and in the attribute read is dot mode.
     */
    private int  mode = 1;
    
    /**
     * Diameter in pixels, used for both the measured width and the measured height in dot mode.
     */
    private int  dotSize;
    private int  dotStrokeColor;
    private int  dotStrokeSize;
    private int  dotColor;
    
    /**
     * Kept in fields so setMode can put them back when switching into text mode, after a caller
     * has changed the view's padding or minimum size.
     */
    private int  textMinWidth;
    private int  textMinHeight;
    private int  textPaddingLeft;
    private int  textPaddingTop;
    private int  textPaddingRight;
    private int  textPaddingBottom;
    
    /**
     * Can be set to null, in which case setBubbleText(int) falls back to String.valueOf.
     */
    private NumberTextFormatter numberTextGenerator = new CappedNumberTextFormatter();
    
    private Paint        paint;
    
    public BubbleTextView(Context context) {
        this(context, null);
    }
    
    public BubbleTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.defaultBubbleStyle);
    }
    
    private BubbleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        
        // Passing defStyleAttr lets a theme-level default bubble style supply values the XML
        // leaves out; the literal defaults below apply only when neither gives a value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleTextView, defStyleAttr, 0);
        
        mode = typedArray.getInt(R.styleable.BubbleTextView_mode, 1);
    
        dotSize = typedArray.getDimensionPixelSize(R.styleable.BubbleTextView_dotSize,  dipToPx( 10));
        dotStrokeColor = typedArray.getColor(R.styleable.BubbleTextView_dotStorkColor,  Color.WHITE);
        dotStrokeSize = typedArray.getDimensionPixelSize(R.styleable.BubbleTextView_dotStorkSize,  dipToPx( 1));
        dotColor = typedArray.getColor(R.styleable.BubbleTextView_dotColor,  ContextCompat.getColor(context, DOT_FILL_COLOR));
        
        setTextColor(typedArray.getColor(R.styleable.BubbleTextView_textColor, Color.WHITE));
        
        // The size is read in pixels and applied with COMPLEX_UNIT_PX so it is not scaled again;
        // the fallback is 9sp converted to pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.BubbleTextView_textSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics())));
        setBackgroundResource(typedArray.getResourceId(R.styleable.BubbleTextView_textBg, DEFAULT_TEXT_BACKGROUND_ID));
        textMinWidth = typedArray.getDimensionPixelSize(R.styleable.BubbleTextView_textMinWidth,  dipToPx( 12));
        textMinHeight = typedArray.getDimensionPixelSize(R.styleable.BubbleTextView_textMinHeight,  dipToPx( 12));
        
        textPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.BubbleTextView_textPaddingLeft,  dipToPx( 5));
        textPaddingTop = typedArray.getDimensionPixelSize(R.styleable.BubbleTextView_textPaddingTop,  dipToPx( 1));
        textPaddingRight = typedArray.getDimensionPixelSize(R.styleable.BubbleTextView_textPaddingRight,  dipToPx( 5));
        textPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.BubbleTextView_textPaddingBottom,  dipToPx( 1));
        
        typedArray.recycle();
        
        // These settings are applied here for the initial state; setMode applies them again only
        // when entering text mode.
        setMinWidth(textMinWidth);
        setMinHeight(textMinHeight);
        setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setIncludeFontPadding(false);
    
        // In the layout editor this sets "0", which setBubbleText turns into GONE.
        if (isInEditMode()) {
            setBubbleText(0);
        }
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dot mode ignores the parent's measure specs, the text, the minimum size and the padding,
        // and always reports a dotSize square.
        if (mode == MODE_TEXT) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(dotSize, dotSize);
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (mode == MODE_TEXT) {
            super.onDraw(canvas);
        } else {
            // First the whole circle is drawn in the stroke colour, then the fill colour is drawn
            // over it with a radius smaller by dotStrokeSize, which leaves a ring. With dotSize 10
            // and a stroke of 1, the radii are 5 and 4. Both radii are taken from the width only.
            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();
            int viewHalfWidth = viewWidth / 2;
            int viewHalfHeight = viewHeight / 2;
            
            paint.setColor(dotStrokeColor);
            canvas.drawCircle(viewHalfWidth, viewHalfHeight, viewHalfWidth, paint);
            
            paint.setColor(dotColor);
            canvas.drawCircle(viewHalfWidth, viewHalfHeight, viewHalfWidth - dotStrokeSize, paint);
        }
        
    }
    
    /**
     * Stores the value so a later switch back to text mode applies it again.
     */
    public void setMinTextWidth(int minTextWidth) {
        this.textMinWidth = minTextWidth;
        setMinWidth(minTextWidth);
    }
    
    public void setMinTextHeight(int minTextHeight) {
        this.textMinHeight = minTextHeight;
        setMinHeight(minTextHeight);
    }
    
    public void setTextBackgroundRes(@DrawableRes int textBgResId) {
        setBackgroundResource(textBgResId);
    }
    
    /**
     * Takes a colour resource id, not a colour value, and resolves it when called.
     */
    public void setDotColor(@ColorRes int dotColor) {
        this.dotColor = ContextCompat.getColor(getContext(), dotColor);
        postInvalidate();
    }
    
    public void setDotStorkSize(int dotStrokeSize) {
        this.dotStrokeSize = dotStrokeSize;
        postInvalidate();
    }
    
    public void setDotStorkColor(@ColorRes int dotStorkColor) {
        dotStrokeColor = ContextCompat.getColor(getContext(), dotStorkColor);
        postInvalidate();
    }
    
    /**
     * Only redraws and does not request a layout, so onMeasure picks up the new size on the next
     * layout pass.
     */
    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
        postInvalidate();
    }
    
    public int getMode() {
        return mode;
    }
    
    /**
     * Does nothing when the mode is unchanged. Leaving text mode resets nothing, because dot
     * measurement ignores minimum size and padding. requestLayout makes onMeasure run again under
     * the new mode.
     */
    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            if (mode == MODE_TEXT) {
                setMinWidth(textMinWidth);
                setMinHeight(textMinHeight);
                setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
            }
            requestLayout();
        }
    }
    
    public NumberTextFormatter getNumberTextGenerator() {
        return numberTextGenerator;
    }
    
    public void setNumberTextGenerator(NumberTextFormatter numberTextGenerator) {
        this.numberTextGenerator = numberTextGenerator;
    }
    
    /**
     * With a null formatter, negative values stay visible: -3 shows as "-3".
     */
    public void setBubbleText(int i) {
        if (numberTextGenerator != null) {
            setBubbleText(numberTextGenerator.format(i));
        } else {
            setBubbleText(String.valueOf(i));
        }
    }
    
    /**
     * Visibility follows the text: null, empty or exactly "0" makes the view GONE, and anything
     * else makes it VISIBLE. The mode is left as it is.
     */
    public void setBubbleText(CharSequence charSequence) {
        setText(charSequence);
        if (!TextUtils.isEmpty(charSequence) && !TextUtils.equals("0", charSequence)) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
    
    @Deprecated
    public void setNumber(int number) {
        // Unlike setBubbleText, this changes the mode: 0 or less gives dot mode, 1 to 99 show the
        // number, and anything above 99 shows "99+".
        if (number > 99) {
            setNumberText("99+");
        } else if (number > 0) {
            setNumberText(String.valueOf(number));
        } else {
            setNumberText(null);
        } 
    }
    
    @Deprecated
    public void setNumberText(String text) {
        // Null or empty text switches to dot mode and keeps the previous text. Other text switches
        // to text mode first and then sets the text. Visibility is never changed here.
        if (TextUtils.isEmpty(text)) {
            setMode(MODE_DOT);
        } else {
            setMode(MODE_TEXT);
            setText(text);
        }
    }
    
    private int dipToPx(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
    
    /**
     * setMode and the measure and draw paths compare against these values.
     */
    private static final int MODE_DOT = 1;
    private static final int MODE_TEXT = 0;
    
    private static final int DEFAULT_TEXT_BACKGROUND_ID = R.drawable.shape_default_bubble_text_bg;
    
    private static final int DOT_FILL_COLOR = R.color.bubble_text_view_dot_fill_color;
    
    public interface NumberTextFormatter {
        CharSequence format(int value);
    }
    
    /**
     * Maps values above 99 to "99+", 1 to 99 to their decimal string, and zero or negatives to
     * "0". For example 150 gives "99+" and 7 gives "7". The "0" result makes setBubbleText hide
     * the view.
     */
    public static final class CappedNumberTextFormatter implements NumberTextFormatter {
        @Override
        public final CharSequence format(int value) {
            if (value > 99) {
                return "99+";
            }
            
            if (value > 0) {
                return String.valueOf(value);
            }
            
            return "0";
        }
    }
}
