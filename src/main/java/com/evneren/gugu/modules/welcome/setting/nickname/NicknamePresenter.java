/*
 * Handles nickname changes for the modify screen. checkAndSubmit moves to the io scheduler, pairs
 * the name with the checkPhoneExists result, and sends the profile update only when that result is
 * true. It then returns to the main thread to save the name and finish, or to reject it. Errors
 * are shown as a toast; for error_375 the view switches to the warning state and gets two numbered
 * suggestions built locally. Both submit and random fetch show loading on subscribe and hide it in
 * doFinally, whatever the outcome.
 */
package com.evneren.gugu.modules.welcome.setting.nickname;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonElement;
import com.evneren.gugu.app.R;
import com.evneren.gugu.common.api.core.exception.ApiException;
import com.evneren.gugu.common.utils.error.NicknameUpdatedEvent;
import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.data.repository.UserRepository2;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.evneren.lib.app.presenter.BasePresenter;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.exception.ExceptionMessages;
import com.evneren.lib.exception.ResourceException;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class NicknamePresenter extends BasePresenter<NicknameContract.View> {

    NicknamePresenter(NicknameContract.View view) {
        super(view);
    }

    public final void checkAndSubmit(String nickname) {
        // An empty name never reaches the network and only shows the hint as a toast.
        if (!TextUtils.isEmpty(nickname)) {
            Observable.just(nickname)
                    .observeOn(Schedulers.io())
                    .flatMap(name -> checkNicknameAvailable(name))
                    .flatMap(pair -> updateIfAvailable(pair))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showLoadingOnSubscribe(disposable))
                    .doFinally(() -> hideLoadingOnTerminate())
                    .subscribe((Consumer<Pair<String, Boolean>>) pair -> onSaveSuccess(pair),
                            (Consumer<Throwable>) error -> onSaveError(error));
        } else {
            ToastUtils.showResId(R.string.eia_hint_username);
        }
    }

    /**
     * Keeps the name next to the check result, so later steps still know which name was checked.
     */
    private static ObservableSource<Pair<String, Boolean>> checkNicknameAvailable(final String nickname) throws Exception {
        return RepositoryFactory.getOrderRepository().checkPhoneExists(nickname)
                .map((Function<Boolean, Pair<String, Boolean>>) isAvailable -> toCheckPair(nickname, isAvailable));
    }

    private static Pair<String, Boolean> toCheckPair(String nickname, Boolean isAvailable) throws Exception {
        return new Pair<>(nickname, isAvailable);
    }

    private static ObservableSource<Pair<String, Boolean>> updateIfAvailable(Pair<String, Boolean> pair) throws Exception {
        Boolean isAvailable = pair.second;
        final String nickname = pair.first;
        if (isAvailable) {
            Observable<JsonElement> updateProfileTask;
            UserRepository2 repository = RepositoryFactory.getWalletRepository();
            UserProfile localProfile = UserSettings.getUserStore().getUserProfile();
            if (localProfile != null && !TextUtils.isEmpty(nickname)) {
                // The profile keeps its name here; onSaveSuccess sets and persists the new one.
                updateProfileTask = repository.updateProfile(localProfile.password,
                        localProfile.intro, nickname, localProfile.commentNotify,
                        localProfile.favoriteNotify, localProfile.notifySoundEnabled,
                        localProfile.notifySound, localProfile.sfx, localProfile.vibration,
                        localProfile.allowFavorite, localProfile.hideAllComics,
                        localProfile.sex, localProfile.location, localProfile.avatar,
                        localProfile.yearId, localProfile.monthId, localProfile.dayId, false);
            } else {
                // This branch is reached only when the name is empty or no profile is stored; it
                // sends a ResourceException to onSaveError.
                updateProfileTask = Observable.error(new ResourceException("请输入您的昵称"));
            }
            // A successful update becomes (name, true). An update failure skips this map and
            // reaches onSaveError.
            return updateProfileTask.map((Function<JsonElement, Pair<String, Boolean>>) updateResult -> toSuccessPair(nickname, updateResult));
        }
        // A false check skips the update entirely, and onSaveSuccess then shows the illegal-name
        // message.
        return Observable.just(new Pair<>(nickname, Boolean.FALSE));
    }

    private static Pair<String, Boolean> toSuccessPair(String nickname, JsonElement updateResult) throws Exception {
        return new Pair<>(nickname, Boolean.TRUE);
    }

    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        view.reload();
    }

    private void hideLoadingOnTerminate() throws Exception {
        view.hideLoading2();
    }

    /**
     * For true, the name is stored under its own key and in the saved profile, a
     * NicknameUpdatedEvent is posted, and the screen closes. For false, the view only clears the
     * input and shows a toast.
     */
    private void onSaveSuccess(Pair<String, Boolean> pair) throws Exception {
        Boolean isAvailable = pair.second;
        final String nickname = pair.first;
        if (isAvailable) {
            UserSettings.getUserStore().put("KeyUserfragmentNickname", nickname);
            UserProfile localProfile = UserSettings.getUserStore().getUserProfile();
            if (localProfile != null) {
                localProfile.nickname = nickname;
                UserSettings.getUserStore().setUserProfile(localProfile);
            }
            AppLog.debug("onUpdateNickNameSuccessNext()");
            ToastUtils.showResId(R.string.update_success);
            EventBus.getDefault().post(new NicknameUpdatedEvent());
            view.finish();
        } else {
            view.showIllegalNickname();
        }
    }

    /**
     * A toast is shown for every error before the key is checked, so error_375 also shows a toast
     * here.
     */
    private void onSaveError(Throwable e) throws Exception {
        AppLog.error(e);

        ToastUtils.show(ExceptionMessages.getErrorMessage(e));

        String errorKey = null;
        if (e instanceof ApiException) {
            errorKey = ((ApiException) e).getErrorKey();
        } else if (e instanceof com.evneren.lib.exception.ApiException) {
            errorKey = ((com.evneren.lib.exception.ApiException) e).code;
        }
        if ("error_375".equals(errorKey)) {
            view.showTitleState(1);
            view.showCounterState(0);

            // 生成两个带不同数字后缀的推荐昵称, 每个最多 15 个字符
            StringBuilder nicknamesBuilder = new StringBuilder();
            StringBuilder sd = new StringBuilder();

            // A name already 15 or more characters long gets no suggestions, so an empty string is
            // passed on and the suggestion line is hidden.
            boolean notContinue = view.getNickname().length() >= 15;
            // suffixCount is k, and the numbers drawn have k+1 digits. With a name of length 10,
            // 15-10=5 is at least 4, so k=3 and the numbers lie in 1000..9999, giving 14
            // characters. With length 13, k=15-13-1=1, giving a 2-digit suffix and exactly 15
            // characters.
            int suffixCount = ((15 - view.getNickname().length()) >= 4) ? 3 : (15 - view.getNickname().length() - 1);
            // Number for the second suggestion; the loop draws the first until it differs from
            // this one.
            int nextNumber = (int) (Math.random() * (Math.pow(10, suffixCount) * 9) + Math.pow(10, suffixCount));

            String suggestion = "";
            // The loop runs once unless the draw equals nextNumber; continue redraws without
            // touching either builder.
            for (boolean first = !notContinue; first; ) {
                int n = (int) (Math.random() * (Math.pow(10, suffixCount) * 9) + Math.pow(10, suffixCount));
                if (n == nextNumber) {
                    continue;
                }
                // sd receives the name only once, on the pass that succeeds, and the second
                // candidate below reuses it.
                sd.append(view.getNickname());
                String candidate = sd.toString() + n;
                // Each candidate is cut to at most 15 characters.
                nicknamesBuilder.append(candidate, 0, Math.min(candidate.length(), 15));
                first = false;
            }
            if (!notContinue) {
                String candidate = sd.toString() + nextNumber;
                // For example, name "cat" with k=3, n=4821 and nextNumber=7305 gives
                // "cat4821、cat7305".
                suggestion = nicknamesBuilder.append("、").append(candidate, 0, Math.min(candidate.length(), 15)).toString();
            }
            view.showSuggestion(suggestion);
        }
    }

    /**
     * Fetches a name through fetchUserId and fills it in. Failures are only logged, and loading is
     * shown and hidden around the request.
     */
    public final void loadRandomNickname() {
        RepositoryFactory.getWalletRepository().fetchUserId()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoadingOnRandom(disposable))
                .doFinally(() -> hideLoadingOnRandom())
                .subscribe((Consumer<String>) name -> applyRandomNickname(name), (Consumer<Throwable>) AppLog::error);
    }

    private void showLoadingOnRandom(Disposable disposable) throws Exception {
        view.reload();
    }

    private void hideLoadingOnRandom() throws Exception {
        view.hideLoading2();
    }

    /**
     * Resets the tip to normal and hides any suggestions left by an earlier rejected name.
     */
    private void applyRandomNickname(String name) throws Exception {
        view.setNickname(name);
        view.showTitleState(0);
        view.showSuggestion("");
    }
}
