// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, not served): a layout around
// one content view with a pull-down header that starts a refresh and a pull-up footer that starts
// loading more, as far as the project uses it. Whether the content sits at its top or bottom comes
// from the library's own ScrollingUtil (utils/ScrollingUtil.java), which is in the project's tree.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.utils.ScrollingUtil;

public class TwinklingRefreshLayout extends RelativeLayout {
    /** Refreshing now. */
    protected boolean isRefreshing;
    /** The header stays shown (a refresh was asked for). */
    protected boolean isRefreshVisible;
    /** Loading more now. */
    protected boolean loadingMore;

    private IHeaderView headerView;
    private IBottomView bottomView;
    private View bottomOverScrollView;
    private RefreshListenerAdapter refreshListener;
    private boolean enableLoadmore = true;
    private boolean enableRefresh = true;
    private boolean enableOverScroll = true;
    private boolean enableOverScrollUp;
    private float headerHeight = 80f;
    private float maxHeadHeight = 100f;
    private float bottomHeight = 60f;
    private float maxBottomHeight = 90f;
    private final int touchSlop;
    private float downY;
    private float pull;

    public TwinklingRefreshLayout(Context context) {
        this(context, null, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((headerView == null || child != headerView.getView()) && (bottomView == null || child != bottomView.getView())
                    && child != bottomOverScrollView) {
                return child;
            }
        }
        return null;
    }

    private void attach(View view, int rule) {
        if (view == null) return;
        if (view.getParent() == this) removeView(view);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        view.setVisibility(GONE);
        addView(view, params);
    }

    public void setHeaderView(IHeaderView headerView) {
        if (this.headerView != null) removeView(this.headerView.getView());
        this.headerView = headerView;
        attach(headerView.getView(), ALIGN_PARENT_TOP);
    }

    public void setBottomView(IBottomView bottomView) {
        if (this.bottomView != null) removeView(this.bottomView.getView());
        this.bottomView = bottomView;
        attach(bottomView.getView(), ALIGN_PARENT_BOTTOM);
    }

    public void setBottomOverScrollView(View view) {
        if (bottomOverScrollView != null) removeView(bottomOverScrollView);
        bottomOverScrollView = view;
        attach(view, ALIGN_PARENT_BOTTOM);
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    /**
     * The flag is stored but never read here, so a fling at an edge gives no overscroll bounce,
     * unlike the real layout, which bounces when the flag is on.
     */
    public void setEnableOverScroll(boolean enableOverScroll) {
        this.enableOverScroll = enableOverScroll;
    }

    public void setEnableOverScrollUp(boolean enableOverScrollUp) {
        this.enableOverScrollUp = enableOverScrollUp;
    }

    public void setHeaderHeight(float headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setMaxHeadHeight(float maxHeadHeight) {
        this.maxHeadHeight = maxHeadHeight;
    }

    public void setBottomHeight(float bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public void setMaxBottomHeight(float maxBottomHeight) {
        this.maxBottomHeight = maxBottomHeight;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * The header is made visible at once, without the animation to its height that the real layout
     * plays.
     */
    public void startRefresh() {
        if (isRefreshing) return;
        isRefreshing = true;
        isRefreshVisible = true;
        if (headerView != null) {
            headerView.getView().setVisibility(VISIBLE);
            headerView.startAnim();
        }
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    public void startLoadMore() {
        if (loadingMore || !enableLoadmore) return;
        loadingMore = true;
        if (bottomView != null) {
            bottomView.getView().setVisibility(VISIBLE);
            bottomView.startAnim();
        }
        if (refreshListener != null) refreshListener.onLoadMore(this);
    }

    public void finishRefreshing() {
        isRefreshing = false;
        isRefreshVisible = false;
        if (headerView != null) {
            headerView.reset();
            headerView.getView().setVisibility(GONE);
        }
    }

    /** finishRefreshing under the other name the project calls. */
    public void finishRefresh() {
        finishRefreshing();
    }

    public void finishLoadMore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.reset();
            bottomView.getView().setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            View content = content();
            if (dy > touchSlop && enableRefresh && !isRefreshing && ScrollingUtil.isViewToTop(content, touchSlop)) return true;
            if (dy < -touchSlop && (enableLoadmore || enableOverScrollUp) && !loadingMore && ScrollingUtil.isViewToBottom(content, touchSlop)) return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float density = getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            // A drag here only shows the header or footer and reports the pull fraction; the
            // content view never moves, whereas the real layout slides the content by the pull.
            case MotionEvent.ACTION_MOVE:
                pull = ev.getY() - downY;
                if (pull > 0 && headerView != null) {
                    headerView.getView().setVisibility(VISIBLE);
                    headerView.onPullingDown(Math.min(pull, maxHeadHeight * density) / (headerHeight * density));
                } else if (pull < 0 && enableLoadmore && bottomView != null) {
                    bottomView.getView().setVisibility(VISIBLE);
                    // negative: below -1 the footer is pulled past its height and loads on release
                    bottomView.onPullingUp(-Math.min(-pull, maxBottomHeight * density) / (bottomHeight * density));
                } else if (pull < 0 && enableOverScrollUp && bottomOverScrollView != null) {
                    bottomOverScrollView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull >= headerHeight * density) {
                    startRefresh();
                } else if (pull <= -bottomHeight * density && enableLoadmore) {
                    if (bottomView != null) bottomView.onPullReleasing();
                    startLoadMore();
                } else {
                    if (!isRefreshing && headerView != null) {
                        headerView.reset();
                        headerView.getView().setVisibility(GONE);
                    }
                    if (!loadingMore && bottomView != null) {
                        bottomView.reset();
                        bottomView.getView().setVisibility(GONE);
                    }
                    if (bottomOverScrollView != null) bottomOverScrollView.setVisibility(GONE);
                }
                pull = 0;
                return true;
            default:
                return true;
        }
    }
}
