// Stand-in for TwinklingRefreshLayout's IHeaderView (com.lcodecore:tkrefreshlayout, not served):
// the view shown above the content while pulling down and refreshing.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** Pulled down by fraction of the header height (1 = ready to refresh). */
    void onPullingDown(float fraction);

    /** Refreshing started. */
    void startAnim();

    /** Refresh finished or cancelled. */
    void reset();
}
