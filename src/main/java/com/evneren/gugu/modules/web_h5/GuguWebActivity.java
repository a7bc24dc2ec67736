/*
 * Hosts one web page in a WebView and gives it a native title bar, tabs, menu buttons and result
 * handling, which a WebH5Bridge presenter drives through the WebViewContract methods. onCreate
 * reads the launch extras and builds the title bar and a WebView in code. It then hands the
 * WebView to the presenter for configuration and either loads the URL or restores saved state.
 * Calls from native code into the page go through runScript, which holds JavaScript until the
 * presenter reports the page loaded and then runs it as javascript: URLs after a 300 ms delay.
 * Most contract setters re-emit their argument with RxJava on the Android main thread before
 * touching views, so callers on other threads can use them. The webView field is nulled in
 * onDestroy, and the script and title-bar callbacks check it before use.
 */
package com.evneren.gugu.modules.web_h5;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.evneren.gugu.common.base.BaseActivity;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.R;
import com.evneren.gugu.modules.web_h5.jsbridge.WebH5Bridge;
import com.evneren.gugu.modules.web_h5.widget.WebTitleBar;
import com.evneren.gugu.modules.web_h5.widget.WebTitleBarVisibilityListener;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.app.widget.StatusBarUtils;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.keyboard.KeyboardResizer;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Behaviour depends on the intent extras key_url, key_user_native_title_bar, key_is_outside_link,
 * key_title, key_bg_color, extra_is_go_home and extra_page_name. start() sets only key_url, so
 * pages opened through it get a hidden title bar.
 */
public class GuguWebActivity extends BaseActivity  implements WebViewContract{

    /**
     * Created in onCreate, registered with EventBus there and unregistered in onDestroy; its
     * pageLoaded flag decides whether runScript sends scripts or queues them.
     */
    protected WebH5Bridge presenter;
    /**
     * Built in code with the application context; set to null in onDestroy, which is why the
     * delayed callbacks test it.
     */
    protected WebView webView;
    protected RelativeLayout contentLayout;
    protected WebTitleBar titleBar;
    /**
     * Comma-split titles from the last setTabs call; updateTabBadge indexes it by tab position, so
     * it stays null until tabs have been set.
     */
    private String[] tabTitles;
    /**
     * When true, a downward drag on the WebView calls showTitleBar; only setScrollHideEnabled
     * changes it.
     */
    boolean scrollHideEnabled = false;

    /**
     * Scripts waiting for the page to load, in call order; runScript is the only place that drains
     * it.
     */
    private List<String> pendingScripts = new ArrayList<>();

    @Override
    public final WebView getWebView() {
        return webView;
    }

    /**
     * Puts only the URL extra on the intent, so the native title bar flag defaults to false and
     * the bar is hidden.
     */
    public static void start(ActivityStarter starter, String url) {
        Intent intent = new Intent(starter.getContext(), GuguWebActivity.class);
        intent.putExtra("key_url", url);
        starter.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE resizes the window when the keyboard opens instead of covering it, and
        // STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        StatusBarUtils.setDarkStatusIcon(this, true);

        showTip("", true);
        setContentView(R.layout.activity_gugu_webview);
        contentLayout=findViewById(R.id.layout);
        titleBar = findViewById(R.id.titleBar);
        // The presenter must exist before configureWebView and the EventBus registration further
        // down.
        presenter = new WebH5Bridge(this);
        titleBar.setTabLayoutMode(TabLayout.MODE_FIXED);
        // Selecting a tab tells the page which list to show by passing the zero-based position as
        // a quoted string, so the third tab runs goList('2'). Selections made while the tab strip
        // is hidden send nothing.
        titleBar.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (titleBar.getTabLayoutVisibility() == View.VISIBLE) {
                    runScript("goList('" + tab.getPosition() + "')");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        titleBar.setCloseBtnVisibility(View.VISIBLE);

        // leave room for the status bar above the 44dp title bar
        int statusBarHeight = getStatusBarHeight();
        // getStatusBarHeight returns whole dp, so a 24 dp status bar gives 24 dp of top padding
        // and a bar height of dpToPx(68), leaving the 44 dp of title content below the padding.
        titleBar.setPadding(0, ScreenMetrics.dpToPx(statusBarHeight), 0, 0);
        ViewGroup.LayoutParams titleBarSizeParams = titleBar.getLayoutParams();
        titleBarSizeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        titleBarSizeParams.height = ScreenMetrics.dpToPx(statusBarHeight + 44);
        titleBar.setLayoutParams(titleBarSizeParams);
        // The native bar shows only when key_user_native_title_bar is true. If key_is_outside_link
        // is also true, it becomes a transparent strip with only the outside-link back button;
        // otherwise it shows key_title.
        if (getIntent().getBooleanExtra("key_user_native_title_bar", false)) {
            if (getIntent().getBooleanExtra("key_is_outside_link",false)){
                titleBar.setBackgroundColor(ContextCompat.getColor(titleBar.getContext(),
                        R.color.transparent));
                titleBar.backButton.setImageResource(R.drawable.icon_back_outside_link);
                titleBar.backButton.setVisibility(View.VISIBLE);
                titleBar.closeButton.setVisibility(View.GONE);
                titleBar.menuPrimaryIcon.setVisibility(View.GONE);
                titleBar.menuMinorIcon.setVisibility(View.GONE);
                titleBar.titleText.setVisibility(View.GONE);
                titleBar.actionText.setVisibility(View.GONE);
            }else{
                titleBar.setTitle(getIntent().getStringExtra("key_title"));
            }
        } else {
            titleBar.setVisibility(View.GONE);
            titleBar.hideWithAnimation();
        }

        // The bar's params are captured before removal so it can be added back with the same size
        // and rules.
        LayoutParams titleBarLayoutParams = (LayoutParams) titleBar.getLayoutParams();
        // Removing the bar and adding it again after the WebView makes it the last child, so the
        // RelativeLayout draws it on top of the page.
        contentLayout.removeView(titleBar);

        //动态创建webView
        webView =new WebView(getApplicationContext());
        LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

        // Outside links leave out the BELOW rule, so the page fills the whole layout under the
        // transparent bar; showTitleBar and hideTitleBar add the rule back later.
        if (!getIntent().getBooleanExtra("key_is_outside_link",false)){
            layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        }
        webView.setLayoutParams(layoutParams);
        contentLayout.addView(webView);

        contentLayout.addView(titleBar,titleBarLayoutParams);

        // The gesture detector only watches touches: every callback and onTouch return false, so
        // the WebView still receives and handles every event itself.
        webView.setOnTouchListener(new View.OnTouchListener() {
            private final GestureDetector gestureDetector = new GestureDetector(GuguWebActivity.this, new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // distanceY is the previous y minus the current y, so a finger moving down
                    // more than 10 px since the last scroll event gives a value below -10 and
                    // reveals the bar.
                    if (scrollHideEnabled && distanceY < -10) {
                        showTitleBar();
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return false;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

        // Runs before the first load so the presenter's WebView settings apply to the initial
        // page.
        presenter.configureWebView(webView);
        // The default is white; an extra of 0 skips setBackgroundColor and leaves the WebView's
        // own background in place.
        int bgColor = getIntent().getIntExtra("key_bg_color", DimenUtils.getColor(R.color.white));
        if (bgColor!=0){
            webView.setBackgroundColor(bgColor);
        }
        new KeyboardResizer(this);
        EventBus.getDefault().register(presenter);
        // On recreation the page and its back/forward list come from the bundle written in
        // onSaveInstanceState instead of reloading key_url.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getIntent().getStringExtra("key_url"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Stores the WebView history in the same bundle that onCreate later passes to
            // restoreState.
            webView.saveState(outState);
        }
    }

    @Override
    public void onBackPressed() {
        // The back action is posted to the main thread through Rx rather than run inline; the
        // emitted value is ignored.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> goBackOrFinish(integer));
    }
    /**
     * Steps back through the page's own history first. Only at the first page does it finish, and
     * it opens home before that when extra_is_go_home is set.
     */
    private void goBackOrFinish(Integer integer) throws  Exception{
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (getIntent().getBooleanExtra("extra_is_go_home",false)){
            AppNavigator.get().openHome(getHostContext(), (Bundle) null);
        }
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // pauseTimers and resumeTimers act on every WebView in the process, not only this one, so
        // they are paired across onPause and onResume.
        webView.onResume();
        webView.resumeTimers();
        // Tells the page it became visible; like every runScript call, it waits for pageLoaded and
        // then runs 300 ms later.
        runScript("activeWebPage()");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scheduled before the WebView is paused; the actual evaluation is deferred by runScript.
        runScript("hiddenWebPage()");
        webView.onPause();
        webView.pauseTimers();
    }
    @Override
    public void onDestroy() {
        hideLoading();
        if (webView != null) {
            // The WebView is detached from its parent before destroy() and loses its listener, tag
            // and history. The field is then nulled so queued callbacks that check webView skip
            // their work.
            webView.removeAllViews();

            ((ViewGroup) webView.getParent()).removeView(webView);

            webView.setOnTouchListener(null);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        if (presenter != null) {
            // Matches the registration made in onCreate.
            EventBus.getDefault().unregister(presenter);
        }
        super.onDestroy();
    }

    @Override
    public final void runScript(String script) {
        // Once the page has loaded, the new script joins any queued ones and the batch is copied
        // out and cleared. Each script is then sent on the main thread 300 ms later; the delay
        // shifts the whole batch and does not space the items. Before load, scripts only
        // accumulate. Example: a() and b() called before load and c() after it are all evaluated
        // in the order a, b, c when c() is called.
        if (presenter != null && presenter.pageLoaded) {
            pendingScripts.add(script);
            // Copying before clearing lets the stream walk a snapshot while later calls keep
            // appending to the live list.
            List<String> scripts = new ArrayList<>(pendingScripts);
            pendingScripts.clear();
            Observable.fromIterable(scripts)
                    .delay(300, TimeUnit.MILLISECONDS)
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String javaScript) {
                            // The activity may be destroyed during the delay, and a null field
                            // drops the script.
                            if (webView != null) {
                                webView.loadUrl("javascript:" + javaScript);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            pendingScripts.clear();
                        }
                    });
        } else {
            pendingScripts.add(script);
        }
    }

    @Override
    public final boolean requestPermission(String permission) {
        // Returns true only when the permission is already granted. Otherwise it opens the system
        // prompt with request code 1005 and returns false, and the answer arrives through the
        // activity's permission-result callback.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1005);
            return false;
        }
        return true;
    }

    @Override
    public final void setStatusBarDark(boolean dark) {
        StatusBarUtils.setDarkIconFlag(this, dark);
    }

    @Override
    public final boolean isStatusBarDark() {
        return StatusBarUtils.isDarkStatusIcon(this);
    }

    @Override
    public final int getStatusBarHeight() {
        // Rounds the dp value half-up, so 24.6 dp becomes 25. Below Lollipop it returns 0, so the
        // bar gets no top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float statusBarHeightDp = ScreenMetrics.getStatusBarHeightDp();
            return (int) (statusBarHeightDp + 0.5F);
        }
        return 0;
    }

    @Override
    public final void setColorScheme(int backgroundColor, int textColor) {
        titleBar.setColorScheme(backgroundColor, textColor);
    }

    @Override
    public final void setPageTitle(String title) {
        // Moves to the main thread before changing views; setTitleText also makes the title
        // visible, undoing the GONE set by the outside-link layout.
        Observable.just(title).observeOn(AndroidSchedulers.mainThread()).subscribe(title1 -> setTitleText(title1));
    }

    private void setTitleText(String title) throws Exception {
        titleBar.setTitleVisibility(View.VISIBLE);
        titleBar.setTitle(title);
    }

    @Override
    public final void setTabTitles(String tabTitles) {
        Observable.just(tabTitles).observeOn(AndroidSchedulers.mainThread()).subscribe(tabTitles1 -> setTabs(tabTitles1));
    }

    private void setTabs(String tabTitles) throws Exception {
        titleBar.tabLayout.removeAllTabs();
        titleBar.setTabLayoutVisibility(View.VISIBLE);
        // Existing tabs are removed first. "Hot,New" gives two tabs at positions 0 and 1, and
        // "A,B," gives two because split drops trailing empty pieces. An empty string gives one
        // tab with empty text.
        GuguWebActivity.this.tabTitles = tabTitles.split(",");
        for (String tabTitle : this.tabTitles) {
            TabItem item = new TabItem();
            item.setText(tabTitle);
            titleBar.addTab(titleBar.tabLayout.newTab().setCustomView(item.tabView));
        }
    }

    @Override
    public final void showTabBadge(int position) {
        Observable.just(position).observeOn(AndroidSchedulers.mainThread()).subscribe(position1 -> updateTabBadge(position1));
    }

    private void updateTabBadge(Integer position) throws Exception {
        // Positions without a tab are ignored. Otherwise the tab's custom view is replaced by a
        // fresh one with the dot shown, reusing the title that setTabs stored for that position.
        if (titleBar.tabLayout.getTabAt(position) != null) {
            TabItem item = new TabItem();
            item.dotView.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.spdiy_new);
            if (drawable != null) {
                // The drawable's bounds come from its minimum size before it is set on the dot
                // view.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                item.dotView.setImageDrawable(drawable);
            }
            item.setText(tabTitles[position]);
            titleBar.tabLayout.getTabAt(position).setCustomView(null).setCustomView(item.tabView); // cleared first, else TabLayout keeps the old view too
        }
    }

    @Override
    public final void showMenuAction(String actionText) {
        Observable.just(actionText).observeOn(AndroidSchedulers.mainThread()).subscribe(actionText1 -> setMenuAction(actionText1));
    }

    private void setMenuAction(String actionText) throws Exception {
        // "0" hides only the text action. A name known to iconForMenuName fills the primary menu
        // icon instead; for example, "share" gets the share icon and the common_share word. Any
        // other text becomes a plain text button. Both click paths run goRouter().
        if (!actionText.equals("0")) {
            int icon = iconForMenuName(actionText);
            if (icon == -1) {
                // Clears the background, size and drawable that a type 1 setActionButton may have
                // applied, so the text button looks plain.
                titleBar.getTvAction().setBackgroundResource(0);
                titleBar.getTvAction().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleBar.getTvAction().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                titleBar.setActionVisibility(View.VISIBLE);
                titleBar.setActionButton(actionText, v -> onActionClick(v));
            } else {
                titleBar.setMenuPrimaryVisibility(View.VISIBLE);
                titleBar.setMenuPrimaryIcon(icon, v -> onMenuPrimaryClick(v));
                titleBar.menuPrimaryWord.setText(wordForMenuIcon(icon));
            }
        } else {
            titleBar.setActionVisibility(View.GONE);
        }
    }

    private void onActionClick(View v) {
        runScript("goRouter()");
    }

    @Override
    public final void setActionButtonAsync(String text, int type) {
        Observable.just(text).observeOn(AndroidSchedulers.mainThread()).subscribe(text1 -> setActionButton(type, text1));
    }

    private void setActionButton(int type, String text) throws Exception {
        // Type 1 shows a 12 sp bordered, rounded button with a leading icon and no click listener;
        // any other type hides the action.
        if (type == 1) {
            titleBar.setActionVisibility(View.VISIBLE);
            titleBar.setActionButton(text, null);
            titleBar.getTvAction().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            titleBar.getTvAction().setBackgroundResource(R.drawable.bg_ffffff_corner_15_border_bdbdbd);
            titleBar.getTvAction().setCompoundDrawablePadding(ScreenMetrics.dpToPx(5.0F));
            titleBar.getTvAction().setCompoundDrawablesWithIntrinsicBounds(R.drawable.diamond_normal_24, 0, 0, 0);
        } else {
            titleBar.setActionVisibility(View.GONE);
        }
    }

    @Override
    public final void setMenuPrimaryAsync(String iconName, String cb) {
        // cb is JavaScript source passed to runScript when the icon is tapped; icon names not
        // known to iconForMenuName hide the button.
        Observable.just(iconName).observeOn(AndroidSchedulers.mainThread()).subscribe(icon -> setMenuPrimary(cb, icon));
    }

    private void setMenuPrimary(String cb, String iconName) throws Exception {
        int icon = iconForMenuName(iconName);
        if (icon != -1) {
            titleBar.setMenuPrimaryVisibility(View.VISIBLE);
            titleBar.setMenuPrimaryIcon(icon, v -> onMenuPrimaryScriptClick(cb, v));
            titleBar.menuPrimaryWord.setText(wordForMenuIcon(icon));
        } else {
            titleBar.setMenuPrimaryVisibility(View.GONE);
        }
    }

    private void onMenuPrimaryScriptClick(String cb, View v) {
        runScript(cb);
    }

    private void onMenuPrimaryClick(View v) {
        runScript("goRouter()");
    }

    @Override
    public final void setMenuMinorAsync(String iconName, String cb) {
        Observable.just(iconName).observeOn(AndroidSchedulers.mainThread()).subscribe(iconName1 -> setMenuMinor(cb, iconName1));
    }

    private void setMenuMinor(String cb, String iconName) throws Exception {
        int icon = iconForMenuName(iconName);
        if (icon != -1) {
            titleBar.setMenuMinorVisibility(View.VISIBLE);
            View.OnClickListener listener = v -> onMenuMinorScriptClick(cb, v);
            // Unlike the primary icon, the minor icon's image and listener are set directly on its
            // views.
            titleBar.menuMinorIcon.setImageResource(icon);
            titleBar.menuMinorIcon.setOnClickListener(listener);
            titleBar.menuMinorWord.setText(wordForMenuIcon(icon));
        } else {
            titleBar.setMenuMinorVisibility(View.GONE);
        }
    }

    private void onMenuMinorScriptClick(String cb, View v) {
        runScript(cb);
    }

    private static int iconForMenuName(String menuName) {
        // Names are trimmed and then matched exactly, so " share " matches but "Share" does not,
        // and a null name throws from trim(). A result of -1 means no icon, and every caller
        // checks for it before use.
        switch (menuName.trim()) {
            case "delete":
                return R.drawable.icon_del;
            case "share":
                return R.drawable.gugu_sharebtn;
            case "sort":
                return R.drawable.icon_sort;
            case "chuangzuo":
                return R.drawable.icon_chuangzuo;
        }
        return -1;
    }

    /** The word shown on a menu icon from {@link #iconForMenuName}. */
    private static int wordForMenuIcon(int icon) {
        // Any icon other than the first three maps to the chuangzuo word. Callers pass only non -1
        // results of iconForMenuName, so that case is icon_chuangzuo.
        if (icon == R.drawable.icon_del) return R.string.web_menu_delete;
        if (icon == R.drawable.gugu_sharebtn) return R.string.common_share;
        if (icon == R.drawable.icon_sort) return R.string.web_menu_sort;
        return R.string.web_menu_chuangzuo;
    }

    @Override
    public final void setCloseVisibilityAsync(boolean visible) {
        Observable.just(visible).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> setCloseVisibility(aBoolean));
    }

    private void setCloseVisibility(Boolean aBoolean) throws Exception {
        titleBar.setCloseBtnVisibility(aBoolean ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            // Every result goes to the presenter after the base class has handled it.
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void showTitleBar() {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o -> showTitleBarAnimated(o));
    }

    private void showTitleBarAnimated(Integer o) throws Exception {
        if (webView != null) {
            // The BELOW rule is added back on each call, so once this runs an outside-link page no
            // longer sits under the bar.
            LayoutParams layoutParams = (LayoutParams) webView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
            webView.setLayoutParams(layoutParams);
            WebTitleBar bar = titleBar;
            // A running hide is cancelled so the two animations do not both drive translationY.
            if (bar.hideAnimator != null && bar.hideAnimator.isRunning()) {
                bar.hideAnimator.cancel();
            }
            // slide the title bar back in only when it is moved off screen
            if (bar.getTranslationY() < 0.0F) {
                // showAnimator is built once, with its start value fixed to the translation at
                // that moment. Later calls restart that same animator rather than build a new one.
                if (bar.showAnimator == null) {
                    bar.showAnimator = ObjectAnimator.ofFloat(bar, "translationY", bar.getTranslationY(), 0.0F);
                    bar.showAnimator.setDuration(500L);
                    bar.showAnimator.addListener(new WebTitleBarVisibilityListener(bar));
                    bar.showAnimator.start();
                } else if (!bar.showAnimator.isRunning()) {
                    bar.showAnimator.start();
                }
            }
        }
    }

    @Override
    public final void hideTitleBar() {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(o -> hideTitleBarAnimated(o));
    }

    private void hideTitleBarAnimated(Integer o) throws Exception {
        if (webView != null) {
            LayoutParams layoutParams = (LayoutParams) webView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            // Applies the same layout rule as showTitleBarAnimated; the slide itself is left to
            // the title bar.
            layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
            webView.setLayoutParams(layoutParams);
            titleBar.hideWithAnimation();
        }
    }

    @Override
    public final void setTitleGravityAsync(int gravity) {
        Observable.just(gravity).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(gravity1 -> setTitleGravity(gravity1));
    }

    private void setTitleGravity(Integer gravity) throws Exception {
        if (titleBar != null) {
            // 1 centres the title; every other value aligns it to the start.
            titleBar.setTitleGravity(gravity == 1 ? Gravity.CENTER : Gravity.START);
        }
    }

    @Override
    public final void setBackBtnVisibilityAsync(int visibility) {
        Observable.just(visibility).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(visibility1 -> setBackBtnVisibility(visibility1));
    }

    private void setBackBtnVisibility(Integer visibility) throws Exception {
        if (titleBar != null) {
            // 1 shows the back button; every other value hides it.
            titleBar.setBackBtnVisibility(visibility == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void resetTitleBar() {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(state -> resetTitleBarState(state));
    }

    private void resetTitleBarState(Integer state) throws Exception {
        if (titleBar != null) {
            // Restores the default bar: the back icon and title are shown, with the title centred,
            // and close, both menus, the action and the red point are hidden. It then reveals the
            // bar through showTitleBar, which posts one more main-thread step.
            titleBar.backButton.setImageResource(R.drawable.back);
            titleBar.setBackBtnVisibility(View.VISIBLE);
            titleBar.setCloseBtnVisibility(View.GONE);
            titleBar.setTitleVisibility(View.VISIBLE);
            titleBar.setTitleGravity(Gravity.CENTER);
            titleBar.setMenuPrimaryVisibility(View.GONE);
            titleBar.setMenuMinorVisibility(View.GONE);
            titleBar.setActionVisibility(View.GONE);
            titleBar.setRedPointVisibility(View.GONE);
            showTitleBar();
        }
    }

    @Override
    public final void setScrollHideEnabled(boolean enabled) {
        // A plain field write without a thread hop; the touch listener reads it on the next
        // scroll.
        this.scrollHideEnabled = enabled;
    }

    @Override
    public final void exitToHome() {
        // With extra_is_go_home set, it opens home and does not call finish(); otherwise it only
        // finishes.
        if (getIntent().getBooleanExtra("extra_is_go_home",false)){
            AppNavigator.get().openHome(getHostContext(), (Bundle) null);
        }else{
            finish();
        }
    }

    @Override
    public final void setResultOk() {
        setResult(RESULT_OK);
    }

    @Override
    public final void setResultWithIntent(int resultCode, Intent data) {
        setResult(resultCode,data);
    }

    @Override
    public final Intent getIntentData() {
        return getIntent();
    }

    @Override
    public final void openWeChat() {
        try {
            // The result is marked OK before the launch is tried, so it stays RESULT_OK even if
            // the launch fails. The launch targets an explicit launcher component in a new task,
            // and an ActivityNotFoundException is caught and shown as a toast.
            setResult(RESULT_OK);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public final String getStateHandler() {
        // Returns the page name from the launch intent, or null when the extra was not supplied.
        return getIntent().getStringExtra("extra_page_name");
    }

    /**
     * One tab's custom view; it is an inner class so it can use the activity's inflater and
     * context. The dot starts hidden, and updateTabBadge shows it on a fresh instance.
     */
    final class TabItem {
        private TextView tabText;
        ImageView dotView;
        View tabView;

        private TabItem() {
            // Inflated with no parent because the tab attaches it later through setCustomView.
            tabView = getLayoutInflater().inflate(R.layout.view_weibo_square_tab_title_dot, null);
            tabText = tabView.findViewById(R.id.tab_text);
            dotView = tabView.findViewById(R.id.imageViewDot);
            dotView.setVisibility(View.GONE);
        }

        public void setText(CharSequence text) {
            // Every tab's text gets the same fixed colour, selected or not.
            tabText.setTextColor(ContextCompat.getColor(GuguWebActivity.this, R.color.color_222222));
            tabText.setText(text);
        }
    }
}
