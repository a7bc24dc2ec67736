/*
 * Fetches the app config and the user status, and checks whether a phone number exists, through
 * the app config api. The status call also stores the phone-bind and real-name flags in
 * UserSettings, so other code can read them without making a request.
 */
package com.evneren.gugu.data.repository;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.model.config.ConfigContentInfo;
import com.evneren.gugu.data.model.config.UserStatus;
import com.evneren.gugu.data.remote.api.AppConfigApi;
import com.evneren.lib.data.response.ApiService;
import com.evneren.lib.data.response.ResponseMapper;
import com.evneren.lib.data.response.ResponseTransformer;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class UserRepository extends ApiService<AppConfigApi> {
    public UserRepository(AppConfigApi api) {
        super(api);
    }

    public final Observable<ConfigContentInfo> fetchConfigContent() {
        return api.getConfig()
                .compose(new ResponseMapper())
                .compose(new ResponseTransformer());
    }

    public final Observable<UserStatus> fetchUserStatus() {
        return api.getUserStatus()
                .compose(new ResponseMapper())
                .compose(new ResponseTransformer())
                .doOnNext(new Consumer<UserStatus>() {
                    @Override
                    public void accept(UserStatus status) throws Exception {
                        // On success, both settings take the values just received from the server.
                        UserSettings.getSettings().put("user_phone_bind", status.isMobileBound);
                        UserSettings.getSettings().put("user_real_name_auth", status.isRealNameAuth);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On any error, both flags are reset to 0 before the error goes on
                        // downstream, so values stored by an earlier success are not kept.
                        UserSettings.getSettings().put("user_phone_bind", 0);
                        UserSettings.getSettings().put("user_real_name_auth", 0);
                    }
                });
    }

    public final Observable<Boolean> checkPhoneExists(final String phone) {
        // A null or empty phone gives false at once, without making a request.
        if (TextUtils.isEmpty(phone)) {
            return Observable.just(false);
        }
        return api.checkContent(phone, null).compose(new ResponseMapper())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String result) throws Exception {
                        // True only when the mapped reply equals the phone that was passed in; any
                        // other string gives false. This mapping runs before ResponseTransformer.
                        return phone.equals(result);
                    }
                }).compose(new ResponseTransformer());
    }

    /**
     * Reads the "flag" key as a boolean; a reply without that key throws a NullPointerException,
     * which an Rx chain turns into an error.
     */
    public static final class FlagExtractor implements Function<JsonObject, Boolean> {
        @Override
        public Boolean apply(JsonObject json) throws Exception {
            if (json.has("flag")) {
                return json.get("flag").getAsBoolean();
            }
            throw new NullPointerException();
        }
    }
}
