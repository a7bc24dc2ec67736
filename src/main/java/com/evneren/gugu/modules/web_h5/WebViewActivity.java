/*
 * Shows one web page inside an activity. The title and URL arrive as intent extras, and a web view
 * built in code is added 44dp below the title bar, then given a client, settings and a JavaScript
 * bridge. Links with http(s) schemes load in the same view, and other schemes go to the system as
 * view intents. A script object named "Game" lets the page queue APK downloads through the system
 * download manager, asking first when the connection is not Wi-Fi. When the can_scroll extra is
 * set, scroll and tap callbacks slide the title bar in and out and move the web view's top margin
 * to match.
 */
package com.evneren.gugu.modules.web_h5;

import io.reactivex.Observable;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evneren.gugu.common.base.BaseActivity;
import com.evneren.gugu.common.utils.AppPrefsUtils;
import com.evneren.gugu.common.utils.DensityUtils;
import com.evneren.gugu.common.utils.NetworkUtils;
import com.evneren.gugu.common.widget.ObservableWebView;
import com.evneren.gugu.common.widget.titlebar.BackCloseTitleBar;
import com.evneren.gugu.common.widget.titlebar.BackTitleBar;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.preference.FileUtils;
import com.evneren.gugu.ui.dialog.MessageDialog;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.lang.ref.SoftReference;

public class WebViewActivity extends BaseActivity {

    /**
     * Created in code rather than taken from the layout. onDestroy destroys it and sets it to
     * null, and the other lifecycle and back handlers use it without a null check.
     */
    private ObservableWebView webView;
    private BackCloseTitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Built with the application context and then inserted into the root RelativeLayout; the
        // top margin keeps it clear of the title bar.
        webView=new ObservableWebView(getApplicationContext());
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        params.topMargin=DensityUtils.dpToPx(44);
        webView.setLayoutParams(params);
        RelativeLayout rl=findViewById(R.id.layout);
        rl.addView(webView);
        titleBar = findViewById(R.id.title_bar);
        // start() always puts title, url and can_scroll; other launchers may leave any of them
        // out.
        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(title);
        titleBar.setOnBackClickListener(new BackTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // The back button goes through onBackPressed, so it steps back through web history
                // before the activity closes.
                onBackPressed();
            }
        });
        titleBar.setOnCloseClickListener(new BackCloseTitleBar.OnCloseClickListener() {
            @Override
            public void onClose() {
                // Close ends the activity whatever history the web view holds.
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        // On API 16 and later, pages loaded from file URLs may not read content from other
        // origins.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // The base activity's loading indicator is shown once here; onPageFinished hides it, and
        // so does onDestroy if the page never finishes.
        showTip("", true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // showTip runs only once in onCreate, so later page loads in this view show no
                // indicator.
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Load errors are only logged; the web view shows whatever error page it renders
                // itself.
                AppLog.debug("error code = " + error.getDescription());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL goes to the web view's default handling.
                if (url == null) return false;

                try {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                // http(s) links load in this same view rather than an external browser; returning
                // true marks the navigation as handled here.
                view.loadUrl(url);
                return true;

            }
        });
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            // JavaScript must be on for the "Game" interface added below to be callable from the
            // page.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSaveFormData(false);
            webSettings.setAppCacheEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setLoadWithOverviewMode(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSavePassword(true);
            webSettings.setSupportMultipleWindows(true);
            webView.setWebChromeClient(new WebChromeClient());

        }

        // Exposes DownloadBridge to page scripts as window.Game, so a page calls
        // Game.download(appName, url).
        webView.addJavascriptInterface(new DownloadBridge(this), "Game");


        // start() sets this to true; without the extra, no scroll callback is set and the title
        // bar stays put.
        if (getIntent().getBooleanExtra("can_scroll", false)) {
            webView.setObservableWebViewCallBack(new ObservableWebView.ScrollListener() {
                @Override
                public void onScrollDirectionChanged(boolean toDown) {
                    // Scrolling down brings back a hidden bar: the top margin goes back to 46dp,
                    // and the bar slides in from 46dp above over 300 ms.
                    if (toDown) {
                        if (titleBar.getVisibility() == View.GONE) {
                            setContentTopOffset(true);
                            Animation a = new TranslateAnimation(0, 0, -DensityUtils.dpToPx(46), 0);
                            a.setDuration(300);
                            titleBar.startAnimation(a);
                            Animation a2 = new AlphaAnimation(0, 1f);
                            a2.setDuration(300);
                            titleBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Scrolling up hides a visible bar: the top margin drops to 0, a 500 ms
                        // slide up by 46dp starts, and the bar is set GONE.
                        if (titleBar.getVisibility() == View.VISIBLE) {
                            setContentTopOffset(false);
                            Animation a = new TranslateAnimation(0, 0, 0, -DensityUtils.dpToPx(46));
                            a.setDuration(500);
                            titleBar.startAnimation(a);
                            titleBar.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void onTap() {
                    // A tap toggles the bar with the same show and hide steps used for scrolling,
                    // chosen by the bar's current visibility.
                    if (titleBar.getVisibility() == View.GONE) {
                        if (titleBar.getVisibility() == View.GONE) {
                            setContentTopOffset(true);
                            Animation a = new TranslateAnimation(0, 0, -DensityUtils.dpToPx(46), 0);
                            a.setDuration(300);
                            titleBar.startAnimation(a);
                            Animation a2 = new AlphaAnimation(0, 1f);
                            a2.setDuration(300);
                            titleBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (titleBar.getVisibility() == View.VISIBLE) {
                            setContentTopOffset(false);
                            Animation a = new TranslateAnimation(0, 0, 0, -DensityUtils.dpToPx(46));
                            a.setDuration(500);
                            titleBar.startAnimation(a);
                            titleBar.setVisibility(View.GONE);
                        }
                    }

                }
            });
        } else {
            webView.setObservableWebViewCallBack(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first; the activity closes only when there is none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers apply to every web view in the process, so they are paired
        // with this activity's own resume and pause.
        webView.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onDestroy() {
        // Hides the indicator in case the page never finished loading.
        hideLoading();
        if (webView != null) {
            // The view is emptied and detached from its parent before destroy(), and the field is
            // then cleared.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void setContentTopOffset(boolean offset) {
        // Changes the web view's existing params in place: the top margin is 46dp when offset is
        // true and 0 otherwise, and the other margins become 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        params.setMargins(0, offset ? DensityUtils.dpToPx(46) : 0, 0, 0);
    }

    /**
     * Launch helper that always turns on scroll-hiding of the title bar.
     */
    public static void start(Context context, String title, String url) {
        Intent i = new Intent();
        i.putExtra("title", title);
        i.putExtra("url", url);
        i.putExtra("can_scroll", true);
        i.setClass(context, WebViewActivity.class);
        context.startActivity(i);
    }

    public static final class DownloadBridge {
        private final SoftReference<Context> contextRef;

        public DownloadBridge(Context context) {
            contextRef = new SoftReference<>(context);
        }

        @JavascriptInterface
        public final void download(String appName, String downloadUrl) {
            if (TextUtils.isEmpty(downloadUrl)) {
                CrashReport.postCatchedException(new IllegalArgumentException("The given game download url is none."));
                return;
            }
            if (!downloadUrl.startsWith("http")) {
                CrashReport.postCatchedException(new IllegalArgumentException("The given game download url[" + downloadUrl + "] is Illegal."));
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.show("无网络连接");
                return;
            }
            if (!NetworkUtils.isWifi()) {
                Context context = contextRef.get();
                if (context != null) {
                    // Dialogs must be built on the main thread, so this is posted to the main
                    // looper. The button wired to downloadConfirmed queues the download; the other
                    // only dismisses.
                    new Handler(Looper.getMainLooper()).post(() -> new MessageDialog.Builder(context)
                            .setMessage("当前为移动网络，确定要下载？")
                            .setNegativeButton("确定", (dialog, which) -> downloadConfirmed(appName, downloadUrl, dialog, which))
                            .setPositiveButton("取消", (dialog, which) -> dismissDialog(dialog, which))
                    .create()
                    .show());
                }
                // Returns at once; any download starts later, from the dialog.
                return;
            }
            enqueueDownload(appName, downloadUrl);
        }

        // 下载确认
        private void downloadConfirmed(String appName, String downloadUrl, DialogInterface dialog, int which) {
            // The dialog closes before enqueueing, so it is gone even if queueing fails.
            dialog.dismiss();
            enqueueDownload(appName, downloadUrl);
        }

        private static void dismissDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        // 下载对象加入下载队列
        private void enqueueDownload(String appName, String downloadUrl) {
            Context context = contextRef.get();
            // If the activity has been collected, nothing is queued.
            if (context == null) return;
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            // Each file gets a name from the current time, in the form game-<millis>.apk, inside
            // the app's download directory, so repeated downloads do not collide by name.
            request.setDestinationUri(Uri.fromFile(new File(FileUtils.getDownloadDir(), "game-" + System.currentTimeMillis() + ".apk")));
            // The notification title uses the app name from the page, or a fixed fallback when
            // that name is empty.
            request.setTitle(String.format("正在下载“%s”", (TextUtils.isEmpty(appName) ? "游戏下载" : appName)));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            long downloadId = downloadManager.enqueue(request);
            // Stores the download id and enqueue time joined by '#'; for example, id 42 gives
            // "42#<millis>".
            AppPrefsUtils.setDownloadTag(downloadId + "#" + System.currentTimeMillis());
        }
    }
}
