/*
 * Builds the account requests on ApiRequest: password login, verification-code request,
 * registration, profile fetch and account binding. Login and profile fetch return Observables,
 * verification and registration enqueue their requests with a SimpleCallback, and binding returns
 * the raw ApiResult stream. Plain passwords pass through NetworkRx.encodePassword before they go
 * into a request body. fetchUserProfile also copies the received profile into UserSettings and
 * CurrencyStore, so later reads of those stores see the fresh values.
 */
package com.evneren.gugu.modules.welcome.api;

import android.os.Build;
import android.text.TextUtils;

import com.evneren.gugu.common.api.core.ApiRequest;
import com.evneren.gugu.common.api.core.handler.SimpleCallback;
import com.evneren.gugu.common.api.core.model.ApiResult;
import com.evneren.gugu.common.utils.AppContextHolder;
import com.evneren.gugu.common.utils.NetworkRx;
import com.evneren.gugu.data.component.currency.CurrencyStore;
import com.evneren.gugu.data.model.config.JMData;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.lib.exception.ExceptionMessages;
import com.evneren.lib.base.AppLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Locale;

/**
 * 用户相关API请求
 */
public final class WelcomeApi {

    /* 登陆 start */
    public static Observable<JMData> login(String user, String locPassword) {
        final String name = user;
        // The request is built inside flatMap, only after encoding finishes, so the body carries
        // the encoded value and never locPassword.
        return NetworkRx.encodePassword(locPassword)
                .flatMap(new Function<String, ObservableSource<JMData>>() {
                    @Override
                    public ObservableSource<JMData> apply(String password) throws Exception {
                        final ApiRequest apiRequest = ApiRequest.create("?m=Api&c=User&a=login");
                        apiRequest.authType = 1;
                        // toObservable(true) is the same flag that bindAccountWithRegister exposes
                        // as attemptLogin.
                        return apiRequest.addBodyParam("user", name)
                                .addBodyParam("password", password)
                                .toObservable(true)
                                .map(new Function<ApiResult, JMData>() {
                                    @Override
                                    public JMData apply(ApiResult apiResult) throws Exception {
                                        return apiResult.getSuccess(JMData.class);
                                    }
                                });
                    }
                });
    } /* 登陆 end */

    /* 获取验证码 start */
    public static void requestVerifyCode(String phone, SimpleCallback simpleCallback) {
        // A null phone makes this a no-op: no request is sent and simpleCallback is never called.
        // An empty string is still sent.
        if (phone != null) {
            final ApiRequest request = ApiRequest.create("?m=Api&c=User&a=get_verified");
            request.authType = 0;
            request.addUrlParam("phone_num", phone)
                    .enqueue(simpleCallback);
        }
    } /* 获取验证码 end */

    /* 注册 start */
    public static void register(final String phone,
                                String locPassword,
                                final String checkCode,
                                final SimpleCallback callback,
                                ObservableTransformer<String, String> confirm) {
        // Builds the language tag from the app context's locale. zh_CN gives zh-hans, zh_TW gives
        // zh-hant, en_US gives en-US, and a locale with no country such as en gives en-. The body
        // later lowercases it, e.g. en-us.
        final Locale locale = AppContextHolder.getContext().getResources().getConfiguration().locale;
        // Comparisons use lowercased codes, so a country reported as CN still matches cn.
        final boolean isChinese = "zh".equals(locale.getLanguage().toLowerCase());
        final boolean isChina = "cn".equals(locale.getCountry().toLowerCase());
        final String language;
        if (isChinese && isChina) {
            language = locale.getLanguage() + "-hans";
        } else if (isChinese) {
            language = locale.getLanguage() + "-hant";
        } else {
            language = locale.getLanguage() + "-" + locale.getCountry();
        }
        // The confirm transformer runs after the switch to the main thread; the request is sent
        // only for a password it lets through.
        NetworkRx.encodePassword(locPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(confirm)
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        AppLog.error(e);
                        // Any error from encoding or from confirm reaches the caller through
                        // callback.onError as a readable message.
                        callback.onError(ExceptionMessages.getErrorMessage(e));
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String password) throws Exception {
                        final ApiRequest request = ApiRequest.create("?m=Api&c=User&a=new_register");
                        request.authType = 1;
                        request.addBodyParam("phone_num", phone)
                                .addBodyParam("pwd", password)
                                .addBodyParam("check_code", checkCode)
                                .addBodyParam("brand", Build.BRAND)
                                .addBodyParam("token", UserSettings.getDeviceId())
                                .addBodyParam("type", "0")
                                .addBodyParam("device_model", Build.MODEL)
                                .addBodyParam("language", language.toLowerCase(locale))
                                .addBodyParam("version", "1")
                                .enqueue(callback);
                    }
                }, new Consumer<Throwable>() {
                    // This error consumer must be present; without it, RxJava 2 would route the
                    // error to RxJavaPlugins as OnErrorNotImplementedException.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Already logged and passed to the callback in doOnError.
                    }
                });
    } /* 注册 end */

    /* 用户信息请求 start */
    public static Observable<UserProfile> fetchUserProfile() {
        final ApiRequest apiRequest = ApiRequest.create("?m=Api&c=User&a=user_profile_lite");
        apiRequest.authType = 0;
        return apiRequest.toObservable(true)
                .map(new Function<ApiResult, UserProfile>() {
                    @Override
                    public UserProfile apply(ApiResult apiResult) throws Exception {
                        // A null profile skips all caching and is returned as an empty profile,
                        // since RxJava 2 emits no null.
                        final UserProfile userProfile = apiResult.getSuccess(UserProfile.class);
                        if (userProfile != null) {
                            // The profile is stored first, then chuman_id, then the currency.
                            // reload runs before the setters, so the coins, gems, gold gems and
                            // ticket from this profile are the last values written.
                            UserSettings.getUserStore().setUserProfile(userProfile);
                            UserSettings.getUserStore().put("chuman_id", userProfile.chumanId);
                            CurrencyStore.getInstance().reload();
                            CurrencyStore.getInstance().setCurrency(userProfile.coins, userProfile.gems, userProfile.goldGems);
                            CurrencyStore.getInstance().setTicket(userProfile.ticket);
                        }
                        return userProfile != null ? userProfile : new UserProfile();
                    }
                });
    } /* 用户信息请求 end */

    /**
     * Shorthand for bindAccountWithRegister with activateWhenRegister false, so no user_id is
     * sent.
     */
    public static Observable<ApiResult> bindAccount(String name,
                                           String username, String sessionToken, String userToken, boolean isRegistered,
                                           boolean attemptLogin, int sex, String city, String info, String birthday, String unionId) {
        return bindAccountWithRegister(name, username, sessionToken, userToken, isRegistered, false, attemptLogin, sex, city, info, birthday, unionId);
    }

    public static Observable<ApiResult> bindAccountWithRegister(String name,
                                                       String username, String sessionToken, String userToken, boolean isRegistered,
                                                       boolean activateWhenRegister, boolean attemptLogin, int sex, String city, String info, String birthday, String unionId) {
        AppLog.debug(name + " : " + sex + " : " + city + " : " + info);
        final ApiRequest request = ApiRequest.create("?m=Api&c=User&a=bind_account");
        request.authType = 1;
        // is_register is sent as 1 or 0 and version is fixed at 2; sex goes as its decimal string,
        // e.g. 1 as "1".
        final ApiRequest paramsRequest = request.addBodyParam("name", name)
                .addBodyParam("username", username)
                .addBodyParam("session_token", sessionToken)
                .addBodyParam("user_token", userToken)
                .addBodyParam("is_register", isRegistered ? "1" : "0")
                .addBodyParam("sex", String.valueOf(sex))
                .addBodyParam("city", city)
                .addBodyParam("info", info)
                .addBodyParam("birthday", birthday)
                .addBodyParam("version", "2");
        // unionid is optional and is omitted when null or empty; user_id comes from UserSettings
        // and is added only when activateWhenRegister is set.
        if (!TextUtils.isEmpty(unionId)) paramsRequest.addBodyParam("unionid", unionId);
        if (activateWhenRegister) {
            paramsRequest.addBodyParam("user_id", UserSettings.getUserId());
        }
        // attemptLogin is handed straight to toObservable; login always passes true there.
        return paramsRequest.toObservable(attemptLogin);
    }
}
