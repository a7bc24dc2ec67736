/*
 * Provides a base fragment that runs a one-time lazy load, reports page start and end to
 * analytics, and forwards loading UI calls to the host activity. onCreate and setUserVisibleHint
 * feed two subjects that are combined so tryLazyLoad runs once the fragment is both created and
 * visible; onActivityCreated also tries it when there is no saved state. Page reporting follows
 * isEnabled, which needs the visible hint, resumed, not hidden and an enabled parent; it is
 * re-checked on resume, pause, hidden changes and hint changes, and pushed recursively to child
 * fragments. Loading calls reach the attached Context only when it implements LoadingView.
 */
package com.evneren.gugu.common.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evneren.gugu.common.interfaces.IDialogManager;
import com.evneren.gugu.common.ui.LoadingView;
import com.evneren.gugu.component.overlay.LoadingLayer;
import com.evneren.gugu.component.overlay.LoadingLayerUtils;
import com.evneren.gugu.component.overlay.anchor.AbstractOverlay;
import com.evneren.gugu.component.overlay.anchor.OverlayLayoutTracker;
import com.evneren.gugu.component.ui.fragment.SafelyFragment;
import com.evneren.gugu.data.preference.Analytics;
import com.evneren.gugu.modules.welcome.dialog.WelcomeDialogHolder;
import com.evneren.lib.app.ActivityStarter;
import com.tencent.bugly.crashreport.CrashReport;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends SafelyFragment implements LoadingView, IDialogManager, Analytics.AnalyticsListener, WelcomeDialogHolder.ResultCallback {
    @Deprecated
    protected boolean userVisible;
    /**
     * Set in onActivityCreated and cleared in onDestroy; tryLazyLoad refuses to run until it is
     * true.
     */
    protected boolean activityCreated;
    @SuppressWarnings("WeakerAccess")
    protected boolean lazyLoaded;
    /**
     * True between an onPageStart and its matching onPageEnd, so setEnabled reports only real
     * transitions.
     */
    private boolean pageStarted = false;
    protected boolean created;
    protected WelcomeDialogHolder welcomeHelper;
    /**
     * The host Context captured in onAttach when it implements LoadingView; otherwise null, and
     * the show and hide methods do nothing.
     */
    private LoadingView listener;

    /**
     * Subscription made by subscribeLazyLoad; checked there so only one combined stream is active
     * at a time.
     */
    private Disposable disposable;
    private List<Object> observers = new ArrayList<>();
    private PublishSubject<Boolean> createdSubject = PublishSubject.create();
    /**
     * Receives every value passed to setUserVisibleHint and is combined with createdSubject in
     * subscribeLazyLoad.
     */
    private PublishSubject<Boolean> visibleSubject = PublishSubject.create();

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof LoadingView) {
            listener = (LoadingView) context;
        }

        for (Object o : observers) {
        }
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must subscribe before the onNext below: a PublishSubject does not replay, so a true
        // emitted first would be lost and startWith(false) would leave the created side false.
        subscribeLazyLoad();

        created = true;
        createdSubject.onNext(true);
        // Created once and kept, so a second onCreate on the same instance reuses the same holder.
        if (welcomeHelper == null) {
            welcomeHelper = new WelcomeDialogHolder(this);
        }

        for (Object o : observers) {
        }
    }

    /**
     * Returns early while a subscription is still active, so repeated calls from onCreate and
     * setUserVisibleHint do not stack subscribers; the stream ends at DESTROY and errors go to
     * CrashReport.
     */
    private void subscribeLazyLoad() {
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // startWith(false) seeds each side so combineLatest can emit as soon as the other side
        // changes; for example, hint true followed by onCreate gives (true, true), which passes
        // the filter and calls onVisibilityChanged on the main thread.
        Observable<Boolean> createdObservable = createdSubject.startWith(false).distinctUntilChanged();
        //noinspection unchecked
        disposable = Observable.combineLatest(visibleSubject.startWith(false).distinctUntilChanged(), createdObservable, (b1, b2) -> b1 && b2)
                .filter((Predicate<Boolean>) b -> b)
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Boolean>) this::onVisibilityChanged, (Consumer<Throwable>) CrashReport::postCatchedException);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        for (Object o : observers) {
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activityCreated = true;
        for (Object o : observers) {
        }

        //检测lazyload
        if (savedInstanceState == null) {
            // Runs only on a fresh creation; after restoring from saved state, the load depends on
            // the combined stream firing once activityCreated is already true.
            tryLazyLoad();
        }
    }

    @CallSuper
    @Override
    public void onStart() {

        for (Object o : observers) {
        }
        super.onStart();
    }

    @CallSuper
    @Override
    public void onResume() {

        for (Object o : observers) {
        }
        // Reconciles page reporting with the current enabled state; setEnabled acts only when that
        // differs from pageStarted.
        setEnabled(isEnabled());
        super.onResume();
    }

    @CallSuper
    @Override
    public void onPause() {

        for (Object o : observers) {
        }
        setEnabled(isEnabled());
        super.onPause();
    }

    @CallSuper
    @Override
    public void onStop() {
        for (Object o : observers) {
        }

        super.onStop();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // Reset so the next view created for this instance calls getStateHandler again.
        lazyLoaded = false;
        // When a loading layer is set, its container is removed from whatever parent holds it, and
        // any anchor trackers are torn down.
        LoadingLayer loadingLayer = this.loadingLayer;
        if (loadingLayer != null) {
            ViewGroup parent = (ViewGroup) loadingLayer.container.getParent();
            if (parent != null) {
                parent.removeView(loadingLayer.container);
            }
            if (loadingLayer.anchor != null) {
                AbstractOverlay anchorInfo = loadingLayer.anchor;
                // The anchor is cleared on the layer before its trackers are walked, so the layer
                // no longer points at trackers being dismantled.
                loadingLayer.anchor = null;
                LoadingLayerUtils.reset();
                // 解除每个锚点的布局监听并释放引用
                for (OverlayLayoutTracker item : anchorInfo.items) {
                    if (item.view != null) {
                        item.view.getViewTreeObserver().removeGlobalOnLayoutListener(item);
                    }
                    item.view = null;
                    item.positionCallback = null;
                    item.sizeCallback = null;
                    item.callback = null;
                    item.dismissListener = null;
                }
            }
        }
        for (Object o : observers) {
        }

        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Clears both lifecycle flags and calls the host's hideLoading directly rather than this
        // class's hideLoading, whose delivery is bound to DESTROY.
        activityCreated = false;
        created = false;
        if (listener != null) {
            listener.hideLoading();
        }
        for (Object o : observers) {
        }

        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onDetach() {
        for (Object o : observers) {
        }
        super.onDetach();
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        for (Object o : observers) {
        }
    }

    /**
     * Hook that tryLazyLoad calls once per view; empty here, so subclasses override it to do their
     * first load.
     */
    protected void getStateHandler() {
    }

    @CallSuper
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-runs visibility dispatch so showing or hiding this fragment starts or ends page
        // reporting for it and its children.
        dispatchVisibility(this);
    }

    /**
     * Walks child fragments depth first and calls this on each BaseFragment child; other children
     * are skipped, and the result is false whatever the children do.
     */
    @CallSuper
    public final boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).dispatchActivityResult(requestCode, resultCode, data);
            }
        }
        return false;
    }

    /**
     * 页面可见的回调
     *
     * @param isVisibleToUser true 表示页面可地,false表示页面不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // subscribeLazyLoad returns early while its earlier subscription is still active, so this
        // only resubscribes once that stream has ended.
        if (isVisibleToUser) {
            subscribeLazyLoad();
        }
        // The stream's distinctUntilChanged drops repeated values, so only a change of hint
        // reaches combineLatest.
        visibleSubject.onNext(isVisibleToUser);
        dispatchVisibility(this);
        // userVisible mirrors the hint as read back after the super call.
        if (getUserVisibleHint()) {
            userVisible = true;
        } else {
            userVisible = false;
        }
    }

    /**
     * Only true values arrive here because of the filter; the value itself is not used, and
     * tryLazyLoad rechecks the hint and activityCreated.
     */
    private void onVisibilityChanged(Boolean result) throws Exception {
        tryLazyLoad();
    }

    /**
     * Recursive up the parent chain: each BaseFragment ancestor must also be enabled, and a parent
     * that is not a BaseFragment, or no parent, counts as enabled.
     */
    @Override
    public final boolean isEnabled() {
        boolean parentEnabled = getParentFragment() instanceof BaseFragment ? ((BaseFragment) getParentFragment()).isEnabled() : true;
        return getUserVisibleHint() && isResumed() && !isHidden() && parentEnabled;
    }

    /**
     * Acts only on transitions: disabling a started page calls onPageEnd then Analytics.pageEnd,
     * and enabling a stopped page calls onPageStart then Analytics.pageStart; the Analytics calls
     * are skipped when getPageName is null or empty.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        if (pageStarted && !enabled) {
            pageStarted = false;
            onPageEnd();
            if (!TextUtils.isEmpty(getPageName())) {
                Analytics.pageEnd(getPageName());
            }
        } else if (!pageStarted && enabled) {
            pageStarted = true;
            onPageStart();
            if (!TextUtils.isEmpty(getPageName())) {
                Analytics.pageStart(getPageName());
            }
        }
    }

    @Override
    public final void onResult(boolean result) {
    }

    public void onPageStart() {
    }

    /**
     * Default null, so no Analytics page events are sent unless a subclass names the page.
     */
    public String getPageName() {
        return null;
    }

    public void onPageEnd() {
    }

    /**
     * A disabled listener passes the state to its children before ending its own page, and an
     * enabled one starts its own page before its children. So a parent starts before its children
     * and ends after them, for example when hiding a parent makes each BaseFragment child disabled
     * through the parent check. Fragments that are not listeners just pass the state through to
     * their children.
     */
    private void dispatchVisibility(Fragment fragment) {
        if (fragment instanceof Analytics.AnalyticsListener) {
            if (!((Analytics.AnalyticsListener) fragment).isEnabled()) {
                dispatchVisibilityToChildren(fragment);
                ((Analytics.AnalyticsListener) fragment).setEnabled(false);
                return;
            }
            ((Analytics.AnalyticsListener) fragment).setEnabled(true);
        }
        dispatchVisibilityToChildren(fragment);
    }

    private void dispatchVisibilityToChildren(Fragment fragment) {
        // Skips fragments with no host, since getChildFragmentManager throws for a fragment that
        // is not attached.
        if (fragment != null && fragment.getHost() != null) {
            List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment1 : fragments) {
                    dispatchVisibility(fragment1);
                }
            }
        }
    }

    /**
     * Returns true only when it actually calls getStateHandler: the hint is visible,
     * onActivityCreated has run and nothing has loaded since the last onDestroyView. The flag is
     * set after the call, so a throwing getStateHandler leaves it false.
     */
    private boolean tryLazyLoad() {
        if (getUserVisibleHint() && activityCreated && !lazyLoaded) {
            getStateHandler();
            lazyLoaded = true;
            return true;
        }
        return false;
    }

    /**
     * The show methods forward straight to the host LoadingView on the calling thread and do
     * nothing when there is no such host.
     */
    @Override
    public final void showContent() {
        if (listener != null) {
            listener.showContent();
        }
    }

    @Override
    public final void showTip(String msg, boolean anim) {
        if (listener != null) {
            listener.showTip(msg, anim);
        }
    }

    @Override
    public final void showTipWithCancel(String msg, boolean anim, boolean touchOutSideCancel) {
        if (listener != null) {
            listener.showTipWithCancel(msg, anim, touchOutSideCancel);
        }
    }

    @Override
    public final void showLoading(DialogInterface.OnCancelListener cancelListener) {
        if (listener != null) {
            listener.showLoading(cancelListener);
        }
    }

    /**
     * Unlike the show methods, delivers the call on the main thread and drops it if the fragment
     * reaches DESTROY first; the local copy fixes which listener receives it.
     */
    @Override
    public void hideLoading() {
        LoadingView listener = this.listener;
        if (listener != null) {
            Observable.just(listener)
                    .compose(this.<LoadingView>bindUntilEvent(FragmentEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LoadingView::hideLoading);
        }
    }

    /**
     * Does nothing when the fragment has no activity or no input method service; edit must be
     * non-null.
     */
    public final void hideKeyboard(EditText edit) {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
            }
        }
    }

    /**
     * Read only in onDestroyView, where its container and anchor trackers are released.
     */
    private LoadingLayer loadingLayer;

    /**
     * Builds a new ActivityStarter bound to this fragment on every call.
     */
    public final ActivityStarter getBaseHelper() {
        return new ActivityStarter(this);
    }


}
