/*
 * Adds one single-line, centred TextView per poll option to this LinearLayout. It shows at most
 * four options, then a grey "more" row when there were more. The PostTestInfo overload collects
 * each option's textOption into a list and hands it to the List overload, which builds every view.
 * Views are added without removing earlier children, so each call appends to what is already
 * shown.
 */
package com.evneren.gugu.module.square.post.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evneren.gugu.data.R;
import com.evneren.gugu.data.model.square.PostAnswerTestInfo;
import com.evneren.gugu.data.model.square.PostTestInfo;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PollOptionsView extends LinearLayout {

    public PollOptionsView(Context context) {
        super(context);

    }

    public final void setData(List<String> listdata) {
        List<String> choices;

        choices = listdata;
        // At most four options are shown, followed by a "more" entry
        if (choices.size() > 4)
        {
            // For six options, rows 0 to 3 are shown and the "more" row is added below them.
            choices = listdata.subList(0, 4);
        }
        int i;
        i = 0;
        for (int k = choices.size(); i < k;) {
            String choice = choices.get(i);
            // i is raised before the row is built, so the i > 1 test below gives the 5dp gap to
            // every row after the first.
            i++;
            LinearLayout.LayoutParams params;

            TextView textview = new TextView(getContext());
            // Line breaks are dropped so each option stays on one line, and longer text ends in an
            // ellipsis.
            textview.setText(choice.replace("\n", ""));
            textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F);
            textview.setMaxLines(1);
            textview.setEllipsize(TextUtils.TruncateAt.END);
            textview.setTextColor(DimenUtils.getColor(R.color.color_ff9600));
            textview.setBackgroundResource(R.drawable.bg_ffffff_corner_25_border_dbdbdb);
            textview.setGravity(Gravity.CENTER);
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenMetrics.dpToPx(32F));

            if (i > 1) {
                params.topMargin = ScreenMetrics.dpToPx(5F);
            }
            addView(textview, params);
        }

        // The "more" row appears only when options were cut.
        if (listdata.size() > 4)
        {
            TextView moreView = new TextView(getContext());
            moreView.setText(R.string.more);
            moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F);
            moreView.setTextColor(DimenUtils.getColor(R.color.color_999999));
            moreView.setBackgroundResource(R.drawable.bg_ffffff_corner_25_border_dbdbdb);
            moreView.setGravity(Gravity.CENTER);
            android.widget.LinearLayout.LayoutParams moreParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenMetrics.dpToPx(32F));
            // The "more" row always follows four option rows, so it always takes the 5dp top gap.
            moreParams.topMargin = ScreenMetrics.dpToPx(5F);
            addView(moreView, moreParams);
        }
    }

    public final void setData(PostTestInfo postinfo) {
        ArrayList arraylist;
        Iterator iterator;

        arraylist = new ArrayList();
        // A null options list fails here; an empty one adds no views at all.
        iterator = postinfo.options.iterator();
        
        while(iterator.hasNext())
        {
            PostAnswerTestInfo.TestOption testoption = (PostAnswerTestInfo.TestOption)iterator.next();
            arraylist.add(testoption.textOption);
        }
        setData(arraylist);
    }
}
