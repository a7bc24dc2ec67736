// Stand-in for TwinklingRefreshLayout's IBottomView (com.lcodecore:tkrefreshlayout, not served). The
// project overrides its members under the library's names, with fewer arguments:
// onPullingUp by minus a fraction of the footer height (below -1: past it), startAnim loading started,
// onPullReleasing released, onFinish finished, reset.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    void onPullingUp(float fraction);

    void startAnim();

    void onPullReleasing();

    void onFinish();

    void reset();
}
