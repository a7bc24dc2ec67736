package com.evneren.gugu.common.widget.pull_to_refresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evneren.gugu.data.R;

/**
 * Footer shown when the list is pulled past its end and nothing more will load: a centred tip,
 * the default one when the tip given is empty.
 */
public class NoMoreFooter extends FrameLayout {
    private final TextView tipView;

    public NoMoreFooter(Context context) {
        super(context);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(getResources().getColor(R.color.color_999999));
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tipView.setPadding(0, padding, 0, padding);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setNoMoreTip(null);
    }

    public void setNoMoreTip(String tip) {
        tipView.setText(TextUtils.isEmpty(tip) ? getContext().getString(R.string.home_no_more_desc) : tip);
    }
}
