// Stand-in for TwinklingRefreshLayout's IBottomView (com.lcodecore:tkrefreshlayout, not served). The
// project overrides its members under the library's shrunk names, kept here:
// a(float) pulling up by minus a fraction of the footer height (below -1: past it), a() loading started, b() released, c() finished, d() reset.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    void a(float fraction);

    void a();

    void b();

    void c();

    void d();
}
