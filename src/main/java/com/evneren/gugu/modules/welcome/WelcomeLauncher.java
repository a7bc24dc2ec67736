/*
 * Runs the post-login start-up sequence as one RxJava chain that ends by emitting TRUE.
 * startWelcome first records the profile through saveProfile. It then switches to the io scheduler
 * and subscribes in turn to five prepared stages: the guide-user check, the device bind with
 * retries, the user-status fetch, the optional push-id registration and the short-video tab check.
 * Each request stage ends in onErrorReturn, so a failing request is logged and the sequence still
 * moves on. The tab-check result is written to the user store; then, on the main thread,
 * unfinished video publishing is resumed and UnicornManager is initialised.
 */
package com.evneren.gugu.modules.welcome;

import android.content.Context;
import android.text.TextUtils;

import com.evneren.gugu.data.model.config.UserStatus;
import com.evneren.gugu.data.model.short_video.ShortVideoHomeCheckShow;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.Preferences;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.data.repository.UserRepository2;
import com.evneren.gugu.data.repository.AlwaysTrueFunction;
import com.evneren.gugu.data.repository.EqualsOneFunction;
import com.evneren.gugu.data.repository.SetFreshConsumer;
import com.evneren.gugu.data.repository.IntegerTypeToken;
import com.evneren.gugu.modules.short_video.publish.service.PublishShortVideoService;
import com.evneren.gugu.modules.support.UnicornManager;
import com.evneren.gugu.modules.welcome.event.LoginEventSubscriber;
import com.evneren.lib.device.DeviceInfo;
import com.evneren.lib.exception.ExceptionMessages;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ParseUtils;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.data.response.ResponseMapper;
import com.evneren.lib.data.response.ResponseTransformer;
import com.evneren.lib.event.BiReporter;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.TimeUnit;

/**
 * 欢迎页启动工具
 */
public final class WelcomeLauncher {

    /**
     * The stage observables are built up front and chained below by flatMaps that ignore their
     * input, so the chain fixes their order, not the order they are declared in here.
     */
    public static Observable<Boolean> startWelcome(final Context context, final UserProfile userProfile) {
        // guestUserId picks boolObs' branch: an empty id skips the push-id request and yields
        // false.
        final String guestUserId = "";
        final Observable loginObs = RepositoryFactory.getWalletRepository()
                .bindAccount(DeviceInfo.getAppLocalDeviceId(), DeviceInfo.getExternalDeviceId())
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Observable<Throwable> observable) throws Exception {
                        // 最多重试 3 次，每次延迟 5 秒
                        return observable.zipWith(Observable.range(1, 3), new BiFunction<Throwable, Integer, Integer>() {
                            @Override
                            public Integer apply(Throwable throwable, Integer retryCount) throws Exception {
                                // retryCount counts failures. Failures 1 and 2 pass through,
                                // delayed 5 s, and cause a resubscription. The third failure
                                // throws, so at most three bind attempts run before onErrorReturn
                                // below takes over.
                                if (retryCount == 3) {
                                    throw new Exception(throwable);
                                }
                                return retryCount;
                            }
                        }).delay(5L, TimeUnit.SECONDS);
                    }
                })
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable e) throws Exception {
                        // A bind that still fails after the retries is shown as a toast and
                        // replaced by false, so the status stage still runs.
                        AppLog.error(e);
                        ToastUtils.show(ExceptionMessages.getErrorMessage(e));
                        return false;
                    }
                });
        final UserRepository2 walletRepository = RepositoryFactory.getWalletRepository();
        // The value this stage emits is discarded by the next flatMap, so the stage matters for
        // SetFreshConsumer's side effect and for the flag reset in doFinally.
        final Observable fastChannelObs = walletRepository.api
                .isGuideUser()
                .compose(UserRepository2.extractField("result", new IntegerTypeToken(walletRepository)))
                .doOnNext(new SetFreshConsumer(walletRepository))
                .map(new EqualsOneFunction(walletRepository))
                .compose(new ResponseTransformer())
                .onErrorReturn(new Function<Throwable, Object>() {
                    @Override
                    public Object apply(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                        ToastUtils.show(ExceptionMessages.getErrorMessage(throwable));
                        // Emits a plain Object instead of an error so the following flatMap still
                        // fires and the bind stage runs.
                        return new Object();
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after completion, error or disposal, so the flag is reset
                        // even when the check fails or the chain is cancelled.
                        Preferences.resetFlag("new_have_fast_channel_login");
                    }
                });
        final Observable statusObs = RepositoryFactory.getOrderRepository()
                .fetchUserStatus()
                .onErrorReturn(new Function<Throwable, UserStatus>() {
                    @Override
                    public UserStatus apply(Throwable e) throws Exception {
                        AppLog.error(e);
                        ToastUtils.show(ExceptionMessages.getErrorMessage(e));
                        // An empty UserStatus stands in after the toast so the push-id and tab
                        // stages still run.
                        return new UserStatus();
                    }
                });
        final Observable boolObs = Observable.just(TextUtils.isEmpty(guestUserId)).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean isGuest) throws Exception {
                // Guest case answers false at once. Otherwise both device ids are registered with
                // an empty third argument, and success is mapped to true through
                // AlwaysTrueFunction.
                if (isGuest) {
                    return Observable.just(false);
                }
                final UserRepository2 repository = RepositoryFactory.getWalletRepository();
                final String localDeviceId = DeviceInfo.getAppLocalDeviceId();
                final String sdkDeviceId = DeviceInfo.getExternalDeviceId();
                return repository.api.setDevicePushId(
                        localDeviceId,
                        sdkDeviceId,
                        "")
                        .compose(new ResponseMapper())
                        .compose(new ResponseTransformer())
                        .map(new AlwaysTrueFunction(repository))
                        .onErrorReturn(new Function<Throwable, Boolean>() {
                            @Override
                            public Boolean apply(Throwable e) throws Exception {
                                // Failures here are only logged, with no toast, unlike the bind
                                // and status stages.
                                AppLog.error(e);
                                return false;
                            }
                        });
            }
        });
        final Observable checkObs = RepositoryFactory.getTagRepository()
                .checkShowTab()
                .onErrorReturn(new Function<Throwable, ShortVideoHomeCheckShow>() {
                    @Override
                    public ShortVideoHomeCheckShow apply(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                        // Status 0 with an empty act id is what the doOnNext below writes into the
                        // user store when the check fails.
                        return new ShortVideoHomeCheckShow(0, "");
                    }
                });
        // just(userProfile) seeds the chain with one item; every later flatMap ignores its input
        // and switches to the next stage.
        return Observable.just(userProfile)
                // 保存用户数据
                .doOnNext(new Consumer<UserProfile>() {
                    @Override
                    public void accept(UserProfile user) throws Exception {
                        // Runs on the subscribing thread, because the switch to the io scheduler
                        // comes after this step.
                        saveProfile(user);
                    }
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new Function<UserProfile, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(UserProfile user) throws Exception {
                        return fastChannelObs;
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object o) throws Exception {
                        return loginObs;
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<UserStatus>>() {
                    @Override
                    public ObservableSource<UserStatus> apply(Boolean b) throws Exception {
                        return statusObs;
                    }
                })
                .flatMap(new Function<UserStatus, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(UserStatus userStatus) throws Exception {
                        return boolObs;
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<ShortVideoHomeCheckShow>>() {
                    @Override
                    public ObservableSource<ShortVideoHomeCheckShow> apply(Boolean b) throws Exception {
                        return checkObs;
                    }
                })
                .doOnNext(new Consumer<ShortVideoHomeCheckShow>() {
                    @Override
                    public void accept(ShortVideoHomeCheckShow checkShow) throws Exception {
                        // Still on an io thread; the switch to the main thread comes only after
                        // this step.
                        UserSettings.getUserStore().setShortVideoEditStatus(checkShow.getStatus());
                        UserSettings.getUserStore().setShortVideoEditActId(checkShow.getActId());
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // 视频发布
                .doOnNext(new Consumer<ShortVideoHomeCheckShow>() {
                    @Override
                    public void accept(ShortVideoHomeCheckShow checkShow) throws Exception {
                        // Runs on the main thread because of the preceding observeOn, once per
                        // tab-check result.
                        PublishShortVideoService.resumeUnfinished(context);
                        UnicornManager.initialize();
                    }
                })
                .flatMap(new Function<ShortVideoHomeCheckShow, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(ShortVideoHomeCheckShow checkShow) throws Exception {
                        // The tab-check value is dropped; callers only learn that the sequence
                        // reached its end.
                        return Observable.just(Boolean.TRUE);
                    }
                });
    }

    private static void saveProfile(UserProfile userProfile) {
        // Sex and age arrive as strings and are parsed with 0 passed as the fallback value.
        BiReporter.setUser(UserSettings.getUserId(),
                UserSettings.getUniqueId(),
                ParseUtils.parseInt(userProfile.sex, 0),
                ParseUtils.parseInt(userProfile.age, 0));
        // Constructing LoginEventSubscriber removes any sticky RegisterEventSubscriber before this
        // post, so only the login event stays sticky.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new LoginEventSubscriber());
    }
}
