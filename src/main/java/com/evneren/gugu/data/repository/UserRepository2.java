/*
 * Exposes user account calls as RxJava Observables built on the inherited UserApi. Each request is
 * unwrapped, then some results are mapped or mirrored into the profile cached in UserSettings'
 * user store. editProfile writes a new nickname to that cache, follow adds one to followsCount,
 * and CacheUserInfo fills an empty profile cache. updateProfile sends its values as given and
 * touches no cache. generateCandidates builds nickname-style strings locally and makes no request.
 */
package com.evneren.gugu.data.repository;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.evneren.gugu.data.model.user.UserBindInfo;
import com.evneren.gugu.data.model.user.UserInfo;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.Analytics;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.preference.UserStore;
import com.evneren.gugu.data.remote.api.UserApi;
import com.evneren.lib.exception.ApiException;
import com.evneren.lib.json.JsonUtils;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.data.response.ResponseMapper;
import com.evneren.lib.data.response.ResponseTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * Repository over UserApi; each call runs through ResponseMapper and ResponseTransformer before any mapping
 * of its own.
 */
public final class UserRepository2 extends ApiService<UserApi> {

    public UserRepository2(UserApi api) {
        super(api);
    }

    /**
     * Calls randomNickname and emits its unwrapped result as a String.
     */
    public final Observable<String> fetchUserId() {
        return api.randomNickname().compose(new ResponseMapper()).compose(new ResponseTransformer());
    }

    // Two candidates: the name followed by two distinct random numbers, each cut to 15 characters
    public static Observable<List<String>> generateCandidates(final String name) {
        // A name of 15 or more characters leaves no room for a number, so no candidates are given;
        // a null name fails at length().
        int maxLen = 15;
        if (name.length() >= maxLen) {
            return Observable.just(Collections.<String>emptyList());
        }
        int count = maxLen - name.length();
        // The random number gets S_NUM + 1 digits, so the result fits in 15. A 3-character name
        // has 12 free characters, S_NUM is 3, and numbers run 1000 to 9999. A 13-character name
        // has 2 free, S_NUM is 1, and numbers run 10 to 99, giving exactly 15.
        final int S_NUM = count >= 4 ? 3 : count - 1;

        StringBuilder ret = new StringBuilder();

        // Values are S_MIN + random * S_MAX truncated, so they lie from 10^S_NUM up to just under
        // 10^(S_NUM + 1); with S_NUM 0 that is 1 to 9.
        double S_MAX = Math.pow(10, S_NUM) * 9;
        double S_MIN = Math.pow(10, S_NUM);

        String s = String.valueOf((int) (S_MIN + (Math.random() * S_MAX)));
        boolean haveTheSame = true;
        List<String> userIds = new ArrayList<>(10);
        // Draws again until the second number differs from s, so the two candidates are distinct.
        while (haveTheSame) {
            String ns = String.valueOf((int) (S_MIN + (Math.random() * S_MAX)));
            if (!ns.equals(s)) {
                // The name is appended only on the pass that ends the loop, so ret holds it
                // exactly once and is reused for the second candidate below.
                ret.append(name);
                String resultId = ret.toString() + ns;
                userIds.add(resultId.substring(0, Math.min(resultId.length(), maxLen)));
                haveTheSame = false;
            }
        }
        String resultId = ret.toString() + s;
        // The list holds the later-drawn number first and s second.
        userIds.add(resultId.substring(0, Math.min(resultId.length(), maxLen)));
        return Observable.just(userIds);
    }

    public final Observable<JsonElement> editProfile(String profile, String intro, String nickname,
                                       String avatar, String birthday, String school, String favorite,
                                       String cover, String cityTag, String schoolId, String latitude,
                                       String longitude, String city, String gender, String whitelist,
                                       String contact, String otherProperties, boolean isInit) {
        // Empty values are sent as null
        String fgender = !TextUtils.isEmpty(gender) ? gender : null;
        String fprofile = !TextUtils.isEmpty(profile) ? profile : null;
        final String fnickname = !TextUtils.isEmpty(nickname) ? nickname : null;
        String favatar = !TextUtils.isEmpty(avatar) ? avatar : null;
        String fintro = !TextUtils.isEmpty(intro) ? intro : null;
        String fbirthday = !TextUtils.isEmpty(birthday) ? birthday : null;
        String fschool = !TextUtils.isEmpty(school) ? school : null;
        String ffavorite = !TextUtils.isEmpty(favorite) ? favorite : null;
        String fcover = !TextUtils.isEmpty(cover) ? cover : null;
        String fcityTag = !TextUtils.isEmpty(cityTag) ? cityTag : null;
        final String fschoolId = !TextUtils.isEmpty(schoolId) ? schoolId : null;
        String flatitude = !TextUtils.isEmpty(latitude) ? latitude : null;
        String flogitude = !TextUtils.isEmpty(longitude) ? longitude : null;
        String fcity = !TextUtils.isEmpty(city) ? city : null;
        String fwhitelist = !TextUtils.isEmpty(whitelist) ? whitelist : null;
        String fcontact = !TextUtils.isEmpty(contact) ? contact : null;
        String fotherProperties = !TextUtils.isEmpty(otherProperties) ? otherProperties : null;

        // Wrapping isInit in an Observable moves the endpoint choice and the api call into
        // flatMap, so they run only when the result is subscribed.
        Observable<Boolean> isInitSource = Observable.just(isInit);
        // isInit selects which profile endpoint is called
        return isInitSource.flatMap(new io.reactivex.functions.Function() {
            @Override
            public Object apply(Object flag) throws Exception {
                // Both endpoints receive the same seventeen fields in the same order, followed by
                // a fixed "1".
                if ((Boolean) flag) {
                    return api.initProfile(fprofile, fintro, fnickname, favatar, fbirthday, fschool, ffavorite,
                            fcover, fcityTag, fschoolId, flatitude, flogitude, fcity, fgender, fwhitelist,
                            fcontact, fotherProperties, "1");
                } else {
                    return api.updateProfile(fprofile, fintro, fnickname, favatar, fbirthday, fschool, ffavorite,
                            fcover, fcityTag, fschoolId, flatitude, flogitude, fcity, fgender, fwhitelist,
                            fcontact, fotherProperties, "1");
                }
            }
        }, Integer.MAX_VALUE).compose(new ResponseMapper()).compose(new ResponseTransformer()).map(new io.reactivex.functions.Function<JsonElement, JsonElement>() {
            @Override
            public JsonElement apply(JsonElement result) throws Exception {
                // This map runs only after a successful response, because an error skips it. A
                // non-empty nickname is cached under its own key and inside the cached profile,
                // and a missing profile is not created.
                if (!TextUtils.isEmpty(fnickname)) {
                    UserStore userStore = UserSettings.getUserStore();
                    userStore.put("KeyUserfragmentNickname", fnickname);
                    UserProfile userProfile = userStore.getUserProfile();
                    if (userProfile != null) {
                        userProfile.nickname = fnickname;
                        userStore.setUserProfile(userProfile);
                    }
                }
                return result;
            }
        });
    }

    public final Observable<Boolean> bindAccount(String openId, String source) {
        // Calls the same setNewDeviceToken endpoint as reportDeviceIds, passing openId and source
        // as its two values. It emits true once the response passes the transformer; a failure
        // arrives as an error, never as false.
        return api.setNewDeviceToken(openId, source).compose(new ResponseMapper()).compose(new ResponseTransformer()).map(new io.reactivex.functions.Function<JsonElement, Boolean>() {
            @Override
            public Boolean apply(JsonElement element) throws Exception {
                return true;
            }
        });
    }

    public final Observable<JsonElement> follow(String userId) {
        // An ApiException with code error_313 is turned into a JsonNull success; any other error
        // still fails the stream.
        return api.follow(userId, 1).compose(new ResponseMapper()).compose(new ResponseTransformer()).onErrorResumeNext(new io.reactivex.functions.Function<Throwable, Observable<JsonElement>>() {
            @Override
            public Observable<JsonElement> apply(Throwable throwable) throws Exception {
                if (throwable instanceof ApiException && "error_313".equals(((ApiException) throwable).code)) {
                    return Observable.just(JsonNull.INSTANCE);
                }
                return Observable.error(throwable);
            }
        }).map(new io.reactivex.functions.Function<JsonElement, JsonElement>() {
            // Because this map comes after the error recovery, the error_313 case also logs the
            // analytics event and adds one to the cached followsCount; with no cached profile only
            // the event is logged.
            @Override
            public JsonElement apply(JsonElement jsonElement) throws Exception {
                Analytics.event("ryy567");
                UserProfile userProfile = UserSettings.getUserStore().getUserProfile();
                if (userProfile != null) {
                    userProfile.followsCount += 1;
                    UserSettings.getUserStore().setUserProfile(userProfile);
                }
                return jsonElement;
            }
        });
    }

    /**
     * The caller's account binding (number, creation time, level, register way).
     */
    public final Observable<UserBindInfo> getNeteaseUserInfo() {
        return api.getNeteaseUserInfo().compose(new ResponseMapper()).compose(new ResponseTransformer())
                .map(new io.reactivex.functions.Function<JsonElement, UserBindInfo>() {
                    @Override
                    public UserBindInfo apply(JsonElement element) throws Exception {
                        // A new UserBindInfoTypeToken per item gives Gson the target type for the
                        // unwrapped JSON.
                        return JsonUtils.fromJson(element, new UserBindInfoTypeToken(UserRepository2.this));
                    }
                });
    }

    /**
     * Reports the device's two ids for the current install; true once the server accepted them.
     */
    public final Observable<Boolean> reportDeviceIds(String appDeviceId, String sydeliaDeviceId) {
        // Uses the same setNewDeviceToken endpoint as bindAccount, with the two device ids as its
        // arguments.
        return api.setNewDeviceToken(appDeviceId, sydeliaDeviceId).compose(new ResponseMapper())
                .compose(new ResponseTransformer()).map(new AlwaysTrueFunction(this));
    }

    /**
     * Keeps the profile of the signed-in user's own info as the cached profile when none is
     * cached yet (the step CacheOwnProfileFunction).
     */
    public static final class CacheUserInfo implements io.reactivex.functions.Function<UserInfo, UserInfo> {
        /**
         * Delegates to CacheOwnProfileFunction, adapting its raw Function type to
         * Function<UserInfo, UserInfo>.
         */
        private final CacheOwnProfileFunction step;

        public CacheUserInfo(UserRepository2 repository, String userId) {
            step = new CacheOwnProfileFunction(repository, userId);
        }

        @Override
        public UserInfo apply(UserInfo info) throws Exception {
            // The delegate returns its input, so the cast gets back the same UserInfo.
            return (UserInfo) step.apply(info);
        }
    }

    /**
     * Saves the user's profile fields (the nickname screens send the stored profile with the new
     * nickname); isInit sends it as the first edit after registering (user_edit_for_register).
     */
    public final Observable<JsonElement> updateProfile(String password, String intro, String nickname,
                                                       String commentNotify, String favoriteNotify, String notifySoundEnabled,
                                                       String notifySound, String sfx, String vibration, String allowFavorite,
                                                       String hideAllComics, String sex, String location, String avatar,
                                                       String yearId, String monthId, String dateId, boolean isInit) {
        // Unlike editProfile, the endpoint is chosen and its api method invoked when this method
        // runs, not on subscription. Values are sent as given, without turning empty strings into
        // null, and no local cache is updated.
        Observable request = isInit
                ? api.editUserForRegister(password, intro, nickname, commentNotify, favoriteNotify, notifySoundEnabled, notifySound,
                        sfx, vibration, allowFavorite, hideAllComics, sex, location, avatar, yearId, monthId, dateId, "1")
                : api.editUser(password, intro, nickname, commentNotify, favoriteNotify, notifySoundEnabled, notifySound,
                        sfx, vibration, allowFavorite, hideAllComics, sex, location, avatar, yearId, monthId, dateId, "1");
        return request.compose(new ResponseMapper()).compose(new ResponseTransformer());
    }
}
