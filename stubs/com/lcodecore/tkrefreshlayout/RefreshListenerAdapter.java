// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecore:tkrefreshlayout, not
// served); the project overrides a(layout) = onRefresh and b(layout) = onLoadMore.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void a(TwinklingRefreshLayout refreshLayout) {
    }

    public void b(TwinklingRefreshLayout refreshLayout) {
    }
}
