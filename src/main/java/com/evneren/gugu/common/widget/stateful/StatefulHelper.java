/*
 * A deprecated helper that finds or builds a StatefulContainer around a view and shows loading,
 * error or empty states in it. from() caches one helper per view in a view tag, so later calls
 * reuse the same container instead of wrapping again.
 */
package com.evneren.gugu.common.widget.stateful;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evneren.gugu.common.utils.NetworkUtils;
import com.evneren.gugu.common.widget.stateful.states.EmptyMessageState;
import com.evneren.gugu.common.widget.stateful.states.LoadFailState;
import com.evneren.gugu.common.widget.stateful.states.LoadingSmallState;
import com.evneren.gugu.data.R;
import com.evneren.lib.device.ScreenMetrics;

import java.net.SocketTimeoutException;

@Deprecated
public final class StatefulHelper {
    private final StatefulContainer container;

    private StatefulHelper(StatefulContainer container) {
        this.container = container;
    }

    public static StatefulHelper from(View view) {
        // The cached helper is returned as is, without checking that the view's parent has not
        // changed since.
        StatefulHelper statefulHelper = (StatefulHelper) view.getTag(R.id.id_tag_data);
        if (statefulHelper == null) {
            StatefulContainer container = null;
            if (view instanceof StatefulContainer) {
                container = (StatefulContainer) view;
            } else {
                final ViewParent parent = view.getParent();
                if (parent instanceof StatefulContainer) {
                    container = (StatefulContainer) parent;
                } else if (parent instanceof ViewGroup) {
                    // Wrap the view in a container that takes its place in the parent
                    final ViewGroup viewGroup = (ViewGroup) parent;
                    container = new StatefulContainer(view.getContext());
                    // The container takes over the view's id, index and layout params, so layout
                    // rules and id lookups in the parent now find the container. The view itself
                    // fills the container.
                    container.setId(view.getId());
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    int index = viewGroup.indexOfChild(view);
                    viewGroup.removeView(view);
                    container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    viewGroup.addView(container, index, layoutParams);
                }
            }
            statefulHelper = new StatefulHelper(container);
            view.setTag(R.id.id_tag_data, statefulHelper);
        }
        return statefulHelper;
    }

    public final void clear() {
        container.statefulView.clear();
    }

    /**
     * The loading state is given a fixed 160dp height and the light grey background.
     */
    public final void showLoading() {
        LoadingSmallState loadingState = new LoadingSmallState("正在努力加载中……", R.color.color_f2f2f2);
        loadingState.heightPx = ScreenMetrics.dpToPx(160f);
        container.setContent(loadingState);
    }

    public final void showError(Throwable throwable, RetryListener retryListener) {
        String tips;
        // The first tip is used only when the network is available and the error is not a socket
        // timeout; a timeout with network, or any error without network, gets the second tip.
        if (NetworkUtils.isNetworkAvailable() && !(throwable instanceof SocketTimeoutException)) {
            tips = "咦，没出来！";
        } else {
            tips = "网络不给力哦~";
        }
        LoadFailState failState = new LoadFailState(R.color.color_f2f2f2);
        failState.tips = tips;
        failState.retryText = "重试";
        // The retry callback goes through notifyRetry, so a null listener makes the retry button
        // do nothing.
        failState.reloadListener = () -> notifyRetry(retryListener);
        container.setContent(failState);
    }

    private static void notifyRetry(RetryListener retryListener) {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    public interface RetryListener {
        void onRetry();
    }

    public interface ClickCallback {

    }

    private static void handleClick(ClickCallback clickCallback, View v) {

    }

    public final void showEmpty(String message) {
        EmptyMessageState emptyMessageState = new EmptyMessageState(R.color.color_f2f2f2);
        emptyMessageState.message = message;
        // The retry text is empty and the retry listener passes a null callback to handleClick.
        emptyMessageState.retryText = "";
        emptyMessageState.retryListener = v -> handleClick(null, v);
        container.setContent(emptyMessageState);
    }
}
