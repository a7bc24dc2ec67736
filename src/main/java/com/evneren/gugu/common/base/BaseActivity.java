/*
 * Base activity that ties lifecycle callbacks to analytics page tracking and routes all loading UI
 * through one LoadingPresenter. On Android 8.0 it uses reflection to check whether the window is
 * translucent or floating. If so, it clears the fixed orientation before super.onCreate and
 * ignores later setRequestedOrientation calls. Activity results are passed on to BaseFragment
 * children. withLoading and LifecycleTransformer wrap an Observable so a loading dialog appears on
 * subscribe and is hidden when the stream ends or is disposed, with the stream cut off by the
 * activity lifecycle.
 */
package com.evneren.gugu.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evneren.gugu.common.interfaces.IDialogManager;
import com.evneren.gugu.common.loading.LoadingPresenter;
import com.evneren.gugu.common.ui.LoadingView;
import com.evneren.gugu.component.ui.fragment.SafelyActivity;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.component.bi.BiPageManagerUtils;
import com.evneren.gugu.data.preference.Analytics;
import com.evneren.gugu.modules.welcome.dialog.WelcomeDialogHolder;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.app.widget.StatusBarUtils;
import com.evneren.lib.base.AppLog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

public abstract class BaseActivity extends SafelyActivity implements LoadingView, IDialogManager,
        com.evneren.gugu.modules.welcome.dialog.WelcomeDialogHolder.ResultCallback {
    private boolean created;
    private boolean destroyed;
    /**
     * Created with the activity itself; the presenter keeps only a weak reference to it and owns
     * the single loading dialog.
     */
    private LoadingView loadingView = new LoadingPresenter(this);
    /**
     * Last lifecycle step reached: -1 before onCreate, then 0 create, 1 restart, 2 start, 3
     * resume, 4 post-resume, 5 pause, 6 stop, 7 destroy.
     */
    private int lifecycleState = -1;
    /**
     * Null until onCreate builds it with this activity as its ResultCallback.
     */
    protected WelcomeDialogHolder welcomeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On 8.0 a translucent or floating activity must not keep a fixed orientation, so release the lock
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            boolean isTranslucentOrFloatingSuccess = reload();
            if(isTranslucentOrFloatingSuccess) {
                boolean result = releaseOrientationLock();
                AppLog.info("onCreate fixOrientation when Oreo, result = " + result);
            }
        }
        // The orientation fix has to come before super.onCreate, where Android 8.0 rejects a
        // translucent or floating activity that keeps a fixed orientation.
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                StatusBarUtils.setMiuiDarkMode(this, true);
            }
        }
        created = true;
        // Runs after super.onCreate but before any subclass calls setContentView, which a window
        // feature request has to precede.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        for(Object observer : observers) {
        }
        lifecycleState = 0;
        welcomeHelper = new WelcomeDialogHolder(this);
        // The launch intent is tracked here; onNewIntent does the same for intents delivered to an
        // existing instance.
        Analytics.trackPendingEvents(getIntent());
        BiPageManagerUtils.trackPageEventV2FromIntent(getIntent());
    }

    /**
     * Reaches the private mActivityInfo field of Activity and sets its screenOrientation to -1,
     * the unspecified orientation. Any reflection failure prints the stack trace and returns
     * false, leaving the orientation as declared.
     */
    private boolean releaseOrientationLock() {
        try {
            Class activityClass = Activity.class;
            Field field = activityClass.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the hidden Window styleable array, resolves it against this activity's theme and calls
     * the hidden ActivityInfo.isTranslucentOrFloating on the result. Any failure along the way
     * yields false, which makes the 8.0 workarounds stand down.
     */
    private boolean reload() {
        boolean isTranslucentOrFloating = false;
        try {
            Class styleableRes = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableRes.getField("Window");
            int[] styleableWindow = (int[]) windowField.get(null);
            final TypedArray ta = obtainStyledAttributes(styleableWindow);
            Method isTranslucentOrFloatingMethod = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloatingMethod.setAccessible(true);
            isTranslucentOrFloating = (boolean) isTranslucentOrFloatingMethod.invoke(null, ta);
            isTranslucentOrFloatingMethod.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Re-checks the theme on every call. On 8.0 with a translucent or floating window, the
        // request is only logged and never reaches the platform.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && reload()) {
            AppLog.info("avoid calling setRequestedOrientation when Oreo.");
        }else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for(Object observer : observers) {
        }
        lifecycleState = 2;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for(Object observer : observers) {
        }
        lifecycleState = 1;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        for(Object observer : observers) {
        }
        lifecycleState = 4;
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageResumed();
        Analytics.onResume(this);
        // Subclasses return a page name from getStateHandler to get pageStart here and the
        // matching pageEnd in onPause; the default null skips both.
        if (!TextUtils.isEmpty(getStateHandler())) {
            Analytics.pageStart(getStateHandler());
        }
        for(Object observer : observers) {
        }
        lifecycleState = 3;
    }

    @Override
    public void onPause() {
        super.onPause();
        onPagePaused();
        Analytics.onPause(this);
        if (!TextUtils.isEmpty(getStateHandler())) {
            Analytics.pageEnd(getStateHandler());
        }
        for(Object observer : observers) {
        }
        lifecycleState = 5;
    }

    @Override
    public void onStop() {
        super.onStop();
        for(Object observer : observers) {
        }
        lifecycleState = 6;
    }

    @Override
    public void onDestroy() {
        // Marks destroyed first so isDestroyed already reports true on old platforms. The dialog
        // is dismissed directly on the presenter rather than through the lifecycle-bound
        // hideLoading.
        destroyed = true;
        for(Object observer : observers) {
        }
        loadingView.hideLoading();
        lifecycleState = 7;
        super.onDestroy();
    }

    @Override
    public boolean isDestroyed() {
        // From API 17 the platform answers; below it, the flag set at the start of onDestroy does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        }
        return destroyed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for(Object observer : observers) {
        }
        // Only fragments held directly by this activity's support fragment manager are visited,
        // and only those that are BaseFragment get the result.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).dispatchActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for(Object observer : observers) {
        }
        outState.putBoolean("state_save_is_destroy", true);
    }

    /**
     * A field initializer, so the list exists before onCreate even though it is declared here;
     * Vector synchronizes each single call.
     */
    private List<Object> observers = new Vector<>();

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for(Object observer : observers) {
        }
        Analytics.trackPendingEvents(intent);
        BiPageManagerUtils.trackPageEventV2FromIntent(intent);
    }

    @Override
    public void finish() {
        // Hides the loading dialog before finishing; overridePendingTransition is called after
        // super.finish so it applies to this exit.
        hideLoading();
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * Final, and skips the transition override, so the default exit animation is used.
     */
    public final void finishWithoutAnimation() {
        hideLoading();
        super.finish();
    }

    public String getStateHandler() {
        return null;
    }

    public void onPageResumed() {
    }

    public void onPagePaused() {
    }


    @Override
    public final void showContent() {
        loadingView.showContent();
    }

    @Override
    public final void showTip(String msg, boolean allowCancel) {
        loadingView.showTip(msg, allowCancel);
    }

    @Override
    public final void showTipWithCancel(String msg, boolean addCancel, boolean fromUser) {
        loadingView.showTipWithCancel(msg, addCancel, fromUser);
    }

    @Override
    public final void showLoading(DialogInterface.OnCancelListener cancelListener) {
        if (loadingView != null) {
            loadingView.showLoading(cancelListener);
        }
    }

    @Override
    public void hideLoading() {
        // Goes through Observable.just and observeOn(mainThread), so a call from any thread
        // dismisses the dialog on the main thread. The lifecycle binding ties that delivery to
        // this activity's lifecycle.
        Observable.just(loadingView)
                .compose(this.<LoadingView>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoadingView::hideLoading);
    }

    //隐藏键盘
    public void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onResult(boolean isVisible) {

    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (null != fragmentList && fragmentList.size() > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof BaseFragment) {
                    if (fragment.isVisible()) {
                    }
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * Use as observable.compose(withLoading(msg)). The dialog is requested on subscribe with
     * fromUser false. LoadingPresenter receives this as allowHide false and answers with a plain
     * show rather than showWithTimeout.
     */
    public final <T> ObservableTransformer<T, T> withLoading(final String message) {
        return upstream -> subscribeWithLoading(message, false, upstream);
    }

    private <T> ObservableSource<T> subscribeWithLoading(String message, boolean fromUser, Observable<T> upstream) {
        // doOnSubscribe runs on the subscribing thread, not after observeOn, so showTipWithCancel
        // may be called off the main thread; LoadingPresenter posts to the main handler in that
        // case. doFinally hides the dialog after completion, error or disposal.
        return upstream.observeOn(AndroidSchedulers.mainThread())
                .compose(this.<T>bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // 当已经被取消时, 不再显示loading
                    if (!disposable.isDisposed()) {
                        showTipWithCancel(message, false, fromUser);
                    }
                })
                .doFinally(this::hideLoading);
    }

    /**
     * RxJava转换器: 订阅时显示loading, 结束时隐藏loading
     */
    public final class LifecycleTransformer<T> implements ObservableTransformer<T, T> {
        /**
         * Event at which bindUntilEvent ends the stream. The other three fields are fixed to null
         * and false by the only constructor and are passed to showTipWithCancel as message,
         * addCancel and fromUser.
         */
        private final ActivityEvent lifecycleProvider;
        @Nullable
        private final String message;
        private final boolean cancelable;
        private final boolean delayed;

        LifecycleTransformer(ActivityEvent lifecycleProvider) {
            message = null;
            cancelable = false;
            delayed = false;
            this.lifecycleProvider = lifecycleProvider;
        }

        @Override
        public final ObservableSource<T> apply(Observable<T> upstream) {
            // Same chain as subscribeWithLoading, but cut off at the chosen event instead of the
            // default lifecycle binding.
            return upstream.observeOn(AndroidSchedulers.mainThread())
                    .compose(BaseActivity.this.<T>bindUntilEvent(lifecycleProvider))
                    .doOnSubscribe(disposable -> {
                        // 当已经被取消时, 不再显示loading
                        if (!disposable.isDisposed()) {
                            showTipWithCancel(message, cancelable, delayed);
                        }
                    })
                    .doFinally(BaseActivity.this::hideLoading);
        }
    }

    /**
     * Builds a new transformer on each call, bound to the given event; for example,
     * ActivityEvent.DESTROY keeps the stream alive until the activity is destroyed.
     */
    public final <T> LifecycleTransformer<T> isSelected(ActivityEvent lifecycleProvider) {
        return new LifecycleTransformer<>(lifecycleProvider);
    }

    public final ActivityStarter getHostContext() {
        return new ActivityStarter(this);
    }

    public final BehaviorSubject<ActivityEvent> getLifecycleSubject() {
        return lifecycleSubject;
    }
}
