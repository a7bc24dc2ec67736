/*
 * Turns the decoded QR-code text of an image into a pass or fail check. Empty text passes at once;
 * otherwise the server is asked about the code for the current user, and a negative answer becomes
 * an ImageFilterException through ValidityCheckFunction.
 */
package com.evneren.gugu.data.component.qiniu;

import android.text.TextUtils;

import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.data.repository.UserRepository;
import com.evneren.lib.data.response.ResponseTransformer;
import com.evneren.lib.data.response.ResponseMapper;

import io.reactivex.Observable;

import java.io.File;

final class RemoteValidateFunction implements io.reactivex.functions.Function<String, Observable<Boolean>> {
    final File file;

    RemoteValidateFunction(File file) {
        this.file = file;
    }

    @Override
    public Observable<Boolean> apply(String qrCodeContent) throws Exception {
        UserRepository repository = RepositoryFactory.getOrderRepository();
        String userId = UserSettings.getUserId();
        // TextUtils.isEmpty is true for both null and "", so an image without a QR code passes
        // this check without any network call.
        return (TextUtils.isEmpty(qrCodeContent) ? Observable.just(Boolean.TRUE)
                : repository.api.checkCodeInfo(qrCodeContent, userId)
                        .compose(new ResponseTransformer())
                        .compose(new ResponseMapper())
                        .map(new UserRepository.FlagExtractor()))
                .map(new ValidityCheckFunction(this));
    }
}
