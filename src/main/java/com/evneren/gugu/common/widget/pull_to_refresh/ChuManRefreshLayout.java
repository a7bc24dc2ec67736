/*
 * Sets up TwinklingRefreshLayout with a loading header and a ChuManLoadMoreView footer, fixed
 * header and footer heights, and both load-more and over-scroll off by default. A single internal
 * adapter receives the library's refresh and load-more events. It forwards them to the simpler
 * RefreshListener and OnLoadMoreListener set by callers, either of which may be null.
 * setEnableNoMore switches the bottom to a NoMoreFooter shown by upward over-scroll.
 * setEnableLoadmore(true) restores the load-more footer and its height.
 */
package com.evneren.gugu.common.widget.pull_to_refresh;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

/**
 * 刷新布局
 *
 */
public class ChuManRefreshLayout extends TwinklingRefreshLayout {
    private OnLoadMoreListener loadMoreListener;
    private RefreshListener refreshListener;
    private ChuManLoadMoreView loadMoreView;
    private NoMoreFooter noMoreView;
    /**
     * This is the only adapter registered with the library; it reads the listener fields when each
     * event fires, so listeners can be set or replaced at any time.
     */
    private RefreshListenerAdapter internalRefreshListener;

    public ChuManRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setHeaderView(new LoadingRefreshHeader(context));
        loadMoreView = new ChuManLoadMoreView(context);
        setBottomView(loadMoreView);
        setEnableLoadmore(false);
        setHeaderHeight(80f);
        setMaxHeadHeight(100f);
        setBottomHeight(90f);
        setMaxBottomHeight(120f);
        setEnableOverScroll(false);
        internalRefreshListener = new RefreshListenerAdapter() {
            @Override
            public final void onRefresh(TwinklingRefreshLayout refreshLayout) {
                if (ChuManRefreshLayout.this.refreshListener != null) {
                    ChuManRefreshLayout.this.refreshListener.onRefresh();
                }
            }

            @Override
            public final void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (ChuManRefreshLayout.this.loadMoreListener != null) {
                    ChuManRefreshLayout.this.loadMoreListener.onLoadMore();
                }
            }
        };
        // The deprecated override below only forwards this registration to the library.
        setOnRefreshListener(internalRefreshListener);
    }

    public final boolean isRefreshActive() {
        // isRefreshing is inherited from TwinklingRefreshLayout.
        return isRefreshing;
    }

    @Deprecated
    public void setRefreshing(boolean refreshing) {
        isRefreshVisible = refreshing;
        if (!refreshing) {
            // The Handler binds to the calling thread's Looper, so this must run on a Looper
            // thread. Each false call posts another finish, 500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRefreshing();
                }
            }, 500);
        } else {
            startRefresh();
        }
    }

    @Override
    public void setEnableLoadmore(boolean enableLoadmore) {
        // Turning load-more on undoes setEnableNoMore by disabling over-scroll, restoring the 120
        // max height and re-attaching the load-more footer.
        if(enableLoadmore) {
            setEnableOverScroll(false);
            setMaxBottomHeight(120f);
            setBottomView(loadMoreView);
        }
        super.setEnableLoadmore(enableLoadmore);
    }

    @Override
    @Deprecated
    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        // Replacing the adapter here would bypass setRefreshListener and setLoadMoreListener,
        // since only the constructor's adapter calls them.
        super.setOnRefreshListener(refreshListener);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setEnableNoMore(boolean enable) {
        if (enable) {
            // Load-more is turned off first, so the extra bottom space (max height 155) shows only
            // the no-more footer.
            setEnableLoadmore(false);
            setEnableOverScrollUp(true);
            setMaxBottomHeight(155f);
            // The footer is created once and reused on later calls.
            if (noMoreView == null) {
                noMoreView = new NoMoreFooter(getContext());
            }
            noMoreView.setNoMoreTip(null);
            setBottomOverScrollView(noMoreView);
        } else {
            // Disabling only stops upward over-scroll; load-more stays off until
            // setEnableLoadmore(true) is called.
            setEnableOverScrollUp(false);
        }
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
