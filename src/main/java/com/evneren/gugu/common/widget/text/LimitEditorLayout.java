/*
 * A vertical layout that hosts one EditText from its XML children and shows a count line, such as
 * "7/50" or a minimum-length hint, right-aligned beneath it. The constructor reads attributes and
 * builds two frames: editFrame on top for the EditText and indicatorFrame below for the indicator
 * TextView. addView routes the first EditText into editFrame and records it. A TextWatcher, added
 * to that EditText while the layout is attached, collapses blank lines, truncates in max mode and
 * refreshes the indicator, using two styling helpers that colour the number or the whole line with
 * spans.
 */
package com.evneren.gugu.common.widget.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.evneren.gugu.data.R;

public class LimitEditorLayout extends LinearLayout {

    private int minCount;
    private int maxCount;
    /**
     * 1 is max mode and 0 is min mode. With any other value, edits leave the indicator text
     * untouched and number spans start at index 0.
     */
    private int limitMode;

    private int indicatorSize;
    private int indicatorMarginLeft = 0;
    private int indicatorMarginTop = 0;
    private int indicatorMarginRight = 0;
    private int indicatorMarginBottom = 0;
    private int indicatorColor;
    /**
     * When non-zero, the whole indicator line takes this colour once the limit is reached. It
     * takes precedence over triggerIndicatorNumberColor.
     */
    private int triggerIndicatorColor;
    private int triggerIndicatorNumberColor;
    /**
     * 0, the transparent default, turns off number colouring in styleIndicatorText.
     */
    private int indicatorNumberColor;

    private LimitTriggerListener limitListener;
    private String minCountFormatter;
    private String maxCountFormatter;

    /**
     * Must exist before any child is added, because addView places the EditText into it; XML
     * children arrive after the constructor.
     */
    private FrameLayout editFrame;
    private FrameLayout indicatorFrame;
    private EditText editText;
    private TextView indicatorView;

    public LimitEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setOrientation(VERTICAL);

        @SuppressLint("CustomViewStyleable") final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LimitEditorLayout, 0, 0);

        minCount = styledAttributes.getInt(R.styleable.LimitEditorLayout_limitMinCount, 0);
        minCountFormatter = styledAttributes.getString(R.styleable.LimitEditorLayout_limitMinCountFormatter);
        if (TextUtils.isEmpty(minCountFormatter)) {
            minCountFormatter = "最少输入%d个字";
        }
        maxCount = styledAttributes.getInt(R.styleable.LimitEditorLayout_limitMaxCount, 0);
        maxCountFormatter = styledAttributes.getString(R.styleable.LimitEditorLayout_limitMaxCountFormatter);
        if (TextUtils.isEmpty(maxCountFormatter)) {
            maxCountFormatter = "%d/%d";
        }

        // The default 1 selects max mode.
        limitMode = styledAttributes.getInt(R.styleable.LimitEditorLayout_limitType, 1);

        indicatorSize = styledAttributes.getDimensionPixelSize(R.styleable.LimitEditorLayout_limitIndicatorSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        indicatorColor = styledAttributes.getColor(R.styleable.LimitEditorLayout_limitIndicatorColor, Color.BLACK);

        // Both trigger colours default to transparent, which is 0, and styleTriggerIndicatorText
        // treats 0 as unset.
        triggerIndicatorColor = styledAttributes.getColor(R.styleable.LimitEditorLayout_limitTriggerIndicatorColor, Color.TRANSPARENT);
        triggerIndicatorNumberColor = styledAttributes.getColor(R.styleable.LimitEditorLayout_limitTriggerIndicatorNumberColor, Color.TRANSPARENT);

        indicatorNumberColor = styledAttributes.getColor(R.styleable.LimitEditorLayout_limitIndicatorNumberColor, Color.TRANSPARENT);

        indicatorMarginLeft = styledAttributes.getDimensionPixelOffset(R.styleable.LimitEditorLayout_limitIndicatorMarginLeft, 0);
        indicatorMarginTop = styledAttributes.getDimensionPixelOffset(R.styleable.LimitEditorLayout_limitIndicatorMarginTop, 0);
        indicatorMarginRight = styledAttributes.getDimensionPixelOffset(R.styleable.LimitEditorLayout_limitIndicatorMarginRight, 0);
        indicatorMarginBottom = styledAttributes.getDimensionPixelOffset(R.styleable.LimitEditorLayout_limitIndicatorMarginBottom, 0);

        styledAttributes.recycle();
        editFrame = new FrameLayout(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This call goes through the overridden addView. A FrameLayout is not an EditText, so it
        // is added to this layout directly.
        addView(editFrame, linearParams);

        indicatorFrame = new FrameLayout(context);
        // Added second, so the indicator sits below the edit frame. Non-EditText children added
        // later come after both frames.
        addView(indicatorFrame, linearParams);
        /**indicator view start**/
        indicatorView = new TextView(context);
        indicatorView.setTextColor(indicatorColor);
        indicatorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, indicatorSize);
        if (limitMode == 1) {
            // Before any typing the count shows 0, for example "0/50".
            indicatorView.setText(styleIndicatorText(String.format(maxCountFormatter, 0, maxCount)));
        } else {
            indicatorView.setText(styleIndicatorText(String.format(minCountFormatter, minCount)));
        }
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Right gravity within the full-width frame puts the indicator at the right edge, offset
        // by the margins.
        indicatorParams.gravity = Gravity.RIGHT;
        indicatorParams.setMargins(indicatorMarginLeft, indicatorMarginTop, indicatorMarginRight, indicatorMarginBottom);
        indicatorFrame.addView(indicatorView, indicatorParams);
        /**indicator view end**/
    }

    public void setOnLimitTriggerListener(LimitTriggerListener limitTriggerListener) {
        limitListener = limitTriggerListener;
    }

    /**
     * The next edit in mode 0 or 1 replaces this text with the formatted count.
     */
    public void setIndicatorText(String text) {
        if (indicatorView != null) {
            indicatorView.setText(text);
        }
    }

    /**
     * Takes a colour resource id. Number spans still override this colour on the characters they
     * cover.
     */
    public void setCountIndicatorColor(@ColorRes int countIndicatorColor) {
        if (indicatorView != null) {
            indicatorView.setTextColor(ContextCompat.getColor(getContext(), countIndicatorColor));
        }
    }

    /**
     * These limit setters change no displayed text; the indicator reflects them only after the
     * next edit.
     */
    public void setLimitMode(int limitMode) {
        this.limitMode = limitMode;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMaxCountFormatter(String maxCountFormatter) {
        this.maxCountFormatter = maxCountFormatter;
    }

    public void setMinCountFormatter(String minCountFormatter) {
        this.minCountFormatter = minCountFormatter;
    }

    /**
     * Null until an EditText child has been added.
     */
    public EditText getEditText() {
        return editText;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only the first EditText is kept; any later EditText is dropped without being added
        // anywhere.
        if (child instanceof EditText) {
            if (editFrame.getChildCount() == 0) {
                // params is typed ViewGroup.LayoutParams, so the copy constructor for that type is
                // chosen, and it keeps only width and height.
                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(params);
                editFrame.addView(child, 0, linearParams);
                setupEditText((EditText) child);
            }
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * Only records the view; the watcher is added in onAttachedToWindow.
     */
    private void setupEditText(EditText editText) {
        this.editText = editText;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This collapses each run of two or more newlines into one newline and also appends a
            // newline after every piece: "a\n\nb" becomes "a\nb\n". setText re-enters this watcher
            // until no "\n\n" remains.
            if (s.toString().contains("\n\n")) {
                String[] splitString = s.toString().split("\n\n+");
                StringBuilder stringBuilder = new StringBuilder();
                for (String string : splitString) {
                    stringBuilder.append(string).append("\n");
                }
                if (editText != null) {
                    String newString = stringBuilder.toString();
                    // If there are no pieces, the builder is empty and a single newline is set
                    // instead. For example, "\n\n" splits into no pieces.
                    editText.setText(TextUtils.isEmpty(newString) ? "\n" : stringBuilder.toString());
                    if (start >= 0) {
                        // Puts the cursor at the offset where the change began in the old text.
                        editText.setSelection(start);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // length is measured before any truncation below. The setText call re-enters this
            // method with the cut text, so the indicator is set twice, both times showing the
            // clamped count.
            int length = s.length();
            if (limitMode == 1) {
                if (length > maxCount) {
                    if (editText != null) {
                        editText.setText(s.subSequence(0, maxCount));
                        editText.setSelection(editText.length());
                    }
                }
                if (indicatorView != null) {
                    // The count is clamped to maxCount: a paste reaching 53 with maxCount 50 shows
                    // "50/50". Reaching the limit exactly also switches to the trigger style.
                    String tempText = String.format(maxCountFormatter, (length > maxCount ? maxCount : length), maxCount);
                    if (length >= maxCount) {
                        indicatorView.setText(styleTriggerIndicatorText(tempText));
                    } else {
                        indicatorView.setText(styleIndicatorText(tempText));
                    }
                }
            } else if (limitMode == 0){
                if (indicatorView != null) {
                    // Min mode shows the same text on every edit, whatever the length.
                    String tempText = String.format(minCountFormatter, minCount);
                    indicatorView.setText(styleIndicatorText(tempText));
                }
            }
        }
    };

    private CharSequence styleIndicatorText(String plainText) {
        // With a number colour set, the formatter for the current mode must contain "%d".
        // Otherwise indexOf returns -1 and the span would start before the text.
        if (indicatorNumberColor == 0) return plainText;
        SpannableString spannableString;
        spannableString = new SpannableString(plainText);
        int startIndex;
        int endIndex;
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(indicatorNumberColor);
        // Outside min mode the span length is the digit count of the current text length. With
        // "%d/%d", length 7 colours "7" in "7/50", and length 12 colours "12". With no EditText
        // yet, one digit is used, which matches the initial "0". In min mode the digit count of
        // minCount is used.
        int numberStrLength = String.valueOf(limitMode == 0 ? minCount : (editText == null ? 1 : editText.length())).length();
        if (limitMode == 1) {
            // The first "%d" in the formatter marks where the first number begins in the formatted
            // string, as long as only literal text comes before it.
            startIndex = maxCountFormatter.indexOf("%d");
        } else if (limitMode == 0){
            startIndex = minCountFormatter.indexOf("%d");
        } else {
            startIndex = 0;
        }
        endIndex = startIndex + numberStrLength;
        spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private CharSequence styleTriggerIndicatorText(String plainText) {
        // With neither trigger colour set, the line stays plain.
        if (triggerIndicatorNumberColor == 0 && triggerIndicatorColor == 0) {
            return plainText;
        }
        SpannableString spannableString;
        spannableString = new SpannableString(plainText);
        int startIndex;
        int endIndex;
        boolean isTriggerAll = triggerIndicatorColor != 0;
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(isTriggerAll ? triggerIndicatorColor : triggerIndicatorNumberColor);
        int numberStrLength = String.valueOf(editText == null ? 1 : editText.length()).length();
        if (limitMode == 1) {
            // In mode 1 the span covers the whole line when the full-line colour is set, such as
            // all of "50/50". Otherwise it covers just the first number, "50".
            startIndex = !isTriggerAll ? maxCountFormatter.indexOf("%d") : 0;
            endIndex = startIndex + ((!isTriggerAll) ? numberStrLength: plainText.length());
        } else if (limitMode == 0){
            startIndex = minCountFormatter.indexOf("%d");
            endIndex = startIndex + numberStrLength;
        } else {
            startIndex = 0;
            endIndex = numberStrLength;
        }
        spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An EditText added after attaching gets no watcher until the layout is attached again.
        if (editText != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (editText != null) {
            editText.removeTextChangedListener(textWatcher);
        }
        super.onDetachedFromWindow();
    }

    public interface LimitTriggerListener {
    }
}
