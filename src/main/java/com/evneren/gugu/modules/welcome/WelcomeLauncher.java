package com.evneren.gugu.modules.welcome;

import android.content.Context;
import android.text.TextUtils;

import com.evneren.gugu.data.model.config.UserStatus;
import com.evneren.gugu.data.model.short_video.ShortVideoHomeCheckShow;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.Preferences;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.remote.api.UserApi;
import com.evneren.gugu.data.repository.ProfileCacheWriter;
import com.evneren.gugu.data.repository.ProfileFetchMapper;
import com.evneren.gugu.data.repository.ProfileFilter;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.data.repository.ResultKeyLookup;
import com.evneren.gugu.data.repository.WalletRepository;
import com.evneren.gugu.modules.short_video.publish.service.PublishShortVideoService;
import com.evneren.gugu.modules.support.UnicornManager;
import com.evneren.gugu.modules.welcome.event.LoginEventSubscriber;
import com.evneren.lib.device.DeviceInfo;
import com.evneren.lib.exception.ExceptionMessages;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ParseUtils;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.data.response.ApiSuccessFilter;
import com.evneren.lib.data.response.ApiUnwrapper;
import com.evneren.lib.event.BiReporter;

import io.a.d.b_2;
import io.a.d.d_2;
import io.a.d.e;
import io.a.l;
import io.a.o;

import java.util.concurrent.TimeUnit;

/**
 * 欢迎页启动工具
 */
public final class WelcomeLauncher {

    /**
     * Each step below ignores the value it receives and returns a stream built up front, so only
     * the order of the steps matters. Every prepared stream ends in a handler that returns a
     * fallback value instead of rethrowing.
     */
    public static l<Boolean> startWelcome(final Context context, final UserProfile userProfile) {
        final String guestUserId = "";
        final l loginObs = RepositoryFactory.getWalletRepository()
                .bindAccount(DeviceInfo.getAppLocalDeviceId(), DeviceInfo.getSdkDeviceId())
                .f(new e<l<Throwable>, o<Integer>>() {
                    @Override
                    public o<Integer> apply(l<Throwable> observable) throws Exception {
                        // 最多重试 3 次，每次延迟 5 秒
                        return observable.b(l.a(3), new b_2<Throwable, Integer, Integer>() {
                            @Override
                            public Integer apply(Throwable throwable, Integer retryCount) throws Exception {
                                // Counts below 3 pass through and the retry goes ahead. Reaching 3
                                // wraps the last error in an Exception, which ends the retries and
                                // reaches the handler below.
                                if (retryCount == 3) {
                                    throw new Exception(throwable);
                                }
                                return retryCount;
                            }
                        }).d(5L, TimeUnit.SECONDS);
                    }
                })
                .e(new e<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable e) throws Exception {
                        // Bind failure is logged and shown to the user, and false is returned in
                        // its place.
                        AppLog.error(e);
                        ToastUtils.show(ExceptionMessages.getErrorMessage(e));
                        return false;
                    }
                });
        final WalletRepository walletRepository = RepositoryFactory.getWalletRepository();
        // The guide-user result goes through key lookup, a profile filter, a cache write and a
        // success check, in that order.
        final l fastChannelObs = ((UserApi) walletRepository.api)
                .isGuideUser()
                .a(WalletRepository.extractField("result", new ResultKeyLookup(walletRepository)))
                .b(new ProfileFilter(walletRepository))
                .a(new ProfileCacheWriter(walletRepository))
                .a(new ApiSuccessFilter())
                .e(new e<Throwable, Object>() {
                    @Override
                    public Object apply(Throwable throwable) throws Exception {
                        // A plain Object is the fallback, because the next step ignores its input.
                        AppLog.error(throwable);
                        ToastUtils.show(ExceptionMessages.getErrorMessage(throwable));
                        return new Object();
                    }
                })
                .b(new io.a.d.a() {
                    @Override
                    public void run() throws Exception {
                        // The fast-channel login flag is reset here, in this action, after the
                        // check, whatever its outcome.
                        Preferences.resetFlag("new_have_fast_channel_login");
                    }
                });
        final l statusObs = RepositoryFactory.getOrderRepository()
                .getUserStatus()
                .e(new e<Throwable, UserStatus>() {
                    @Override
                    public UserStatus apply(Throwable e) throws Exception {
                        // A default UserStatus stands in for a failed status request.
                        AppLog.error(e);
                        ToastUtils.show(ExceptionMessages.getErrorMessage(e));
                        return new UserStatus();
                    }
                });
        // When guestUserId is empty, the push-id request is skipped and false is emitted directly.
        final l boolObs = l.b(TextUtils.isEmpty(guestUserId)).a(new e<Boolean, o<Boolean>>() {
            @Override
            public o<Boolean> apply(Boolean isGuest) throws Exception {
                if (isGuest) {
                    return l.b(false);
                }
                final WalletRepository repository = RepositoryFactory.getWalletRepository();
                final String localDeviceId = DeviceInfo.getAppLocalDeviceId();
                final String sdkDeviceId = DeviceInfo.getSdkDeviceId();
                // The empty third argument is sent as the push id.
                return ((UserApi) repository.api).setDevicePushId(
                        localDeviceId,
                        sdkDeviceId,
                        "")
                        .a(new ApiUnwrapper())
                        .a(new ApiSuccessFilter())
                        .c(new ProfileFetchMapper(repository))
                        .e(new e<Throwable, Boolean>() {
                            @Override
                            public Boolean apply(Throwable e) throws Exception {
                                // A failed push-id update is only logged, with no toast, and
                                // yields false.
                                AppLog.error(e);
                                return false;
                            }
                        });
            }
        }, Integer.MAX_VALUE);
        final l checkObs = RepositoryFactory.getTagRepository()
                .getShortVideoHomeCheckShow()
                .e(new e<Throwable, ShortVideoHomeCheckShow>() {
                    @Override
                    public ShortVideoHomeCheckShow apply(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                        // A status of 0 and an empty act id are used when the check request fails;
                        // these are stored as the user's short-video settings.
                        return new ShortVideoHomeCheckShow(0, "");
                    }
                });
        return l.b(userProfile)
                // 保存用户数据
                .b(new d_2<UserProfile>() {
                    @Override
                    public void accept(UserProfile user) throws Exception {
                        // The profile is saved before any request in the chain starts.
                        saveProfile(user);
                    }
                })
                .a(io.a.i.a_2.b())
                .a(new e<UserProfile, o<Object>>() {
                    @Override
                    public o<Object> apply(UserProfile user) throws Exception {
                        return fastChannelObs;
                    }
                }, Integer.MAX_VALUE)
                .a(new e<Object, o<Boolean>>() {
                    @Override
                    public o<Boolean> apply(Object o) throws Exception {
                        return loginObs;
                    }
                }, Integer.MAX_VALUE)
                .a(new e<Boolean, o<UserStatus>>() {
                    @Override
                    public o<UserStatus> apply(Boolean b) throws Exception {
                        return statusObs;
                    }
                }, Integer.MAX_VALUE)
                .a(new e<UserStatus, o<Boolean>>() {
                    @Override
                    public o<Boolean> apply(UserStatus userStatus) throws Exception {
                        return boolObs;
                    }
                }, Integer.MAX_VALUE)
                .a(new e<Boolean, o<ShortVideoHomeCheckShow>>() {
                    @Override
                    public o<ShortVideoHomeCheckShow> apply(Boolean b) throws Exception {
                        return checkObs;
                    }
                }, Integer.MAX_VALUE)
                .b(new d_2<ShortVideoHomeCheckShow>() {
                    @Override
                    public void accept(ShortVideoHomeCheckShow checkShow) throws Exception {
                        // Status and act id are stored before the scheduler switch below, so the
                        // publish service starts with them already set.
                        UserSettings.getUserStore().setShortVideoHomeStatus(checkShow.getStatus());
                        UserSettings.getUserStore().setShortVideoActId(checkShow.getActId());
                    }
                })
                .a(io.a.a.b.a_2.a())
                // 视频发布
                .b(new d_2<ShortVideoHomeCheckShow>() {
                    @Override
                    public void accept(ShortVideoHomeCheckShow checkShow) throws Exception {
                        // The publish service and UnicornManager are started only after every
                        // prior step has produced a value.
                        PublishShortVideoService.start(context);
                        UnicornManager.initialize();
                    }
                })
                .a(new e<ShortVideoHomeCheckShow, o<Boolean>>() {
                    @Override
                    public o<Boolean> apply(ShortVideoHomeCheckShow checkShow) throws Exception {
                        // The check result is dropped; callers get TRUE even when earlier requests
                        // fell back to defaults.
                        return l.b(Boolean.TRUE);
                    }
                }, Integer.MAX_VALUE);
    }

    private static void saveProfile(UserProfile userProfile) {
        // Sex and age fall back to 0 when they do not parse as integers.
        BiReporter.setUserInfo(UserSettings.getUserId(),
                UserSettings.getUniqueId(),
                ParseUtils.parseInt(userProfile.sex, 0),
                ParseUtils.parseInt(userProfile.age, 0));
        // A new LoginEventSubscriber is built each time; its constructor passes
        // RegisterEventSubscriber's class to the eventbus instance.
        org.greenrobot.eventbus.c_2.a().e(new LoginEventSubscriber());
    }
}
