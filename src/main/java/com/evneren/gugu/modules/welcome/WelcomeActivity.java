/*
 * Hosts the login and registration screens as fragments inside one activity and runs the login
 * flows they trigger. start packs the first fragment class and options into the intent, and
 * onCreate reads them back and opens that fragment. showFragment switches fragments by class: it
 * keeps one cached instance per class and its own back list, and holds a request until onResume
 * while the activity is paused. Phone, session, Weibo, WeChat and QQ login each pass a repository
 * observable through dispatchLogin, which runs the router's login handler. Afterwards it sends new
 * users to nickname setup, and otherwise leaves through releaseOrientationLock.
 */
package com.evneren.gugu.modules.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evneren.gugu.common.base.BaseActivity;
import com.evneren.gugu.common.base.BaseFragment;
import com.evneren.gugu.common.utils.ActivityUtils;
import com.evneren.gugu.common.utils.PackageReturner;
import com.evneren.gugu.common.utils.ui.ViewObservables;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.component.bi.BiManagerUtils;
import com.evneren.gugu.data.model.config.JMData;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.Analytics;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.user.R;
import com.evneren.gugu.modules.new_user.model.NewUserPrompt;
import com.evneren.gugu.modules.welcome.api.WelcomeApi;
import com.evneren.gugu.modules.welcome.login.AccountLoginRepository;
import com.evneren.gugu.modules.welcome.setting.nickname.InitNicknameActivity;
import com.evneren.gugu.modules.welcome.view.FastChannelLoginView;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.app.widget.StatusBarUtils;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.exception.ExceptionMessages;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 登录注册
 */
public class WelcomeActivity extends BaseActivity implements FastChannelLoginView.Callback {
    /**
     * Read once when the activity is constructed and attached to the login analytics events.
     */
    private String biSource = UserSettings.getSettings().getRegisterStrategyActId();
    /**
     * From the "is_auth" extra. When true, fragment classes skip
     * WelcomeRouter.resolveFragmentClass, and the flag is passed on to createFragment.
     */
    private boolean isAuth;
    /**
     * Intent to reopen on exit, used only when the user is registered by then.
     */
    private Intent fromIntent;

    private boolean isGoHome;

    /**
     * True between onPause and onResume. Fragment switches asked for in that time are kept in
     * pendingFragment, and only the latest one is kept.
     */
    private boolean paused;
    /**
     * One fragment per resolved class, reused when that class is shown again, so a fragment keeps
     * its fields when the user switches away and back.
     */
    private HashMap<Class, Fragment> fragmentCache = new HashMap<>();
    /**
     * Index 0 holds the most recent fragment: entries are pushed and popped at the front.
     */
    private ArrayList<Fragment> backStack = new ArrayList<>();
    private Fragment currentFragment;
    private PendingFragment pendingFragment;

    /**
     * Read by SetPasswordFragment as the number to register and log in with.
     */
    String phoneNumber;
    String extraInitStr;

    /**
     * Both short overloads open LoginFragment with an empty init string.
     */
    public static void start(ActivityStarter starter, boolean isGoHome) {
        start(starter, isGoHome, LoginFragment.class, null, "");
    }

    public static void start(ActivityStarter starter, boolean isGoHome, Intent fromIntent) {
        start(starter, isGoHome, LoginFragment.class, fromIntent, "");
    }

    /**
     * The fragment class travels as a serializable extra, and the starter host's class name is
     * stored for analytics in onCreate. The caller's intent is attached only when it is non-null.
     */
    public static void start(ActivityStarter starter, boolean isGoHome, Class<? extends BaseFragment> data, Intent fromIntent, String extraInitStr) {
        final Intent intent = new Intent(starter.getContext(), WelcomeActivity.class);
        intent.putExtra("extra_is_go_home", isGoHome);
        intent.putExtra("extra_is_error", false);
        intent.putExtra("extra_data", data);
        intent.putExtra("extra_from", starter.host.getClass().getName());
        intent.putExtra("extra_init_str", extraInitStr);
        if (fromIntent != null) {
            intent.putExtra("extra_from_intent", fromIntent);
        }
        starter.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setDarkStatusIcon(this, true);
        this.isGoHome = getIntent().getBooleanExtra("extra_is_go_home", false);
        this.isAuth = getIntent().getBooleanExtra("is_auth", false);

        // The welcome profile is loaded only when the activity was started in error mode or the
        // user is already registered. The stream is bound to this activity's lifecycle, and its
        // result is not used here.
        if (getIntent().getBooleanExtra("extra_is_error", false) || UserSettings.isRegistered()) {
            AccountLoginRepository.loadWelcomeProfile()
                    .compose(ViewObservables.<UserProfile>bindLifecycle(this))
                    .subscribe();
        }

        // RegisterFragment is the fallback when there are no extras or extra_data is missing.
        // Intents built by start always carry LoginFragment or a given class.
        Class initFragmentClass = RegisterFragment.class;
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            initFragmentClass = (Class) extra.getSerializable("extra_data");
            extraInitStr = extra.getString("extra_init_str");
        }
        if (initFragmentClass == null) {
            initFragmentClass = RegisterFragment.class;
        }
        openFragment(initFragmentClass);
        String from = getIntent().getStringExtra("extra_from");
        if (!TextUtils.isEmpty(from)) {
            Analytics.eventWithParam("", "", from);
        } else {
            Analytics.event("");
        }
        this.fromIntent = getIntent().getParcelableExtra("extra_from_intent");
    }

    /**
     * Slides in from the right and never pushes the current fragment onto backStack.
     */
    public final void openFragment(Class fragmentClazz) {
        showFragment(fragmentClazz, false, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    private void showFragment(Class fragmentClazz, boolean addToBackStack, int enterAnim, int exitAnim) {
        // The class is resolved before the paused check, so a pending request already holds the
        // resolved class.
        if (!isAuth) {
            fragmentClazz = WelcomeRouter.resolveFragmentClass(fragmentClazz);
        }
        if (paused) {
            this.pendingFragment = new PendingFragment(fragmentClazz, addToBackStack, enterAnim, exitAnim);
            return;
        }

        // A cached instance is reused, otherwise the router creates one. A null result from the
        // router ends the call without any change.
        Fragment fragment = fragmentCache.get(fragmentClazz);
        if (fragment == null) {
            fragment = WelcomeRouter.createFragment(fragmentClazz, isAuth);
        }
        if (fragment == null) {
            return;
        }
        fragmentCache.put(fragmentClazz, fragment);

        // Asking for the fragment already shown does nothing, so no duplicate replace transaction
        // is committed.
        if (currentFragment == null || currentFragment != fragment) {
            if (currentFragment != null && addToBackStack) {
                backStack.add(0, currentFragment);
            }
            this.currentFragment = fragment;
            ((FragmentManager) getSafelyFragmentManager())
                    .beginTransaction()
                    .setCustomAnimations(enterAnim, exitAnim)
                    .replace(android.R.id.content, currentFragment)
                    .commit();
        }
    }


    @Override
    public void onBackPressed() {
        if (backStack.size() > 0) {
            Fragment fragment = backStack.remove(0);
            showFragment(fragment.getClass(), false, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        } else {
            releaseOrientationLock();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        // The deferred switch is replayed after super.onResume, once the state is resumed, because
        // commit() rejects transactions made after the instance state has been saved.
        super.onResume();
        paused = false;
        if (pendingFragment != null) {
            showFragment(pendingFragment.fragmentClass, pendingFragment.addToBackStack, pendingFragment.enterAnim, pendingFragment.exitAnim);
            pendingFragment = null;
        }
    }

    /**
     * 退出后到主界面
     */
    private void releaseOrientationLock() {

        if (fromIntent != null && UserSettings.isRegistered()) {
            getHostContext().startActivity(fromIntent);
        } else if (isGoHome) {
            AppNavigator.getInstance().navigate(getHostContext(), (Bundle) null);
        }

        ActivityUtils.finishActivity(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Shared tail of every login chain: it shows content when subscribed, delivers on the main
     * thread, hides loading on completion or error (not on disposal), and ends the chain at
     * DESTROY.
     */
    private <T> ObservableSource<T> applyLoadingAndLifecycle(Observable<T> observable) {
        return observable.doOnSubscribe((Consumer<Disposable>) this::onSubscribe)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(this::hideLoading)
                .compose(ViewObservables.bindUntil(this, ActivityEvent.DESTROY));
    }

    private void onSubscribe(Disposable disposable) {
        if (!disposable.isDisposed()) {
            showContent();
        }
    }

    /**
     * Login request, then a filter on the current fragment's check (a false result completes
     * silently with no navigation), then profile mapping, then dispatchLogin with isSignup as the
     * new-user flag. Errors are only logged and tracked.
     */
    public final void loginWithPhone(String mobile, String passport, boolean isSignup) {
        AccountLoginRepository repository = AccountLoginRepository.getInstance();
        WelcomeApi.login(mobile, passport)
                .filter(this::validateLoginData)
                .compose(repository.profileMapper)
                .flatMap(it -> navigateAfterProfile(isSignup, it))
                .compose(this::applyLoadingAndLifecycle)
                .subscribe(this::onLoginSuccess, this::onLoginFailure);
    }

    /**
     * The item is ignored. The false argument means a non-SSO check, which for LoginFragment also
     * records a failure event.
     */
    private boolean validateLoginData(JMData item) throws Exception {
        return checkFragmentValid(false);
    }

    private ObservableSource<Boolean> navigateAfterProfile(boolean isSignup, UserProfile profile) throws Exception {
        return dispatchLogin(profile, isSignup, "");
    }

    /**
     * Only tracks the result, because navigation already happened in dispatchLogin's doFinally.
     */
    private void onLoginSuccess(Boolean unused) throws Exception {
        Analytics.event("");
        BiManagerUtils.trackPageEventV2("1,click,log_in,log_in_confirm,510,1009001",UserSettings.getSettings().getRegisterStrategy() + "_1", biSource);
    }

    private void onLoginFailure(Throwable throwable) throws Exception {
        AppLog.error(throwable);
        BiManagerUtils.trackPageEventV2("1,click,log_in,log_in_confirm,510,1009001",UserSettings.getSettings().getRegisterStrategy() + "_2", biSource);

    }

    /**
     * The validation is passed into the repository as a predicate. The new-user flag is read from
     * the repository after the profile arrives, and errors show a toast through showError.
     */
    public final void loginWithAccount(String account, String session) {
        AccountLoginRepository.getInstance()
                .loginWithSession(account, session, item -> WelcomeActivity.this.validateSessionData(item))
                .flatMap(this::navigateAfterSession)
                .compose(this::applyLoadingAndLifecycle)
                .subscribe(WelcomeActivity::onAccountResult, WelcomeActivity::showError);
    }

    private boolean validateSessionData(JMData item) throws Exception {
        return checkFragmentValid(false);
    }

    private ObservableSource<Boolean> navigateAfterSession(UserProfile profile) throws Exception {
        return dispatchLogin(profile, AccountLoginRepository.getInstance().isNewUser, "");
    }

    private static void onAccountResult(Boolean unused) throws Exception {

    }

    private static void showError(Throwable throwable) throws Exception {
        AppLog.error(throwable);
        ToastUtils.show(ExceptionMessages.getErrorMessage(throwable));
    }

    /**
     * SSO logins have no filter step, so the current fragment's check runs up front and stops the
     * flow before any request.
     */
    public final void loginWithWeibo(final String pageId) {
        if (!checkFragmentValid(true)) {
            return;
        }
        AccountLoginRepository.getInstance()
                .loginWithWeibo()
                .flatMap(this::navigateAfterWeibo)
                .compose(this::applyLoadingAndLifecycle)
                .subscribe(result -> this.trackWeiboLogin(pageId, result));
    }

    private ObservableSource<Boolean> navigateAfterWeibo(UserProfile profile) throws Exception {
        return dispatchLogin(profile, AccountLoginRepository.getInstance().isNewUser, "weibo");
    }

    /**
     * Records the channel sign-in event, plus the caller's page event when pageId is non-empty.
     */
    private void trackWeiboLogin(final String pageId, Boolean isNewUser) throws Exception {
        BiManagerUtils.trackPageEventV2("3,click,Signin,apps_weibo_signin,511,1009001", UserSettings.getSettings().getRegisterStrategy(), biSource);
        if (!TextUtils.isEmpty(pageId)) {
            BiManagerUtils.trackPageEventV2(pageId);
        }
    }

    /**
     * Same flow as loginWithWeibo, with the WeChat repository call and the "wechat" channel.
     */
    public final void loginWithWeChat(final String pageId) {
        if (!checkFragmentValid(true)) {
            return;
        }
        AccountLoginRepository.getInstance()
                .loginWithWeChat()
                .flatMap(this::navigateAfterWeChat)
                .compose(this::applyLoadingAndLifecycle)
                .subscribe(result -> this.trackWeChatLogin(pageId, result));
    }

    private ObservableSource<Boolean> navigateAfterWeChat(UserProfile profile) throws Exception {
        return dispatchLogin(profile, AccountLoginRepository.getInstance().isNewUser, "wechat");
    }

    private void trackWeChatLogin(final String pageId, Boolean isNewUser) throws Exception {
        BiManagerUtils.trackPageEventV2("3,click,Signin,apps_wechat_signin,511,1009001",UserSettings.getSettings().getRegisterStrategy(), biSource);
        if (!TextUtils.isEmpty(pageId)) {
            BiManagerUtils.trackPageEventV2(pageId);
        }
    }

    /**
     * Same flow as loginWithWeibo, with the QQ repository call and the "qq" channel.
     */
    public final void loginWithQq(final String pageId) {
        if (!checkFragmentValid(true)) {
            return;
        }
        AccountLoginRepository.getInstance()
                .loginWithQq()
                .flatMap(this::navigateAfterQq)
                .compose(this::applyLoadingAndLifecycle)
                .subscribe(result -> this.trackQqLogin(pageId, result));
    }

    private ObservableSource<Boolean> navigateAfterQq(UserProfile profile) throws Exception {
        return dispatchLogin(profile, AccountLoginRepository.getInstance().isNewUser, "qq");
    }

    private void trackQqLogin(String pageId, Boolean isNewUser) throws Exception {
        BiManagerUtils.trackPageEventV2("3,click,Signin,apps_qq_signin,511,1009001",UserSettings.getSettings().getRegisterStrategy(), biSource);
        if (!TextUtils.isEmpty(pageId)) {
            BiManagerUtils.trackPageEventV2(pageId);
        }
    }

    /**
     * The router's handler result is cast to a raw Observable and observed on the main thread.
     * doFinally runs navigateAfterLogin when that stream completes, fails or is disposed, so
     * navigation follows in each of those cases.
     */
    private Observable<Boolean> dispatchLogin(UserProfile profile, boolean isNewUser, String channel) {
        return ((Observable) WelcomeRouter.getLoginHandler()
                .invoke(getHostContext().getContext(), profile, channel))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> WelcomeActivity.this.navigateAfterLogin(isNewUser, channel));
    }

    /**
     * New users go to InitNicknameActivity with the channel and isGoHome, and this activity
     * finishes. Others leave through releaseOrientationLock.
     */
    private void navigateAfterLogin(boolean isNewUser, String channel) throws Exception {
        if (isNewUser) {
            InitNicknameActivity.start(this, isGoHome, channel);
            finish();
        } else {
            releaseOrientationLock();
        }
    }

    /**
     * Delegates to the current fragment's protocol check, passing true as its second argument, and
     * any other fragment passes. For LoginFragment a failed non-SSO check also records an
     * analytics event.
     */
    private boolean checkFragmentValid(boolean checkValidForSsoLogin) {
        if (currentFragment instanceof LoginFragment) {
            boolean valid = ((LoginFragment) currentFragment).checkProtocolAccepted(checkValidForSsoLogin, true);
            if (!valid && !checkValidForSsoLogin) {
                BiManagerUtils.trackPageEventV2("1,click,log_in,log_in_confirm,510,1009001", UserSettings.getSettings().getRegisterStrategy() + "_5", biSource);
            }
            return valid;
        } else if (currentFragment instanceof VerifyCodeRegisterFragment) {
            return ((VerifyCodeRegisterFragment) currentFragment).checkProtocol(checkValidForSsoLogin, true);
        }
        return true;
    }

    @Override
    public void finish() {
        String fromPkg = getIntent().getStringExtra("from_package");
        if (!TextUtils.isEmpty(fromPkg)) {
            PackageReturner.returnTo(this, fromPkg);
        }

        super.finish();
        if (currentFragment instanceof LoginFragment) {

            if (((LoginFragment) currentFragment).hasNoLoginEvent) {
                EventBus.getDefault().postSticky(new NewUserPrompt(
                        ((LoginFragment) currentFragment).checkProtocolAccepted(false, false),
                        WelcomeRouter.getCachedTag()));
            }
        } else if (currentFragment instanceof VerifyCodeRegisterFragment) {

            boolean protocolAccepted = ((VerifyCodeRegisterFragment) currentFragment).protocolAccepted;
            if (protocolAccepted) {
                EventBus.getDefault().postSticky(new NewUserPrompt(((VerifyCodeRegisterFragment) currentFragment).checkProtocol(false, false), WelcomeRouter.getCachedTag()));
            }
        }
    }

    /**
     * Arguments of one deferred showFragment call, replayed in onResume. A newer request while
     * paused replaces it.
     */
    static final class PendingFragment {
        Class fragmentClass;
        boolean addToBackStack;
        int enterAnim;
        int exitAnim;

        PendingFragment(Class fragmentClass, boolean addToBackStack, int enterAnim, int exitAnim) {
            this.fragmentClass = fragmentClass;
            this.addToBackStack = addToBackStack;
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
        }
    }
}
