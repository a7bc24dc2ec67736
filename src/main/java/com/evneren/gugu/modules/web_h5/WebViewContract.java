/*
 * Lists what a web page host must provide to the code that drives it: the web view and script
 * execution, Rx transformers bound to the host's lifecycle or a loading message, permission
 * requests, status bar and title bar control, tab and menu setup, and activity results and exit.
 * Because it extends LoadingView, a host also supplies those loading methods.
 */
package com.evneren.gugu.modules.web_h5;

import android.content.Intent;
import android.webkit.WebView;

import com.evneren.gugu.common.ui.LoadingView;

import com.evneren.lib.app.ActivityStarter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.ObservableTransformer;

public interface WebViewContract extends LoadingView {

    ActivityStarter getHostContext();

    /**
     * Runs the given JavaScript in the hosted page.
     */
    void runScript(String script);

    <T> LifecycleTransformer<T> bindToLifecycle();

    <T> ObservableTransformer<T, T> withLoading(String message);

    boolean requestPermission(String permission);

    void setStatusBarDark(boolean dark);

    boolean isStatusBarDark();

    int getStatusBarHeight();

    WebView getWebView();

    void setColorScheme(int backgroundColor, int textColor);

    void setPageTitle(String title);

    void setTabTitles(String tabTitles);

    void showTabBadge(int position);

    void showMenuAction(String actionText);

    void setActionButtonAsync(String text, int type);

    /**
     * Takes an icon name and a string cb; the primary and minor menu setters share this shape.
     */
    void setMenuPrimaryAsync(String iconName, String cb);

    void setMenuMinorAsync(String iconName, String cb);

    void setCloseVisibilityAsync(boolean visible);

    void showTitleBar();

    void hideTitleBar();

    void setTitleGravityAsync(int gravity);

    void setBackBtnVisibilityAsync(int visibility);

    void resetTitleBar();

    void setScrollHideEnabled(boolean enabled);

    void exitToHome();

    void setResultOk();

    void setResultWithIntent(int resultCode, Intent data);

    Intent getIntentData();

    void openWeChat();

    void onBackPressed();
}
