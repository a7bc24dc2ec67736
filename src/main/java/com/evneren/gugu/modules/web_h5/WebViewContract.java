package com.evneren.gugu.modules.web_h5;

import android.content.Intent;
import android.webkit.WebView;

import com.evneren.gugu.common.ui.LoadingView;

import com.evneren.lib.app.ActivityStarter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.ObservableTransformer;

public interface WebViewContract extends LoadingView {

    void loadHtml(String body);

    void setBarColors(int bgColor, int titleColor);

    void openUrl(String title, String url);

    void handleActivityResult(int requestCode, Intent data);

    void setSystemUiChanged();

    ActivityStarter getHostActivity();

    boolean shouldInterceptUrl(String url);

    void reload();

    void reloadPage();

    void finishPage();

    void pauseWebView();

    void resumeWebView();

    void showMessage(String message, int duration);

    int getRequestCode();

    boolean canGoBack();

    <T> ObservableTransformer<T, T> composeRequest(String name);

    <T> LifecycleTransformer<T> bindLifecycle();

    void showMessage(String message, String extra);

    void setTitle(String title);
    void setTitleResId(int resId);

    void setTitleBarColor(int titleBgColorRes);

    void setBackVisible(boolean visible);

    void setCloseVisible(boolean visible);

    void setMenuIcon(int res);

    void setActionText(String text);

    void setMenuTitle(String text);

    WebView getWebView();

    void setTitleBarVisible(boolean visible);

    Intent getIntentData();

    void onBackPressed();
}
