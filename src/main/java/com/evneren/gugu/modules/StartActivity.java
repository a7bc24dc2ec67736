/*
 * Gates app startup: it asks for consent and for storage and phone-state permissions, then
 * initializes the app, loads remote configuration and a series of per-user settings, and finally
 * opens either the registration screen or the main navigator before finishing itself. Control
 * passes strictly in sequence: permission check, optional server choice in debuggable builds, the
 * config request, the route table, device or install registration, then content config, user
 * status, register strategy, short-video tab check and teen-mode alert. Each of the last five
 * steps starts the next from doFinally, so a failed request does not stop the chain. Among the
 * network steps, only a failed install lookup halts it, by showing a close-app dialog. Results are
 * written into UserSettings, Config and BiReporter for later steps and screens to read.
 */
package com.evneren.gugu.modules;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.sydelia.chumanlite.R;

import com.evneren.gugu.GuguInitializer;
import com.evneren.gugu.common.api.core.ApiRequest;
import com.evneren.gugu.common.api.core.model.ApiResult;
import com.evneren.gugu.common.base.BaseActivity;
import com.evneren.gugu.common.utils.AppContextHolder;
import com.evneren.gugu.common.utils.AppPrefsUtils;
import com.evneren.gugu.common.utils.ChannelUtils;
import com.evneren.gugu.common.utils.permission.PermissionDialogs;
import com.evneren.gugu.common.utils.ui.ViewObservables;
import com.evneren.gugu.common.widget.closeapp.CloseAppDialog;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.component.bi.BiManagerUtils;
import com.evneren.gugu.data.model.config.Config;
import com.evneren.gugu.data.model.config.ConfigContentInfo;
import com.evneren.gugu.data.model.config.ConfigInfo;
import com.evneren.gugu.data.model.config.RegisterStrategyInfo;
import com.evneren.gugu.data.model.short_video.ShortVideoHomeCheckShow;
import com.evneren.gugu.data.model.user.InstallResult;
import com.evneren.gugu.data.model.user.TeenAgeAlert;
import com.evneren.gugu.data.preference.Preferences;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.modules.choose_server.ChooseServerActivity;
import com.evneren.gugu.modules.welcome.RegisterFragment;
import com.evneren.gugu.modules.welcome.WelcomeActivity;
import com.evneren.gugu.modules.welcome.login.AccountLoginRepository;
import com.evneren.gugu.ui.dialog.MessageDialog;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.device.AppContext;
import com.evneren.lib.device.DeviceInfo;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.base.codec.Base64Utils;
import com.evneren.lib.json.JsonUtils;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.StringUtils;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.event.ActivityLifecycleListener;
import com.evneren.lib.event.BiReporter;
import com.evneren.lib.event.ServerTime;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class StartActivity extends BaseActivity implements ActivityLifecycleListener {

    /**
     * Set when the system asked for a rationale, so that a following denial without one re-shows
     * the consent dialog once before falling back to the settings dialog.
     */
    private boolean rationaleShown;

    @Override
    public final String getPageName() {
        return "1";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance that is not the root of its task finishes at once and skips all startup work
        // below.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Logs how long startup took before this page, as the millisecond count from
        // AppContextHolder followed by "ms".
        BiManagerUtils.cacheBiEvent("1,show,application,between_start_activity,1", AppContextHolder.getStartupTime() + "ms");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // These preference updates run before the permission check, so they happen on every start
        // even if the user later declines.
        UserSettings.recordAppOpen();
        UserSettings.initDefaults();
        Preferences.clearHighlight();

        checkPermission();
    }

    private void checkPermission() {
        // When all permissions are already granted, the consent dialog is skipped and control goes
        // straight to server selection.
        if (hasMissingPermissions(this)) {
            requestAuthorization();
        } else {
            AppLog.debug("StartActivity 已经有权限");
            checkServerSelection();
        }
    }

    /**
     * 检查是否需要先选择服务器
     */
    private void checkServerSelection() {
        // Only debuggable builds can be sent to the server chooser, and only while either id is
        // still empty; its result comes back through onActivityResult.
        if (AppContext.isDebuggable() && (TextUtils.isEmpty(UserSettings.getUniqueId()) || TextUtils.isEmpty(UserSettings.getUserId()))) {
            ChooseServerActivity.start(getHostContext());
        } else {
            initAndLoadConfig();
        }
    }

    /**
     * True while the start page still waits for the user's consent and permissions: the app's init
     * tasks run only after that (StartActivity calls GuguInitializer.init again once granted).
     */
    public static boolean isStartPageShowing(Context context) {
        return hasMissingPermissions(context);
    }

    /**
     * True when any one of the three permissions is not granted; the same check backs
     * isStartPageShowing.
     */
    public static boolean hasMissingPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }

    private void requestAuthorization() {
        // The first callback runs on agreement and the second on refusal, which opens a second
        // confirmation dialog instead of exiting.
        new PermissionDialog(this).showWithCallbacks(this::onAuthAgree, this::showSecondAuthDialog);
        BiManagerUtils.cacheBiEvent("1,show,authorization,pv,103", "");
    }

    private Unit onAuthAgree() {
        requestPermissions();
        BiManagerUtils.cacheBiEvent("1,click,authorization,Agree,103", "");
        return null;
    }

    private Unit showSecondAuthDialog() {
        // In this dialog the positive button is the refusal, which ends the activity, and the
        // negative button is agreement, which requests permissions again.
        new MessageDialog.Builder(this)
                .setTitle("不同意将无法使用我们示例的产品和服务并会帮您退出APP！")
                .setPositiveButtonRes(R.string.text_cruel_reject, this::onDisagreeSecond)
                .setNegativeButtonRes(R.string.text_agree, this::onAgreeSecond)
                .create().show();
        BiManagerUtils.cacheBiEvent("1,show,authorizationsecond,pv,103", "");
        // The first dialog's Disagree click is logged here because this method is that dialog's
        // refusal callback.
        BiManagerUtils.cacheBiEvent("1,click,authorization,Disagree,103", "");
        return null;
    }

    private void onDisagreeSecond(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Finishing here stops the startup chain; nothing further is loaded or opened.
        finish();
        BiManagerUtils.cacheBiEvent("1,click,authorizationsecond,Disagree,103", "");
    }

    private void onAgreeSecond(DialogInterface dialog, int which) {
        dialog.dismiss();
        requestPermissions();
        BiManagerUtils.cacheBiEvent("1,click,authorizationsecond,Agree,103", "");
    }

    private void requestPermissions() {
        // Request code 1 is the one onRequestPermissionsResult checks, and the result arrays
        // follow this order, so index 0 is write storage and index 1 is phone state.
        ActivityCompat.requestPermissions(this, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other codes, or with fewer than two entries, are ignored and the page stays
        // as it is.
        if (requestCode == 1 && grantResults.length > 1) {
            // Proceeds only when both of the first two results are granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                checkServerSelection();
                return;
            }
            // Trace of repeated denials: on the first, the system wants a rationale, so the flag
            // is set and consent shows again; a later denial with no rationale finds the flag set,
            // clears it and shows consent once more; a further such denial finds it clear and
            // opens the settings dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) {
                rationaleShown = true;
                requestAuthorization();   // 展示一梯队授权
            } else {
                if (rationaleShown) {
                    rationaleShown = false;
                    requestAuthorization();
                } else {
                    // 展示去设置界面授权弹窗
                    PermissionDialogs.show(getHostContext());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1023 re-runs the whole permission check from the start.
        if (requestCode == 1023) {
            checkPermission();
        }
        if (ChooseServerActivity.isResultOk(requestCode, resultCode)) {
            // 选择完服务器后继续加载配置
            initAndLoadConfig();
        }
    }

    @Override
    public final void onPageResumed() {
        BiManagerUtils.cacheBiEvent("1,show,open,,1", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first, non-repeated Back press returns false without calling the base class, so its
        // default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化并加载配置
     */
    private void initAndLoadConfig() {
        // Initialization runs here, after consent and any server choice, not earlier in onCreate.
        GuguInitializer.init(getApplication());
        GuguInitializer.clearCaches();

        BiReporter.setDeviceIds(UserSettings.getDeviceId(), DeviceInfo.getAppLocalDeviceId(), DeviceInfo.getExternalDeviceId(), UserSettings.getOaid());
        ApiRequest request = ApiRequest.create(Config.getConfig());
        request.authType = 0;
        // The version sent is the fixed string "1.2.4", the same one navigateToNext stores as
        // version name; observeOn keeps both handlers on the main thread.
        request.addUrlParam("version", "1.2.4")
                .addUrlParam("system", "android")
                .addUrlParam("channel", ChannelUtils.getChannel())
                .addUrlParam("subcode", "0")
                .toObservable(true)
                .map(StartActivity::parseConfigResult)
                .compose(ViewObservables.bindLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyConfigInfo, this::onConfigError);
    }

    private static ConfigInfo parseConfigResult(ApiResult result) throws Exception {
        // Any exception thrown here reaches onConfigError through the map step instead of
        // applyConfigInfo.
        return result.getSuccess(ConfigInfo.class);
    }

    private void applyConfigInfo(ConfigInfo configInfo) {
        // Config is filled first because the BI settings below are read back from it.
        Config.parseConfigInfo(configInfo);
        BiReporter.setBatchConfig(Config.getBiReportEventSize(), Config.getBiReportTimeWindow());
        BiReporter.setHeartbeatInterval(Config.getBiHeartbeat());
        BiReporter.setSyncRetry(Config.getBiServerTimeMaxRetryCount(), Config.getBiServerTimeRetryInterval());
        loadRouteConfig();
    }

    private void loadRouteConfig() {
        // With no route URL the fetch is skipped; otherwise the word map result is ignored here
        // and checkRegisterAndLoad runs from doFinally whether the fetch succeeds or fails.
        if (TextUtils.isEmpty(Config.getRouteUrl())) {
            checkRegisterAndLoad();
        } else {
            RepositoryFactory.getReportRepository()
                    .fetchWordMap(Config.getRouteUrl())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(this::checkRegisterAndLoad)
                    .subscribe(result -> { }, AppLog::error);
        }
    }

    private void checkRegisterAndLoad() {
        boolean loggedIn = UserSettings.isLoggedIn();
        // The value 8 is stored under VERSION_CODE_KEY on both branches below.
        Integer versionCode = 8;
        // A logged-in user, or one with a real unique id, registers the device in the background;
        // content loading starts right away and does not wait for that request.
        if (loggedIn || !StringUtils.isEmptyOrTmp(UserSettings.getUniqueId())) {
            RepositoryFactory.getWalletRepository().api
                    .setNewDeviceToken(DeviceInfo.getAppLocalDeviceId(), DeviceInfo.getExternalDeviceId())
                    .retryWhen(StartActivity::retryWithCount3)
                    .subscribe(result -> { }, AppLog::error);
            // Upgrade step for a stored version code of 111: a four-character young-mode password
            // is replaced by its Base64 form, and if encoding yields an empty string young mode is
            // cleared instead; getBytes uses the platform default charset.
            if (AppPrefsUtils.getVersionCode() == 111) {
                String early = UserSettings.getSettings().getYoungModePassword();
                if (!TextUtils.isEmpty(early) && early.length() == 4) {
                    String enc = Base64Utils.encode(early.getBytes());
                    if (TextUtils.isEmpty(enc)) {
                        UserSettings.getSettings().clearYoungMode();
                        UserSettings.getSettings().setYoungModePassword("");
                    } else {
                        UserSettings.getSettings().setYoungModePassword(enc);
                    }
                }
            }
            UserSettings.getSettings().put("VERSION_CODE_KEY", versionCode);
            loadContentConfig();
        } else {
            // New devices are marked unregistered, and the install lookup's result drives the rest
            // of the chain.
            UserSettings.getSettings().put("KeyRegistered", Boolean.FALSE);
            UserSettings.getSettings().put("VERSION_CODE_KEY", versionCode);
            UserSettings.getSettings().put("last_get_upgrade_award_version", versionCode);

            // Up to five attempts, 5 s apart; after the fifth failure onInstallError shows a
            // close-app dialog and the chain stops there.
            AccountLoginRepository.fetchInstallResult()
                    .retryWhen(StartActivity::retryWithCount5)
                    .compose(ViewObservables.bindLifecycle(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::saveInstallResult, this::onInstallError);
        }
    }

    private static ObservableSource<?> retryWithCount3(Observable<Throwable> errors) throws Exception {
        // Each error is paired with the next number from 1 to 3: pairs 1 and 2 resubscribe after a
        // 5-second delay, and the third error throws, so the call is tried three times in all
        // before the error reaches the subscriber.
        return errors.zipWith(Observable.range(1, 3), StartActivity::retryOrThrow3).delay(5L, TimeUnit.SECONDS);
    }

    private static Integer retryOrThrow3(Throwable t1, Integer cnt) throws Exception {
        if (cnt == 3) throw new Exception(t1);
        return cnt;
    }

    private static ObservableSource<?> retryWithCount5(Observable<Throwable> errors) throws Exception {
        return errors.zipWith(Observable.range(1, 5), StartActivity::retryOrThrow5).delay(5L, TimeUnit.SECONDS);
    }

    private static Integer retryOrThrow5(Throwable t1, Integer cnt) throws Exception {
        // A toast with the attempt number is shown for every failure, including the last one
        // before the error is thrown.
        ToastUtils.show(DimenUtils.getString(R.string.internet_try_reconnected, cnt));
        if (cnt == 5) throw new Exception(t1);
        return cnt;
    }

    private void saveInstallResult(InstallResult installResult) throws Exception {
        // Hands the user id and install token from the lookup to BiReporter before the content
        // chain starts.
        BiReporter.setUser(installResult.getUserId(), installResult.getInstallToken(), 0, 0);
        loadContentConfig();
    }

    private void onInstallError(Throwable t1) throws Exception {
        CloseAppDialog.getInstance(this,
                getString(R.string.sync_fail_dialog_title),
                getString(R.string.sync_fail_dialog_message)).show();
    }

    /**
     * From here each step calls the next in doFinally, which RxJava runs after success, after
     * error, or on disposal when the activity is destroyed; the order is content config, user
     * status, register strategy, short-video check, teen-age alert, then navigation.
     */
    private void loadContentConfig() {
        RepositoryFactory.getOrderRepository()
                .fetchConfigContent()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(this::loadContentAndStrategy)
                .subscribe(StartActivity::saveContentConfig, AppLog::error);
    }

    private static void saveContentConfig(ConfigContentInfo contentInfo) throws Exception {
        // The whole content config is stored as one JSON string under "content_server".
        UserSettings.getSettings().put("content_server", JsonUtils.toJson(contentInfo));
    }

    private void loadContentAndStrategy() {
        // The user status response is discarded here; only the end of the request matters, for
        // starting the next step.
        RepositoryFactory.getOrderRepository()
                .fetchUserStatus()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::loadRegisterStrategy)
                .subscribe(result -> { }, AppLog::error);
    }

    private void loadRegisterStrategy() {
        RepositoryFactory.getOrderRepository().api
                .getRegisterStrategy()
                .compose(ApiService.<RegisterStrategyInfo>extractData())
                .compose(ApiService.<RegisterStrategyInfo>process())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::loadShortVideoCheck)
                .subscribe(StartActivity::saveRegisterStrategy, AppLog::error);
    }

    private static void saveRegisterStrategy(RegisterStrategyInfo strategyInfo) throws Exception {
        String strategyId = strategyInfo.getStrategyId();
        String strategyScheme = strategyInfo.getStrategyScheme();
        // A null or empty scheme or id is stored as an empty string, so the saved values are never
        // null.
        UserSettings.getSettings().setRegisterStrategy(TextUtils.isEmpty(strategyScheme) ? "" : strategyScheme);
        UserSettings.getSettings().setRegisterStrategyActId(TextUtils.isEmpty(strategyId) ? "" : strategyId);
    }

    /**
     * Runs after the short-video check even though it appears earlier in the file, and leads to
     * navigateToNext.
     */
    private void loadTeenAgeAlert() {
        RepositoryFactory.getWalletRepository().api
                .getTeenagerAlert()
                .compose(ApiService.<TeenAgeAlert>extractData())
                .compose(ApiService.<TeenAgeAlert>process())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::navigateToNext)
                .subscribe(StartActivity::saveTeenAgeAlert, AppLog::error);
    }

    private static void saveTeenAgeAlert(TeenAgeAlert teenAgeAlert) throws Exception {
        // A local young mode that the server reports with parent mode status 0 is cleared together
        // with its password.
        if (UserSettings.getSettings().isYoungMode() && teenAgeAlert.parentModeStatus == 0) {
            UserSettings.getSettings().setYoungModePassword("");
            UserSettings.getSettings().clearYoungMode();
        }
        UserSettings.getSettings().put("key_parent_mode_alert", teenAgeAlert.isShowAlert);
        UserSettings.getSettings().put("key_parent_mode_setting", teenAgeAlert.isShowSetting);
    }

    private void loadShortVideoCheck() {
        RepositoryFactory.getTagRepository()
                .checkShowTab()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::loadTeenAgeAlert)
                .subscribe(StartActivity::saveShortVideoCheck, StartActivity::logShortVideoError);
    }

    private static void saveShortVideoCheck(ShortVideoHomeCheckShow checkShow) throws Exception {
        UserSettings.getUserStore().setShortVideoEditStatus(checkShow.getStatus());
        UserSettings.getUserStore().setShortVideoEditActId(checkShow.getActId());
    }

    private static void logShortVideoError(Throwable t1) throws Exception {
        AppLog.error(t1);
        // On failure the short-video flags are reset to 0 and an empty act id rather than left as
        // they were.
        UserSettings.getUserStore().setShortVideoEditStatus(0);
        UserSettings.getUserStore().setShortVideoEditActId("");
    }

    private void navigateToNext() {
        // "1.2.4" matches the version parameter sent with the config request; the server time sync
        // below runs on the IO scheduler and is not awaited, so navigation proceeds at once.
        UserSettings.getSettings().setVersionName("1.2.4");
        // 同步服务器时间并保存
        Observable.create((ObservableOnSubscribe<Pair<Long, Long>>) emitter -> {
            // The sync starts from the current elapsedRealtime; on failure the fallback saves
            // wall-clock millis and elapsedRealtime instead.
            ServerTime st = RepositoryFactory.getCommentRepository().syncServerTime(SystemClock.elapsedRealtime());
            emitter.onNext(Pair.create(st.serverTime, st.localElapsedTime));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(StartActivity::saveSyncTimestamp, StartActivity::saveSyncTimestampFallback);

        // 判定是否需要展示注册
        if (UserSettings.consumeFirstTimeFlag()
                && Config.isRegisterAfterInstall()
                && !UserSettings.isRegistered()
        ) {
            // Reached only when consumeFirstTimeFlag, called first and so on every navigation,
            // returns true and both other checks pass.
            WelcomeActivity.start(new ActivityStarter(this), true,
                    RegisterFragment.class,
                    null, "1");
        } else {
            AppNavigator.getInstance().open(getHostContext(), (Bundle) null);
        }
        // Both branches finish the start page after launching the next screen.
        finish();
    }

    private static void saveSyncTimestamp(Pair pair) throws Exception {
        // Stored as "first,second": for example, server time 5000 and elapsed time 1200 give
        // "5000,1200".
        UserSettings.getSettings().put("KEY_SYNC_TIMESTAMP", pair.first + "," + pair.second);
    }

    private static void saveSyncTimestampFallback(Throwable t1) throws Exception {
        UserSettings.getSettings().put("KEY_SYNC_TIMESTAMP", System.currentTimeMillis() + "," + SystemClock.elapsedRealtime());
    }

    private void onConfigError(Throwable t1) throws Exception {
        // The config is cleared on failure, yet the route table and the rest of the chain still
        // load.
        Config.clearConfig();
        // 错误的时候也拉取路由表
        loadRouteConfig();
    }

}
