/*
 * Builds a vertical stack of single-line option rows, each 32dp tall with a 5dp gap above every
 * row after the first. setData shows at most four options and appends a grey "more" row when four
 * or more were given. Newline characters are stripped from option text. In the layout editor the
 * constructor adds four blank rows plus the more row as a preview.
 */
package com.evneren.gugu.module.post.testview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evneren.gugu.data.R;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;

import java.util.List;

public final class TextOptionsView extends LinearLayout {
    public TextOptionsView(Context context) {
        super(context, null, 0);
        setOrientation(VERTICAL);
        if (isInEditMode()) {
            // i runs from 1 to 4 here, so only the first preview row lacks a top margin.
            for (int i = 1; i < 5; i++) {
                addOptionView("", i > 1);
            }
            addMoreView();
        }
    }

    /**
     * Only appends, so rows from earlier calls stay in place.
     */
    public final void setData(List<String> options) {
        // Five options become the first four plus a "more" row. Exactly four also gets the "more"
        // row, because the check after the loop uses the trimmed size.
        if (options.size() > 4) {
            options = options.subList(0, 4);
        }
        for (int i = 0; i < options.size(); i++) {
            // Null entries display as empty rows.
            String option = options.get(i) != null ? options.get(i) : "";
            boolean hasTopMargin = i > 0;
            addOptionView(option, hasTopMargin);
        }
        if (options.size() >= 4) {
            addMoreView();
        }
    }

    private void addOptionView(String option, boolean hasMargin) {
        TextView textView = new TextView(getContext());
        // Newlines are removed rather than replaced with spaces, so "a\nb" shows as "ab".
        textView.setText(option.replace("\n", ""));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(DimenUtils.getColor(R.color.color_ff9600));
        textView.setBackgroundResource(R.drawable.bg_fff6e4_corner_16);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenMetrics.dpToPx(32.0F));
        if (hasMargin) {
            layoutParams.topMargin = ScreenMetrics.dpToPx(5.0F);
        }
        addView(textView, layoutParams);
    }

    private void addMoreView() {
        TextView textView = new TextView(getContext());
        textView.setText(R.string.more);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setTextColor(DimenUtils.getColor(R.color.color_999999));
        textView.setBackgroundResource(R.drawable.bg_f2f2f2_corner_16);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenMetrics.dpToPx(32.0F));
        layoutParams.topMargin = ScreenMetrics.dpToPx(5.0F);
        addView(textView, layoutParams);
    }
}
