/*
 * Drives the app's account flows as RxJava Observables that end in a UserProfile: anonymous device
 * install on the welcome screen, SMS-code login, and QQ, WeChat and Weibo login. The install path
 * registers the device, reports device ids with retries, publishes the install result on a static
 * subject, runs an externally set checker and then loads the profile. The login paths share one
 * singleton instance: third-party flows authorize through ShareManager, bind the account, then log
 * in, and every login passes through profileMapper, which persists the profile, currency and
 * linked accounts before fetching a fresh profile. The isNewUser flag and the cached platform uid
 * and token fields live on that instance and are reset or set as each stream runs.
 */
package com.evneren.gugu.modules.welcome.login;

import android.content.res.Configuration;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.evneren.gugu.common.api.core.ApiRequest;
import com.evneren.gugu.common.api.core.exception.ApiException;
import com.evneren.gugu.common.api.core.model.ApiResult;
import com.evneren.gugu.common.utils.ChannelUtils;
import com.evneren.gugu.common.utils.UiUtils;
import com.evneren.gugu.data.model.config.Accounts;
import com.evneren.gugu.data.model.config.JMData;
import com.evneren.gugu.data.model.short_video.ShortVideoHomeCheckShow;
import com.evneren.gugu.data.model.user.InstallResult;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.data.repository.UserRepository2;
import com.evneren.gugu.modules.welcome.api.JMDataMapper;
import com.evneren.gugu.modules.welcome.api.WelcomeApi;
import com.evneren.gugu.modules.welcome.event.RegisterEventSubscriber;
import com.evneren.gugu.res.R;
import com.evneren.gugu.util.Util;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.device.DeviceInfo;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.share.ShareException;
import com.evneren.lib.share.ShareManager;
import com.evneren.lib.share.SharePlatform.ShareListener;
import com.evneren.lib.event.BiReporter;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 账号登录Repository
 */
public class AccountLoginRepository {
    /**
     * Volatile so the double-checked locking in getInstance gives other threads a fully
     * constructed object.
     */
    private static volatile AccountLoginRepository instance;
    /**
     * 是否新用户
     */
    public boolean isNewUser = false;
    /**
     * Subject with no replay: only observers subscribed before loadWelcomeProfile emits see the
     * install result, and nothing in this class completes it.
     */
    private static PublishSubject<InstallResult> installResultSubject = PublishSubject.create();
    /**
     * Optional hook run by applyUserData after the profile is stored; null means no callback.
     */
    private static Runnable loginCallback;
    /**
     * Must be set through setInstallChecker before loadWelcomeProfile is called, because RxJava's
     * flatMap rejects a null mapper with a NullPointerException when the chain is built. Each
     * Boolean it emits lets the welcome chain go on once; the value itself is ignored.
     */
    private static Function<InstallResult, ? extends ObservableSource<Boolean>> installChecker;
    /**
     * Error key that recoverFromError turns from a failure into a normal ApiResult emission.
     */
    private static String errorCode = "error_371";

    /**
     * Uid and token from the last authorization of each platform, written by the buildXxxLogin
     * methods and read later by the matching onXxxResult to call thirdPartyLogin; they are not
     * cleared here, so the next flow for the same platform overwrites them.
     */
    private String wechatToken;
    private String wechatUid;
    private String qqToken;
    private String qqOpenId;
    private String weiboUid;
    private String weiboToken;

    /**
     * Applied at the end of every login stream: each JMData is replaced by the profile stream from
     * WelcomeApi.fetchUserProfile after applyUserData has saved the login data.
     */
    public ObservableTransformer<JMData, UserProfile> profileMapper = upstream -> processJmData(upstream);
    /**
     * Applied by the third-party flows to the bind result: it resets isNewUser on subscribe and
     * lets one specific API error pass through as a result.
     */
    private ObservableTransformer<ApiResult, ApiResult> resultMapper = upstream -> withInstallErrorHandling(upstream);

    private AccountLoginRepository() {}

    /* 安装token信息Observable */
    public static Observable<InstallResult> getInstallResult() {
        // Exposed as a plain Observable so callers can subscribe but cannot push values.
        return installResultSubject;
    }

    /**
     * 设置token信息检查
     */
    public static void setInstallChecker(Function<InstallResult, ? extends ObservableSource<Boolean>> installChecker) {
        AccountLoginRepository.installChecker = installChecker;
    }

    /**
     * 设置登录成功后回调
     */
    public static void setLoginCallback(Runnable loginCallback) {
        AccountLoginRepository.loginCallback = loginCallback;
    }

    /**
     * 登录、注册后，保存tokens到本地
     */
    private ObservableSource processJmData(Observable input) {
        // Because this is flatMap, any exception thrown inside applyUserData, such as from a
        // missing profile, reaches subscribers as onError.
        return input.flatMap((Function<JMData, ObservableSource>) jmData -> applyUserData(jmData));
    }

    private ObservableSource applyUserData(JMData jmData) throws Exception {
        // Only a value of exactly 1 marks a new user; any other number sets false.
        isNewUser = jmData.getNewUser() == 1;

        UserProfile userProfile = jmData.getProfile();
        UserSettings.hasUserId(userProfile.userId);

        // This check must come before setUserProfile below, otherwise a profile would always be
        // found and the flag would always be false. True means no profile was stored on this
        // device before this login.
        if (UserSettings.getUserStore().getUserProfile() == null) {
            UserSettings.getUserStore().put("KEY_IS_NEW_LOCAL_USER", Boolean.TRUE);
        } else {
            UserSettings.getUserStore().put("KEY_IS_NEW_LOCAL_USER", Boolean.FALSE);
        }
        UserSettings.getUserStore().setUserProfile(userProfile);

        // The store is reloaded and then overwritten with the values from the login response, so
        // the server figures win.
        com.evneren.gugu.data.component.currency.CurrencyStore.getInstance().reload();
        com.evneren.gugu.data.component.currency.CurrencyStore.getInstance().setCurrency(
                userProfile.coins, userProfile.gems, userProfile.goldGems);
        com.evneren.gugu.data.component.currency.CurrencyStore.getInstance().setTicket(userProfile.ticket);

        // 登录成功后设置用户ID
        CrashReport.setUserId(AppContext.getApplication(), userProfile.userId);
        Util.init();

        UserSettings.getSettings().put("KeyRegistered", Boolean.TRUE);
        UserSettings.getUserStore().put("KeyUserfragmentNickname", userProfile.nickname);
        // Runs synchronously on whatever thread emitted the JMData, after the profile and the
        // registration flag are saved.
        if (loginCallback != null) {
            loginCallback.run();
        }

        // All three platform sessions are wiped first and then rebuilt only from the accounts list
        // in the response, so a platform the server does not return ends with empty uid and token.
        // For example, if the list holds only a "wechat" entry, the qq and weibo keys stay empty
        // strings.
        clearQqSession();
        clearWeChatSession();
        clearWeiboSession();

        List<Accounts> accountsList = jmData.getAccounts();
        if (accountsList != null && accountsList.size() > 0) {
            for (Accounts accounts : accountsList) {
                // Names are matched exactly; entries with any other name are ignored, and for a
                // repeated name the last entry's values win.
                if ("qq".equals(accounts.getName())) {
                    UserSettings.getSettings().put("qq_openid", accounts.getUsername());
                    UserSettings.getSettings().put("qq_token", accounts.getToken());
                }
                if ("wechat".equals(accounts.getName())) {
                    UserSettings.getSettings().put("wechat_uid", accounts.getUsername());
                    UserSettings.getSettings().put("wechat_token", accounts.getToken());
                }
                if ("weibo".equals(accounts.getName())) {
                    UserSettings.getSettings().put("weibo_uid", accounts.getUsername());
                    UserSettings.getSettings().put("weibo_token", accounts.getToken());
                }
            }
        }
        AppLog.debug("loadData installToken received");

        // The club home page request is enqueued and not waited on; its result goes to the
        // callback and does not affect the profile returned below.
        com.evneren.gugu.modules.club.home.ClubHomeLoader fragChanel =
                new com.evneren.gugu.modules.club.home.ClubHomeLoader();
        ApiRequest request = ApiRequest.create("?m=Api&c=Club&a=club_home_page");
        request.authType = 0;
        request.addUrlParam("version", "2")
                .enqueue(fragChanel.new HomePageCallback(fragChanel.viewRef.get()));

        // The login response is replaced by a freshly fetched profile, so subscribers get the
        // server's current profile rather than the one in the login data.
        return WelcomeApi.fetchUserProfile();
    }

    private ObservableSource withInstallErrorHandling(Observable input) {
        // Clearing isNewUser on subscribe keeps a flag from an earlier login out of this one; the
        // bind success check downstream may set it again.
        return input.doOnSubscribe((Consumer<Disposable>) throwableConsumer -> resetNewUser(throwableConsumer))
                .onErrorResumeNext((Function<Throwable, ObservableSource>) throwable -> recoverFromError(throwable));
    }

    private void resetNewUser(Disposable throwableConsumer) throws Exception {
        isNewUser = false;
    }

    private static ObservableSource recoverFromError(Throwable throwable) throws Exception {
        // Only an ApiException whose error key equals errorCode is recovered, by emitting the
        // ApiResult it carries so the flow goes on to the login step, where isSuccess decides
        // isNewUser.
        if (throwable instanceof ApiException && errorCode.equals(((ApiException) throwable).getErrorKey())) {
            return Observable.just(((ApiException) throwable).result);
        }
        // Every other failure is rethrown, with non-Exception throwables such as Errors wrapped so
        // the Function can throw them, and the stream stays in the error state.
        if (throwable instanceof Exception) {
            throw ((Exception) throwable);
        } else {
            throw new Exception(throwable);
        }
    }

    public static AccountLoginRepository getInstance() {
        // The unsynchronized read skips the lock once the instance exists; the second check inside
        // the lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (AccountLoginRepository.class) {
                if (instance == null) {
                    instance = new AccountLoginRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 安装并获取安装 token
     */
    public static Observable<InstallResult> fetchInstallResult() {
        UserRepository2 walletRepository = RepositoryFactory.getWalletRepository();
        String deviceId = UserSettings.getDeviceId();
        String channel = ChannelUtils.getChannel();
        Configuration configuration = AppContext.getApplication().getResources().getConfiguration();
        Locale locale = configuration.locale;

        // Builds the language tag sent to the server: Chinese with country CN gives "zh-hans",
        // Chinese with any other country gives "zh-hant" (for example zh_TW), and any other locale
        // gives language-country, for example en_US gives "en-US". A locale with no country yields
        // a trailing hyphen, such as "fr-".
        String lang = "zh".equals(locale.getLanguage().toLowerCase())
                && "cn".equals(locale.getCountry().toLowerCase())
                ? locale.getLanguage() + "-hans"
                : "zh".equals(locale.getLanguage().toLowerCase())
                        && !"cn".equals(locale.getCountry().toLowerCase())
                ? locale.getLanguage() + "-hant"
                : locale.getLanguage() + "-" + locale.getCountry();

        return walletRepository.api.install(
                Build.BRAND, deviceId, 0, Build.MODEL,
                lang, channel)
        .compose(new com.evneren.lib.data.response.ResponseTransformer())
        .compose(new com.evneren.lib.data.response.ResponseMapper())
        .flatMap(installResult -> onInstallResult((InstallResult) installResult));
    }

    private static ObservableSource onInstallResult(InstallResult installResult) throws Exception {
        // The user id and install token from the server are handed to UserSettings before the
        // device id report, so they are in place even if that report fails.
        UserSettings.hasUserId(installResult.getUserId());
        UserSettings.hasUniqueId(installResult.getInstallToken());
        // The report result is dropped and the install result passed on; retryWhen retries the
        // report, and onErrorReturnItem turns a final failure into the install result, so this
        // report never fails the install.
        return RepositoryFactory.getWalletRepository()
                .reportDeviceIds(DeviceInfo.getAppLocalDeviceId(), DeviceInfo.getExternalDeviceId())
                .map((Function<Boolean, InstallResult>) passed -> passInstallResult(installResult, passed))
                .retryWhen(upstream -> retryInstall(upstream))
                .onErrorReturnItem(installResult);
    }

    private static ObservableSource retryInstall(Observable upstream) throws Exception {
        // Pairs each error with a counter from 1 to 3 and delays each retry by 5 seconds. Trace:
        // the first failure gets 1 and a retry after 5 s, the second gets 2 and another retry, the
        // third gets 3 and shouldRetry throws, ending the retries, so the report is tried at most
        // three times.
        return upstream.zipWith(
                        Observable.range(1, 3),
                        (BiFunction<Throwable, Integer, Integer>) (throwable, integer) -> shouldRetry(throwable, integer))
                .delay(5L, TimeUnit.SECONDS);
    }

    private static Integer shouldRetry(Throwable throwable, Integer integer) throws Exception {
        // Throwing here turns the third failure into a terminal error wrapping the original one.
        if (integer == 3) {
            throw new Exception(throwable);
        }
        return integer;
    }

    public static Observable<UserProfile> loadWelcomeProfile() {
        // Built here but subscribed only inside the chain, once per value from installChecker. A
        // failed tab check is logged and replaced by a default, so it never ends the welcome
        // chain.
        Observable checkShowObservable = RepositoryFactory.getTagRepository().checkShowTab()
                .onErrorReturn(throwable -> fallbackCheckShow(throwable));
        // Chain order: publish the install result, apply install side effects, run installChecker,
        // load and store the tab check, fetch the profile, then post the registration event. Work
        // after observeOn runs on the io scheduler. If installChecker emits nothing, no profile is
        // emitted.
        return fetchInstallResult().observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext((Consumer<InstallResult>) installResult -> installResultSubject.onNext(installResult))
                .doOnNext((Consumer<InstallResult>) installResult -> onInstallSuccess(installResult))
                .flatMap(installChecker)
                .flatMap(skip -> passObservable(checkShowObservable, skip))
                .doOnNext((Consumer) checkShow -> saveCheckShow((ShortVideoHomeCheckShow) checkShow))
                .flatMap(checkShow -> goWelcome((ShortVideoHomeCheckShow) checkShow))
                .doOnNext((Consumer) userProfile -> postLoginEvent((UserProfile) userProfile));
    }

    private static ShortVideoHomeCheckShow fallbackCheckShow(Throwable throwable) throws Exception {
        AppLog.error(throwable);
        // Default of status 0 and an empty act id, which saveCheckShow then stores like a real
        // result.
        return new ShortVideoHomeCheckShow(0, "");
    }

    private static void onInstallSuccess(InstallResult installResult) throws Exception {
        // The clear methods are static, so calling them through the instance has the same effect:
        // stored platform uid and token are wiped for the fresh install.
        AccountLoginRepository.getInstance().clearWeiboSession();
        AccountLoginRepository.getInstance().clearWeChatSession();
        AccountLoginRepository.getInstance().clearQqSession();

        // Reporting and crash identity use the user id and unique id that onInstallResult stored
        // just before.
        BiReporter.setUser(UserSettings.getUserId(), UserSettings.getUniqueId(), 0, 0);
        BiReporter.refreshSession();

        CrashReport.setUserId(AppContext.getApplication(), UserSettings.getUserId());

        UserSettings.getUserId();
        Util.init();

        // Cancels every notification this app has posted.
        NotificationManagerCompat.from(AppContext.getApplication()).cancelAll();
    }

    private static void saveCheckShow(ShortVideoHomeCheckShow checkShow) throws Exception {
        // Stored in the user store so later screens can read the short video flags without another
        // request.
        UserSettings.getUserStore().setShortVideoEditStatus(checkShow.getStatus());
        UserSettings.getUserStore().setShortVideoEditActId(checkShow.getActId());
    }

    private static ObservableSource goWelcome(ShortVideoHomeCheckShow checkShow) throws Exception {
        // The check show value only orders the chain; the profile request does not use it.
        return WelcomeApi.fetchUserProfile();
    }

    private static void postLoginEvent(UserProfile userProfile) throws Exception {
        // A sticky post keeps the event for subscribers that register after it is sent.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new RegisterEventSubscriber());
    }

    /**
     * 手机号码登录
     *
     * @param mobile 手机号
     * @param captcha 验证码
     */
    public final Observable<UserProfile> loginWithSession(String mobile, String captcha, Predicate<JMData> validator) {
        UserRepository2 walletRepository = RepositoryFactory.getWalletRepository();

        Configuration configuration = AppContext.getApplication().getResources().getConfiguration();
        Locale locale = configuration.locale;

        // Same language tag rule as fetchInstallResult: zh_CN gives "zh-hans", other Chinese gives
        // "zh-hant", anything else gives language-country.
        String lang = "zh".equals(locale.getLanguage().toLowerCase())
                && "cn".equals(locale.getCountry().toLowerCase())
                ? locale.getLanguage() + "-hans"
                : "zh".equals(locale.getLanguage().toLowerCase())
                && !"cn".equals(locale.getCountry().toLowerCase())
                ? locale.getLanguage() + "-hant"
                : locale.getLanguage() + "-" + locale.getCountry();

        // If validator rejects the JMData the stream completes without a profile and profileMapper
        // never runs, so no login data is saved. isNewUser is cleared on subscribe so its value
        // comes only from this login's response.
        return walletRepository.api.smsCodeLogin(mobile, captcha, "1", lang)
                .compose(new com.evneren.lib.data.response.ResponseTransformer())
                .compose(new com.evneren.lib.data.response.ResponseMapper())
                .filter(validator)
                .doOnSubscribe((Consumer<Disposable>) disposable -> resetNewUserForLogin(disposable))
                .compose(profileMapper);
    }

    private void resetNewUserForLogin(Disposable disposable) throws Exception {
        isNewUser = false;
    }

    private Observable<UserProfile> thirdPartyLogin(String type, String openId, String token) {
        ApiRequest request = ApiRequest.create("?m=Api&c=User&a=thirdparty_login");
        request.authType = 1;
        // The body carries the platform name, the platform uid or openid as username and the
        // platform token; the mapped JMData then goes through profileMapper, which saves the login
        // and fetches the profile.
        return request.addBodyParam("name", type).addBodyParam("username", openId)
                .addBodyParam("session_token", token)
                .addBodyParam("version", "2")
                .toObservable(true)
                .map(new JMDataMapper())
                .compose(profileMapper);
    }

    private void authorizeWeibo(ObservableEmitter emitter) throws Exception {
        // Skips authorization when the subscriber has already disposed.
        if (!emitter.isDisposed()) {
            ShareManager.authorize("weibo", new ShareListener() {
                @Override
                public void onError(String platform, int action, Throwable throwable) {
                    // Each callback checks disposal first, so nothing is sent to a subscriber that
                    // has gone.
                    if (!emitter.isDisposed()) {
                        emitter.onError(throwable);
                    }
                }

                @Override
                public void onResult(String platform, HashMap<String, String> data) {
                    if (data != null) {
                        // Logs a copy with token values masked; the unmasked map is what goes
                        // downstream.
                        HashMap<String, String> logData = maskTokens(data);
                        StringBuilder sb = new StringBuilder();
                        sb.append("Weibo info:\n");
                        for (String key : logData.keySet()) {
                            sb.append(key).append(" - ").append(logData.get(key)).append("\n");
                        }
                        AppLog.debug(sb.toString());
                    }
                    // onResult is the only callback that emits data; onSuccess below completes
                    // with no item, and then flatMap has nothing to bind and the login stream
                    // completes without a profile.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(data);
                        emitter.onComplete();
                    }
                }

                @Override
                public void onSuccess(String platform) {
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }
            });
        }
    }

    private ObservableSource buildWeiboLogin(boolean needInfo, HashMap<String, String> weiboMap) throws Exception {
        // Reads "token" and "uid" from the authorization map; a missing key leaves null in the
        // field and stores null in settings.
        weiboToken = weiboMap.get("token");
        weiboUid = weiboMap.get("uid");
        UserSettings.getSettings().put("weibo_uid", weiboUid);
        UserSettings.getSettings().put("weibo_token", weiboToken);
        String displayName = buildDisplayName(weiboMap);
        // Sex is 1 only for the exact value "man", otherwise 0. The bind call receives needInfo
        // and its negation as two separate flags.
        return WelcomeApi.bindAccount(
                "weibo",
                weiboUid,
                weiboToken,
                displayName,
                needInfo,
                !needInfo,
                "man".equals(weiboMap.get("sex")) ? 1 : 0,
                weiboMap.get("city"), weiboMap.get("data_src"),
                weiboMap.get("birthday"), weiboMap.get("union_id"));
    }

    private void onWeiboError(Throwable throwable) throws Exception {
        AccountLoginRepository.getInstance().clearWeiboSession();
        // The stored Weibo session is cleared for any error in authorization or binding, but a
        // toast with the exception's message shows only for a ShareException whose errorCode is 6.
        if (!(throwable instanceof ShareException)
                || ((ShareException) throwable).errorCode != 6) {
            return;
        }
        ToastUtils.show(throwable.getMessage());

    }

    /**
     * 微博登录
     */
    public final Observable<UserProfile> loginWithWeibo() {
        // Steps: authorize, bind with the returned map, clear the session on error, let
        // resultMapper recover the known bind error, log in with the cached uid and token, and
        // clear the session again on any later error.
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> authorizeWeibo(emitter))
                .flatMap(weiboMap -> buildWeiboLogin(true, (HashMap<String, String>) weiboMap))
                .doOnError((Consumer<Throwable>) throwable -> onWeiboError(throwable))
                .compose(resultMapper)
                .flatMap(result -> onWeiboResult((ApiResult) result))
                .doOnError((Consumer<Throwable>) throwable -> onWeiboFinalError(throwable));
    }

    private ObservableSource onWeiboResult(ApiResult result) throws Exception {
        if (result.isSuccess()) {
            // A successful bind marks a new user before logging in; a recovered error result
            // leaves isNewUser false as reset by resultMapper.
            isNewUser = true;
        }
        return thirdPartyLogin("weibo", weiboUid, weiboToken);
    }

    private void onWeiboFinalError(Throwable throwable) throws Exception {
        // Reached for errors from every step, including those onWeiboError already handled;
        // clearing twice has no further effect.
        AccountLoginRepository.getInstance().clearWeiboSession();
    }

    private void authorizeQq(ObservableEmitter emitter) throws Exception {
        if (!emitter.isDisposed()) {
            // Same callback handling as authorizeWeibo, except that the masked map is logged
            // directly.
            ShareManager.authorize("QQ", new ShareListener() {
                @Override
                public void onError(String platform, int action, Throwable throwable) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(throwable);
                    }
                }

                @Override
                public void onResult(String platform, HashMap<String, String> data) {
                    if (data != null) {
                        AppLog.debug(maskTokens(data));
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(data);
                        emitter.onComplete();
                    }
                }

                @Override
                public void onSuccess(String platform) {
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }
            });
        }
    }

    private ObservableSource buildQqLogin(boolean needInfo, HashMap<String, String> qqMap) throws Exception {
        qqToken = qqMap.get("token");
        qqOpenId = qqMap.get("uid");

        // Only whether the token is present is logged; the openid is logged in full.
        AppLog.debug("AccountRepository QQ_TOKEN = " + (qqToken == null ? "null" : "***"));
        AppLog.debug("AccountRepository QQ_OPENID = " + qqOpenId);

        UserSettings.getSettings().put("qq_openid", qqOpenId);
        UserSettings.getSettings().put("qq_token", qqToken);
        String displayName = buildDisplayName(qqMap);
        return WelcomeApi.bindAccount(
                "qq",
                qqOpenId,
                qqToken,
                displayName,
                needInfo,
                !needInfo,
                "man".equals(qqMap.get("sex")) ? 1 : 0,
                qqMap.get("city"), qqMap.get("data_src"),
                qqMap.get("birthday"), qqMap.get("union_id"));
    }

    private void onQqError(Throwable throwable) throws Exception {
        AccountLoginRepository.getInstance().clearQqSession();
        // Same rule as for Weibo: always clear, toast only for ShareException errorCode 6.
        if (!(throwable instanceof ShareException)
                || ((ShareException) throwable).errorCode != 6) {
            return;
        }
        ToastUtils.show(throwable.getMessage());
    }

    /**
     * qq登录
     */
    public final Observable<UserProfile> loginWithQq() {
        // Same step order as loginWithWeibo, using the cached QQ openid and token.
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> authorizeQq(emitter))
                .flatMap(qqMap -> buildQqLogin(true, (HashMap<String, String>) qqMap))
                .doOnError((Consumer<Throwable>) throwable -> onQqError(throwable))
                .compose(resultMapper)
                .flatMap(result -> onQqResult((ApiResult) result))
                .doOnError((Consumer<Throwable>) throwable -> onQqFinalError(throwable));
    }

    private ObservableSource onQqResult(ApiResult result) throws Exception {
        // Same rule as for Weibo: only a successful bind result sets isNewUser before the QQ
        // login.
        if (result.isSuccess()) {
            isNewUser = true;
        }
        return thirdPartyLogin("qq", qqOpenId, qqToken);
    }

    private void onQqFinalError(Throwable throwable) throws Exception {
        AccountLoginRepository.getInstance().clearQqSession();
    }

    private void authorizeWeChat(ObservableEmitter emitter) throws Exception {
        if (!emitter.isDisposed()) {
            // Same callback handling as authorizeQq, for the WeChat platform.
            ShareManager.authorize("WeChat", new ShareListener() {
                @Override
                public void onError(String platform, int action, Throwable throwable) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(throwable);
                    }
                }

                @Override
                public void onResult(String platform, HashMap<String, String> data) {
                    if (data != null) {
                        AppLog.debug(maskTokens(data));
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(data);
                        emitter.onComplete();
                    }
                }

                @Override
                public void onSuccess(String platform) {
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }
            });

        }
    }

    private ObservableSource buildWeChatLogin(boolean needInfo, boolean needBind, HashMap<String, String> weChatMap) throws Exception {
        wechatToken = weChatMap.get("token");
        wechatUid = weChatMap.get("uid");
        UserSettings.getSettings().put("wechat_uid", wechatUid);
        UserSettings.getSettings().put("wechat_token", wechatToken);
        String displayName = buildDisplayName(weChatMap);
        AppLog.debug("Wechat login onComplete");
        // Unlike the QQ and Weibo binds this call also takes needBind, which loginWithWeChat
        // passes as false, alongside needInfo and its negation.
        return WelcomeApi.bindAccountWithRegister(
                "wechat",
                wechatUid,
                wechatToken,
                displayName,
                needInfo,
                needBind,
                !needInfo,
                "man".equals(weChatMap.get("sex")) ? 1 : 0,
                weChatMap.get("city"), weChatMap.get("data_src"),
                weChatMap.get("birthday"), weChatMap.get("union_id"));
    }

    private void onWeChatError(Throwable throwable) throws Exception {
        AccountLoginRepository.getInstance().clearWeChatSession();
        // For a ShareException with errorCode 6 a fixed resource string is shown instead of the
        // exception message.
        if (!(throwable instanceof ShareException)
                || ((ShareException) throwable).errorCode != 6) {
            return;
        }
        ToastUtils.showResId(R.string.msg_wechat_pay_no_support);
    }

    /**
     * 微信登录
     */
    public final Observable<UserProfile> loginWithWeChat() {
        // Same step order as loginWithWeibo, using the cached WeChat uid and token.
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> authorizeWeChat(emitter))
                .flatMap(weChatMap -> buildWeChatLogin(true, false, (HashMap<String, String>) weChatMap))
                .doOnError((Consumer<Throwable>) throwable -> onWeChatError(throwable))
                .compose(resultMapper)
                .flatMap(result -> onWeChatResult((ApiResult) result))
                .doOnError((Consumer<Throwable>) throwable -> onWeChatFinalError(throwable));
    }

    private ObservableSource onWeChatResult(ApiResult result) throws Exception {
        // Same rule as for Weibo: only a successful bind result sets isNewUser before the WeChat
        // login.
        if (result.isSuccess()) {
            isNewUser = true;
        }
        return thirdPartyLogin("wechat", wechatUid, wechatToken);
    }

    private void onWeChatFinalError(Throwable throwable) throws Exception {
        AccountLoginRepository.getInstance().clearWeChatSession();

        // Gathers the simple class names of the error, taking each inner cause of a
        // CompositeException one level deep, so a wrapped cause is checked like a direct one.
        List<String> exClasses = new ArrayList<String>();
        if (throwable instanceof io.reactivex.exceptions.CompositeException) {
            for (Throwable cause : ((io.reactivex.exceptions.CompositeException) throwable).getExceptions()) {
                exClasses.add(cause.getClass().getSimpleName());
            }
        } else {
            exClasses.add(throwable.getClass().getSimpleName());
        }

        for (String className : exClasses) {
            // Matching is by simple class name, and one toast is shown per matching name, so two
            // matching causes show it twice.
            if ("WechatClientNotExistException".equals(className)
                    || "WechatTimelineNotSupportedException".equals(className)
                    || "WechatFavoriteNotSupportedException".equals(className)) {
                ToastUtils.showResId(R.string.wechat_client_inavailable);
            }
        }
    }

    /**
     * 第三方登录展示用户名（头像::昵称）
     */
    private static String buildDisplayName(HashMap<String, String> dataMap) {
        // Uses the stored profile's avatar and nickname, joined as "avatar::nickname", only when
        // neither counts as empty or temporary under UiUtils.isEmptyOrTmp; otherwise, or with no
        // stored profile, both come from the platform map.
        final UserProfile profile = UserSettings.getUserStore().getUserProfile();
        String uniDisplayName;
        if (profile != null) {
            String nickname = profile.nickname;
            String avatar = profile.avatar;

            if (UiUtils.isEmptyOrTmp(nickname) || UiUtils.isEmptyOrTmp(avatar)) {
                uniDisplayName = buildFallbackName(dataMap);
            } else {
                uniDisplayName = avatar + "::" + nickname;
            }
        } else {
            uniDisplayName = buildFallbackName(dataMap);
        }

        return uniDisplayName;
    }

    private static String buildFallbackName(HashMap<String, String> dataMap) {
        String uniDisplayName;
        String nickname = dataMap.get("nickname");
        String avatar = dataMap.get("avatar");
        // String concatenation turns a missing entry into the text "null"; for example, no avatar
        // key with nickname Tom gives "null::Tom".
        uniDisplayName = avatar + "::" + nickname;
        return uniDisplayName;
    }

    /**
     * 日志输出前隐藏 token 值
     */
    private static HashMap<String, String> maskTokens(HashMap<String, String> data) {
        // Works on a copy so the caller's map, which is still emitted downstream, keeps its real
        // values. Any key containing "token" in any case, such as "access_token" or "Token", gets
        // "***"; a null key is skipped.
        HashMap<String, String> masked = new HashMap<>(data);
        for (String key : data.keySet()) {
            if (key != null && key.toLowerCase(Locale.ROOT).contains("token")) {
                masked.put(key, "***");
            }
        }
        return masked;
    }

    /**
     * 清除 QQ 会话，如果会话不存在，无影响
     */
    private static void clearQqSession() {
        // Writes empty strings rather than removing the keys; applyUserData or buildQqLogin
        // overwrite them later.
        UserSettings.getSettings().put("qq_openid", "");
        UserSettings.getSettings().put("qq_token", "");
    }

    /**
     * 清除微博会话，如果会话不存在，无影响
     */
    private static void clearWeiboSession() {
        UserSettings.getSettings().put("weibo_uid", "");
        UserSettings.getSettings().put("weibo_token", "");
    }

    /**
     * 清除微信会话，如果会话不存在，无影响
     */
    private static void clearWeChatSession() {
        UserSettings.getSettings().put("wechat_token", "");
        UserSettings.getSettings().put("wechat_uid", "");
    }

    /**
     * The report status is ignored: the install result is passed on whatever the device id report
     * returned.
     */
    private static InstallResult passInstallResult(
            InstallResult installResult, Boolean status) throws Exception {
        return installResult;
    }

    /**
     * The checker value is ignored and the same tab check Observable is returned for each item, so
     * every emitted Boolean triggers a new request.
     */
    private static ObservableSource passObservable(Observable passedObservable, Boolean status) throws Exception {
        return passedObservable;
    }
}
